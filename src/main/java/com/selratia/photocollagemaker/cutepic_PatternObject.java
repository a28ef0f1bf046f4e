package com.selratia.photocollagemaker;

/**
 * One pattern group: its tab icon and the resource ids of its pattern images.
 */
public class cutepic_PatternObject {
    private final int thumbnail;
    private final int[] listimages;

    public cutepic_PatternObject(int thumbnail, int[] listimages) {
        this.thumbnail = thumbnail;
        this.listimages = listimages;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public int[] getListimages() {
        return listimages;
    }
}
