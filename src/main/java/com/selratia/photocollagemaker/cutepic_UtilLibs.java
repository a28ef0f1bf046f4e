package com.selratia.photocollagemaker;

import android.graphics.Bitmap;

/**
 * Bitmap resizing helpers.
 */
public class cutepic_UtilLibs {

    /**
     * A copy of bm scaled to exactly newWidth x newHeight.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    /**
     * bm scaled down to a longer side of maxSize, or bm itself (also null) when it already fits.
     */
    public static Bitmap resampleImage(Bitmap bm, int maxSize) {
        if (bm == null || Math.max(bm.getWidth(), bm.getHeight()) <= maxSize) {
            return bm;
        }
        float scale = (float) maxSize / Math.max(bm.getWidth(), bm.getHeight());
        return Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * scale), Math.round(bm.getHeight() * scale), true);
    }
}
