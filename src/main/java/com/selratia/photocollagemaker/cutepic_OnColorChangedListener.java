package com.selratia.photocollagemaker;

/**
 * Told when cutepic_LineColorPicker selects a colour.
 */
public interface cutepic_OnColorChangedListener {
    void onColorChanged(int color);
}
