// Stand-in for the GPU image renderer: a plain view that filters the image on the CPU.
package com.selratia.filter.echo.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selratia.filter.echo.insta.InstaFilter;

/**
 * Shows the image through the current filter, scaled to the view's size.
 */
public class GPUImageView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap image;
    private Bitmap shown;
    private InstaFilter filter;

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        update();
    }

    public void setFilter(InstaFilter instaFilter) {
        filter = instaFilter;
        update();
    }

    /**
     * A new bitmap of the image at its own size with the filter applied.
     */
    public Bitmap capture() {
        return shown.copy(Bitmap.Config.ARGB_8888, true);
    }

    private void update() {
        shown = image == null || filter == null ? image : filter.apply(image);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown != null)
            canvas.drawBitmap(shown, null, new Rect(0, 0, getWidth(), getHeight()), paint);
    }
}
