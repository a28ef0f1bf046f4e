/*
 * Turns a numeric layout type into a collage object that holds a list of cutepic_CollageLayout
 * entries sized to a canvas in pixels. CreateCollage either goes to createScrapLaout, which keeps
 * one layout taken from a freshly built cutepic_CollageScrapBook, or builds one of nine numbered
 * subclasses whose constructors fill collageLayoutList themselves. createScrapLaout also writes
 * the static scrapBookShapeScale, so that value is shared by all instances and reflects the last
 * scrap-book call whose type was 1 to 9. collageIconArray holds nine rows of mipmap resource ids,
 * and createLayouts turns tables of fractional shapes into layouts in pixels.
 */
package com.selratia.photocollagemaker;

import android.graphics.PointF;

import com.valdetor.pipphotoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances made directly, as on the scrap-book path, carry only collageLayoutList; the subclasses
 * fill the same field in their constructors.
 */
public class cutepic_Collage
{
    /**
     * Layouts in the order they were added, and callers reach them by position. It stays null
     * until a constructor or factory assigns it.
     */
    public List<cutepic_CollageLayout> collageLayoutList;

    /**
     * Returns null for any non-scrap-book layoutType outside 1..9, so callers must check for it.
     * With isScrapBook true the type is passed on unchanged, and the result is never null, though
     * its layout list can be empty.
     */
    public static cutepic_Collage CreateCollage(int layoutType,int canvasWidth,int canvasHeight,boolean isScrapBook)
    {
        // The scrap-book flag takes priority over layoutType, so the numbered subclasses are built
        // only when it is false.
        if(isScrapBook)
        {
            return createScrapLaout(layoutType,canvasWidth,canvasHeight);
        }
        else if(layoutType == 1)
        {
            return new cutepic_Collage1(canvasWidth,canvasHeight);
        }
        else if(layoutType == 2)
        {
            return new cutepic_Collage2(canvasWidth,canvasHeight);
        }
        else if(layoutType == 3)
        {
            return new cutepic_Collage3(canvasWidth,canvasHeight);
        }
        else if(layoutType == 4)
        {
            return new cutepic_Collage4(canvasWidth,canvasHeight);
        }
        else if(layoutType == 5)
        {
            return new cutepic_Collage5(canvasWidth,canvasHeight);
        }
        else if(layoutType == 6)
        {
            return new cutepic_Collage6(canvasWidth,canvasHeight);
        }
        else if(layoutType == 7)
        {
            return new cutepic_Collage7(canvasWidth,canvasHeight);
        }
        else if(layoutType == 8)
        {
            return new cutepic_Collage8(canvasWidth,canvasHeight);
        }
        else if(layoutType == 9)
        {
            return new cutepic_Collage9(canvasWidth,canvasHeight);
        }
        else
        {
            // Zero, negative values and anything above 9 all end up here.
            return null;
        }
    }

    /**
     * Static, so one value is shared by every collage. Each matched case in createScrapLaout
     * overwrites it, while an unmatched layoutType leaves the previous value in place; it starts
     * at 1.
     */
    public static float scrapBookShapeScale = 1;

