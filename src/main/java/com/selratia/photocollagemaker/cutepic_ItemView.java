package com.selratia.photocollagemaker;

import android.graphics.Bitmap;

/**
 * A sticker placed on the collage: its view and the bitmap it shows.
 */
public class cutepic_ItemView {
    public cutepic_StickerViewEdit view;
    public Bitmap bitmap;

    public cutepic_ItemView(cutepic_StickerViewEdit view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }
}
