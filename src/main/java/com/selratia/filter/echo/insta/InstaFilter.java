package com.selratia.filter.echo.insta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * A photo filter: one 4x5 colour matrix applied to every pixel.
 */
public class InstaFilter {
    private final ColorMatrix matrix;

    public InstaFilter(ColorMatrix matrix) {
        this.matrix = matrix;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with the matrix applied; src is untouched.
     */
    public Bitmap apply(Bitmap src) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