    /**
     * Builds the whole cutepic_CollageScrapBook for the canvas, then keeps one of its layouts.
     * That list must hold at least twelve entries, because indices up to 11 are read, and a
     * shorter list would throw IndexOutOfBoundsException.
     */
    public static cutepic_Collage createScrapLaout(int layoutType,int canvasWidth,int canvasHeight)
    {
        // A plain base instance, not a subclass, so only collageLayoutList is set on it.
        cutepic_Collage collage = new cutepic_Collage();
        collage.collageLayoutList = new ArrayList<>();

        // Built in full on every call, even though at most one of its layouts is kept.
        cutepic_CollageScrapBook scrapBook = new cutepic_CollageScrapBook(canvasWidth,canvasHeight);

        switch (layoutType)
        {
            case 1:
            {
                collage.collageLayoutList.add(scrapBook.collageLayoutList.get(0));
                scrapBookShapeScale = 0.7f;
            }
            break;

            case 2:
            {
                // Portrait canvases, where height is strictly greater than width, take index 2;
                // landscape and square ones take index 1. For example, 1080x1920 gives 2 and
                // 1080x1080 gives 1.
                if(canvasHeight > canvasWidth)
                {
                    collage.collageLayoutList.add(scrapBook.collageLayoutList.get(2));
                }
                else
                {
                    collage.collageLayoutList.add(scrapBook.collageLayoutList.get(1));
                }
                scrapBookShapeScale = 1f;
            }
            break;

            case 3:
            {
                collage.collageLayoutList.add(scrapBook.collageLayoutList.get(3));
                scrapBookShapeScale = 0.95f;
            }
            break;

            case 4:
            {
                collage.collageLayoutList.add(scrapBook.collageLayoutList.get(4));
                scrapBookShapeScale = 1f;
            }
            break;

            case 5:
            {
                collage.collageLayoutList.add(scrapBook.collageLayoutList.get(5));
                scrapBookShapeScale = 0.95f;
            }
            break;

            case 6:
            {
                // Same orientation test as case 2, but here portrait takes the lower index, 6, and
                // landscape or square takes 7.
                if(canvasHeight > canvasWidth)
                {
                    collage.collageLayoutList.add(scrapBook.collageLayoutList.get(6));
                }
                else
                {
                    collage.collageLayoutList.add(scrapBook.collageLayoutList.get(7));
                }
                scrapBookShapeScale = 1f;
            }
            break;

            case 7:
            {
                // Portrait takes index 8; landscape or square, with equal sides counted as not
                // portrait, takes 9.
                if(canvasHeight > canvasWidth)
                {
                    collage.collageLayoutList.add(scrapBook.collageLayoutList.get(8));
                }
                else
                {
                    collage.collageLayoutList.add(scrapBook.collageLayoutList.get(9));
                }
                scrapBookShapeScale = 1f;
            }
            break;

            case 8:
            {
                collage.collageLayoutList.add(scrapBook.collageLayoutList.get(10));
                scrapBookShapeScale = 1.0f;
            }
            break;

            case 9:
            {
                collage.collageLayoutList.add(scrapBook.collageLayoutList.get(11));

                scrapBookShapeScale = 1.0f;
            }
            break;

            // Any other layoutType returns a collage with an empty layout list and leaves
            // scrapBookShapeScale as it was.
            default:
            {

            }
            break;
        }

        return collage;
    }

