package com.selratia.photocollagemaker;

/**
 * A mask for one shape of a layout: the shape's index and the mask's drawable id.
 */
public class cutepic_MaskPair
{
    public int index;
    public int id;

    public cutepic_MaskPair(int index,int id)
    {
        this.index = index;
        this.id = id;
    }
}
