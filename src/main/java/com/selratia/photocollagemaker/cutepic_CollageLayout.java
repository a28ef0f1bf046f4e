package com.selratia.photocollagemaker;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One layout of a collage: the corner points of each shape in canvas pixels, the masks of some
 * shapes, and the index of a shape that lies on top of the others.
 */
public class cutepic_CollageLayout
{
    public List<PointF[]> shapeList;

    /**
     * Starts empty; an entry masks the shape at its index with its drawable.
     */
    public List<cutepic_MaskPair> maskPairList = new ArrayList<>();

    /**
     * The shape drawn over the others, which clears its own area first; -1 when there is none.
     */
    public int clearIndex = -1;

    public cutepic_CollageLayout(List<PointF[]> shapeList)
    {
        this.shapeList = shapeList;
    }

    public int getClearIndex()
    {
        return clearIndex;
    }

    /**
     * The indexes of shape shapeIndex's corners that lie on the layout's outer border, the bounding
     * box of every shape's corners; the shape keeps them in place so that padding does not move
     * the border edges. For the left half (0,0), (0,h), (w/2,h), (w/2,0) of a two-column layout
     * every corner lies on the border; for the centre rectangle of a frame none does.
     */
    public int[] getexceptionIndex(int shapeIndex)
    {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (PointF[] points : shapeList)
        {
            for (PointF p : points)
            {
                left = Math.min(left, p.x);
                top = Math.min(top, p.y);
                right = Math.max(right, p.x);
                bottom = Math.max(bottom, p.y);
            }
        }
        PointF[] points = shapeList.get(shapeIndex);
        int[] found = new int[points.length];
        int count = 0;
        for (int i = 0; i < points.length; i++)
        {
            PointF p = points[i];
            if (p.x == left || p.x == right || p.y == top || p.y == bottom)
            {
                found[count++] = i;
            }
        }
        return Arrays.copyOf(found, count);
    }
}