    /**
     * Nine rows of mipmap ids holding 12, 16, 22, 18, 21, 13, 10, 16 and 9 entries. Row 0's twelve
     * entries match the twelve layouts cutepic_Collage1 builds. Because the rows differ in length,
     * any index into a row must be kept within that row's own length.
     */
    public static int collageIconArray[][] = new int[][]
            {
                    new int[]{
                            R.mipmap.ahihi_collage_1_0,
                            R.mipmap.ahihi_collage_1_1,
                            R.mipmap.ahihi_collage_1_2,
                            R.mipmap.ahihi_collage_1_3,
                            R.mipmap.ahihi_collage_1_4,
                            R.mipmap.ahihi_collage_1_5,
                            R.mipmap.ahihi_collage_1_6,
                            R.mipmap.ahihi_collage_1_7,
                            R.mipmap.ahihi_collage_1_8,
                            R.mipmap.ahihi_collage_1_9,
                            R.mipmap.ahihi_collage_1_10,
                            R.mipmap.ahihi_collage_1_11,
                    }
                    ,
                    new int[]{
                            R.mipmap.ahihi_collage_2_0,
                            R.mipmap.ahihi_collage_2_1,
                            R.mipmap.ahihi_collage_2_2,
                            R.mipmap.ahihi_collage_2_3,
                            R.mipmap.ahihi_collage_2_4,
                            R.mipmap.ahihi_collage_2_5,
                            R.mipmap.ahihi_collage_2_6,
                            R.mipmap.ahihi_collage_2_7,
                            R.mipmap.ahihi_collage_2_8,
                            R.mipmap.ahihi_collage_2_9,
                            R.mipmap.ahihi_collage_2_10,
                            R.mipmap.ahihi_collage_2_11,
                            R.mipmap.ahihi_collage_2_12,
                            R.mipmap.ahihi_collage_2_13,
                            R.mipmap.ahihi_collage_2_14,
                            R.mipmap.ahihi_collage_2_15,
                    }
                    ,
                    new int[]{
                            R.mipmap.ahihi_collage_3_0,
                            R.mipmap.ahihi_collage_3_1,
                            R.mipmap.ahihi_collage_3_2,
                            R.mipmap.ahihi_collage_3_3,
                            R.mipmap.ahihi_collage_3_4,
                            R.mipmap.ahihi_collage_3_5,
                            R.mipmap.ahihi_collage_3_6,
                            R.mipmap.ahihi_collage_3_7,
                            R.mipmap.ahihi_collage_3_8,
                            R.mipmap.ahihi_collage_3_9,
                            R.mipmap.ahihi_collage_3_10,
                            R.mipmap.ahihi_collage_3_11,
                            R.mipmap.ahihi_collage_3_12,
                            R.mipmap.ahihi_collage_3_13,
                            R.mipmap.ahihi_collage_3_14,
                            R.mipmap.ahihi_collage_3_15,
                            R.mipmap.ahihi_collage_3_16,
                            R.mipmap.ahihi_collage_3_17,
                            R.mipmap.ahihi_collage_3_18,
                            R.mipmap.ahihi_collage_3_19,
                            R.mipmap.ahihi_collage_3_20,
                            R.mipmap.ahihi_collage_3_21,
                    }
                    ,
                    new int[]{
                            R.mipmap.ahihi_collage_4_0,
                            R.mipmap.ahihi_collage_4_1,
                            R.mipmap.ahihi_collage_4_2,
                            R.mipmap.ahihi_collage_4_3,
                            R.mipmap.ahihi_collage_4_4,
                            R.mipmap.ahihi_collage_4_5,
                            R.mipmap.ahihi_collage_4_6,
                            R.mipmap.ahihi_collage_4_7,
                            R.mipmap.ahihi_collage_4_8,
                            R.mipmap.ahihi_collage_4_9,
                            R.mipmap.ahihi_collage_4_10,
                            R.mipmap.ahihi_collage_4_11,
                            R.mipmap.ahihi_collage_4_12,
                            R.mipmap.ahihi_collage_4_13,
                            R.mipmap.ahihi_collage_4_14,
                            R.mipmap.ahihi_collage_4_15,
                            R.mipmap.ahihi_collage_4_16,
                            R.mipmap.ahihi_collage_4_17,
                    }
                    ,
                    new int[]{
                            R.mipmap.ahihi_collage_5_0,
                            R.mipmap.ahihi_collage_5_1,
                            R.mipmap.ahihi_collage_5_2,
                            R.mipmap.ahihi_collage_5_3,
                            R.mipmap.ahihi_collage_5_4,
                            R.mipmap.ahihi_collage_5_5,
                            R.mipmap.ahihi_collage_5_6,
                            R.mipmap.ahihi_collage_5_7,
                            R.mipmap.ahihi_collage_5_8,
                            R.mipmap.ahihi_collage_5_9,
                            R.mipmap.ahihi_collage_5_10,
                            R.mipmap.ahihi_collage_5_11,
                            R.mipmap.ahihi_collage_5_12,
                            R.mipmap.ahihi_collage_5_13,
                            R.mipmap.ahihi_collage_5_14,
                            R.mipmap.ahihi_collage_5_15,
                            R.mipmap.ahihi_collage_5_16,
                            R.mipmap.ahihi_collage_5_17,
                            R.mipmap.ahihi_collage_5_18,
                            R.mipmap.ahihi_collage_5_19,
                            R.mipmap.ahihi_collage_5_20,
                    }
                    ,
                    new int[]{
                            R.mipmap.ahihi_collage_6_0,
                            R.mipmap.ahihi_collage_6_1,
                            R.mipmap.ahihi_collage_6_2,
                            R.mipmap.ahihi_collage_6_3,
                            R.mipmap.ahihi_collage_6_4,
                            R.mipmap.ahihi_collage_6_5,
                            R.mipmap.ahihi_collage_6_6,
                            R.mipmap.ahihi_collage_6_7,
                            R.mipmap.ahihi_collage_6_8,
                            R.mipmap.ahihi_collage_6_9,
                            R.mipmap.ahihi_collage_6_10,
                            R.mipmap.ahihi_collage_6_11,
                            R.mipmap.ahihi_collage_6_12,
                    }
                    ,
                    new int[]{
                            R.mipmap.ahihi_collage_7_0,
                            R.mipmap.ahihi_collage_7_1,
                            R.mipmap.ahihi_collage_7_2,
                            R.mipmap.ahihi_collage_7_3,
                            R.mipmap.ahihi_collage_7_4,
                            R.mipmap.ahihi_collage_7_5,
                            R.mipmap.ahihi_collage_7_6,
                            R.mipmap.ahihi_collage_7_7,
                            R.mipmap.ahihi_collage_7_8,
                            R.mipmap.ahihi_collage_7_9,
                    }
                    ,
                    new int[]{
                            R.mipmap.ahihi_collage_8_0,
                            R.mipmap.ahihi_collage_8_1,
                            R.mipmap.ahihi_collage_8_2,
                            R.mipmap.ahihi_collage_8_3,
                            R.mipmap.ahihi_collage_8_4,
                            R.mipmap.ahihi_collage_8_5,
                            R.mipmap.ahihi_collage_8_6,
                            R.mipmap.ahihi_collage_8_7,
                            R.mipmap.ahihi_collage_8_8,
                            R.mipmap.ahihi_collage_8_9,
                            R.mipmap.ahihi_collage_8_10,
                            R.mipmap.ahihi_collage_8_11,
                            R.mipmap.ahihi_collage_8_12,
                            R.mipmap.ahihi_collage_8_13,
                            R.mipmap.ahihi_collage_8_14,
                            R.mipmap.ahihi_collage_8_15,

                    }
                    ,
                    new int[]{
                            R.mipmap.ahihi_collage_9_0,
                            R.mipmap.ahihi_collage_9_1,
                            R.mipmap.ahihi_collage_9_2,
                            R.mipmap.ahihi_collage_9_3,
                            R.mipmap.ahihi_collage_9_4,
                            R.mipmap.ahihi_collage_9_5,
                            R.mipmap.ahihi_collage_9_6,
                            R.mipmap.ahihi_collage_9_7,
                            R.mipmap.ahihi_collage_9_8,
                    }
                    ,
            };

