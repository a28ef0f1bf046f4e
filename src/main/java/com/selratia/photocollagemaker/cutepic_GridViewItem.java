package com.selratia.photocollagemaker;

/**
 * One photo cell of the start screen's grid: its MediaStore id, rotation in degrees and
 * whether it is selected.
 */
public class cutepic_GridViewItem {
    public long id;
    public int orientation;
    public boolean selected;

    public cutepic_GridViewItem(long id, int orientation) {
        this.id = id;
        this.orientation = orientation;
    }
}
