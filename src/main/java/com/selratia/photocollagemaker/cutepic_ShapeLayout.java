package com.selratia.photocollagemaker;

/**
 * The shapes of one collage layout, plus the index of the shape that clears its area before it
 * draws (-1 = none).
 */
public class cutepic_ShapeLayout
{
    public cutepic_Shape[] shapeArr;
    private int clearIndex = -1;

    public cutepic_ShapeLayout(cutepic_Shape[] shapeArr)
    {
        this.shapeArr = shapeArr;
    }

    public void setClearIndex(int clearIndex)
    {
        this.clearIndex = clearIndex;
    }

    public int getClearIndex()
    {
        return clearIndex;
    }
}