    /**
     * Builds one layout per entry of layouts, in canvas pixels. Each shape is given as fractions
     * of the canvas: four values are a rectangle (left, top, right, bottom), whose corners come out
     * in cutepic_Collage1's order (top-left, bottom-left, bottom-right, top-right); more values are
     * the x,y corners of a polygon in that same turning order. {0,0,.5f,1} on 1080x1920 gives
     * (0,0), (0,1920), (540,1920), (540,0).
     */
    protected static List<cutepic_CollageLayout> createLayouts(float[][][] layouts,int canvasWidth,int canvasHeight)
    {
        // One layout per outer entry, kept in input order.
        List<cutepic_CollageLayout> list = new ArrayList<>();
        for (float[][] shapes : layouts)
        {
            List<PointF[]> pointList = new ArrayList<>();
            // Each f is one shape. A layout with no shapes still yields a layout holding an empty
            // point list.
            for (float[] f : shapes)
            {
                // Only length 4 is read as a rectangle; any other length, including 8 for an
                // explicit four-corner shape, goes straight to the point loop.
                if (f.length == 4)
                {
                    // Rebinding f creates a new local array, so the caller's table is left
                    // unaltered.
                    f = new float[]{f[0],f[1],f[0],f[3],f[2],f[3],f[2],f[1]};
                }
                // Integer division drops a trailing odd value; for example, a 7-value entry yields
                // three points and ignores the last number.
                PointF[] points = new PointF[f.length / 2];
                for (int i = 0; i < points.length; i++)
                {
                    // x scales by width and y by height, so 0.5 on a 1080-wide canvas becomes 540.
                    // On a non-square canvas, shapes stretch with the canvas proportions.
                    points[i] = new PointF(f[2 * i] * canvasWidth,f[2 * i + 1] * canvasHeight);
                }
                pointList.add(points);
            }
            list.add(new cutepic_CollageLayout(pointList));
        }
        return list;
    }
}
