/*
 * Shows a bitmap with a draggable crop window and cuts the framed part out at the bitmap's own
 * resolution. The window's position lives in the static coordinates of cutepic_Edge, so every
 * instance of this view shares one window. setImageBitmap and onLayout reset that window to the
 * shown image's rectangle. A touch-down picks a handle, and each move passes the finger to that
 * handle's updateCropWindow, bounded by imageRect. onDraw then dims the image outside the window.
 */
package com.selratia.photocollagemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap (ImageView's default fitCenter) with a crop window over it. Corners, sides and
 * the inside of the window can be dragged; the window starts over the whole shown image.
 */
public class cutepic_CropImageView extends ImageView {

    /**
     * Semi-transparent black fill that dims the image outside the crop window.
     */
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchRadius, snapRadius, handleRadius;
    /**
     * The shown image, in view coordinates.
     */
    private final RectF imageRect = new RectF();
    private Bitmap bitmap;
    /**
     * This is null while nothing is dragged; ACTION_DOWN sets it and any action other than a move
     * clears it.
     */
    private cutepic_HandleHelper pressedHandle;
    /**
     * From the touch to the pressed handle's point, so the handle does not jump to the finger.
     */
    private float touchOffsetX, touchOffsetY;

    public cutepic_CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // These are dp values turned into pixels; at density 2, a finger counts as on an edge
        // within 48 px.
        touchRadius = 24 * density;
        snapRadius = 3 * density;
        handleRadius = 6 * density;
        dimPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        // initCropWindow reads getDrawable(), so the new bitmap must be set on the ImageView
        // first.
        super.setImageBitmap(bm);
        initCropWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs only when the view's bounds change, because the image matrix depends on the
        // view size; other layout passes keep the user's window.
        if (changed)
            initCropWindow();
    }

    private void initCropWindow() {
        // Without a bitmap there is nothing to map, and the edges keep their previous values.
        if (bitmap == null)
            return;
        imageRect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        // The image matrix applies fitCenter's scale and offset. A 1000x500 drawable in a 500x500
        // content area maps to (0, 125, 500, 375).
        getImageMatrix().mapRect(imageRect);
        // The matrix is relative to the content area, so padding is added to reach view
        // coordinates.
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        cutepic_Edge.LEFT.setCoordinate(imageRect.left);
        cutepic_Edge.TOP.setCoordinate(imageRect.top);
        cutepic_Edge.RIGHT.setCoordinate(imageRect.right);
        cutepic_Edge.BOTTOM.setCoordinate(imageRect.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float l = cutepic_Edge.LEFT.getCoordinate(), t = cutepic_Edge.TOP.getCoordinate();
        float r = cutepic_Edge.RIGHT.getCoordinate(), b = cutepic_Edge.BOTTOM.getCoordinate();
        // There are four bands: full-width above and below the window, then left and right only
        // between t and b, so no area is dimmed twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, t, dimPaint);
        canvas.drawRect(imageRect.left, b, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, t, l, b, dimPaint);
        canvas.drawRect(r, t, imageRect.right, b, dimPaint);
        // One paint is shared, so its style is switched to stroke for the border and to fill for
        // the corner dots.
        borderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(l, t, r, b, borderPaint);
        borderPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(l, t, handleRadius, borderPaint);
        canvas.drawCircle(r, t, handleRadius, borderPaint);
        canvas.drawCircle(l, b, handleRadius, borderPaint);
        canvas.drawCircle(r, b, handleRadius, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedHandle = pickHandle(event.getX(), event.getY());
                // Returning false on a miss lets the rest of the gesture go elsewhere.
                return pressedHandle != null;
            case MotionEvent.ACTION_MOVE:
                if (pressedHandle != null) {
                    // The stored offset keeps the handle at its original distance from the finger.
                    pressedHandle.updateCropWindow(event.getX() + touchOffsetX, event.getY() + touchOffsetY, imageRect, snapRadius);
                    invalidate();
                }
                return true;
            default:
                pressedHandle = null;
                return true;
        }
    }

    /**
     * The handle within touchRadius of (x, y): a corner, else a side, else the centre when inside
     * the window; null when none. Sets the touch offset to that handle's point.
     */
    private cutepic_HandleHelper pickHandle(float x, float y) {
        float l = cutepic_Edge.LEFT.getCoordinate(), t = cutepic_Edge.TOP.getCoordinate();
        float r = cutepic_Edge.RIGHT.getCoordinate(), b = cutepic_Edge.BOTTOM.getCoordinate();
        // When the window is narrower than the touch radius, LEFT wins over RIGHT and TOP wins
        // over BOTTOM.
        cutepic_Edge vertical = Math.abs(x - l) <= touchRadius ? cutepic_Edge.LEFT
                : Math.abs(x - r) <= touchRadius ? cutepic_Edge.RIGHT : null;
        cutepic_Edge horizontal = Math.abs(y - t) <= touchRadius ? cutepic_Edge.TOP
                : Math.abs(y - b) <= touchRadius ? cutepic_Edge.BOTTOM : null;
        // The window is grown by touchRadius here, so a side can be grabbed near its ends.
        boolean inX = x > l - touchRadius && x < r + touchRadius;
        boolean inY = y > t - touchRadius && y < b + touchRadius;
        touchOffsetX = vertical == null ? 0 : vertical.getCoordinate() - x;
        touchOffsetY = horizontal == null ? 0 : horizontal.getCoordinate() - y;
        // For a window (100,100)-(300,300) with a 48 px radius, a touch at (110,95) matches LEFT
        // and TOP, giving a corner with offsets -10 and 5.
        if (vertical != null && horizontal != null)
            return new cutepic_CornerHandleHelper(horizontal, vertical);
        if (vertical != null && inY)
            return new cutepic_HandleHelper(null, vertical);
        if (horizontal != null && inX)
            return new cutepic_HandleHelper(horizontal, null);
        // The centre is taken only for a touch strictly inside the window, and the offset points
        // to the window's middle.
        if (x > l && x < r && y > t && y < b) {
            touchOffsetX = (l + r) / 2 - x;
            touchOffsetY = (t + b) / 2 - y;
            return new cutepic_CenterHandleHelper();
        }
        return null;
    }

    /**
     * The part of the bitmap under the crop window, at the bitmap's own pixels.
     */
    public Bitmap getCroppedImage() {
        // fitCenter keeps the aspect ratio, so the width alone gives the scale. A 2000 px bitmap
        // shown 500 px wide gives 4, and an edge 50 px into the image becomes pixel 200.
        float scale = bitmap.getWidth() / imageRect.width();
        int x = Math.round((cutepic_Edge.LEFT.getCoordinate() - imageRect.left) * scale);
        int y = Math.round((cutepic_Edge.TOP.getCoordinate() - imageRect.top) * scale);
        // The min keeps rounding from reaching past the bitmap's right or bottom edge.
        int width = Math.min(bitmap.getWidth() - x, Math.round((cutepic_Edge.RIGHT.getCoordinate() - cutepic_Edge.LEFT.getCoordinate()) * scale));
        int height = Math.min(bitmap.getHeight() - y, Math.round((cutepic_Edge.BOTTOM.getCoordinate() - cutepic_Edge.TOP.getCoordinate()) * scale));
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }
}
