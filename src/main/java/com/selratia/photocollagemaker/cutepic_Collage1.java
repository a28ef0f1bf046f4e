/*
 * Builds the layouts for a single shape: twelve cutepic_CollageLayout entries, each one rectangle
 * covering the entire canvas in pixels. The first has no mask, and each of the other eleven adds
 * one cutepic_MaskPair with a different mask mipmap, so the layouts differ only by that mask.
 * Position in collageLayoutList is what tells the layouts apart, so inserting or reordering a
 * block shifts every later index.
 */
package com.selratia.photocollagemaker;

import android.graphics.PointF;

import com.valdetor.pipphotoeditor.R;

import java.util.ArrayList;

public class cutepic_Collage1 extends cutepic_Collage
{
    /**
     * Matches the single point array every layout here receives. Being public and static, it is
     * shared and writable from anywhere.
     */
    public static int shapeCount = 1;//count of collage shape

    /**
     * Assigns a new collageLayoutList, so each instance starts with exactly these twelve layouts.
     */
    public cutepic_Collage1(int canvasWidth,int canvasHeight)
    {
        collageLayoutList = new ArrayList<>();

        ArrayList<PointF[ ]> pointlist = new ArrayList<>();
        // Corners run top-left, bottom-left, bottom-right, top-right in Android's y-down
        // coordinates; 1080x1920 gives (0,0), (0,1920), (1080,1920), (1080,0).
        pointlist.add(new PointF[ ]{new PointF(0,0),new PointF(0,canvasHeight),new PointF(canvasWidth,canvasHeight),new PointF(canvasWidth,0)});
        collageLayoutList.add(new cutepic_CollageLayout(pointlist));

        // A fresh list for each layout, so no two layouts are handed the same list object.
        pointlist = new ArrayList<>();
        pointlist.add(new PointF[ ]{new PointF(0,0),new PointF(0,canvasHeight),new PointF(canvasWidth,canvasHeight),new PointF(canvasWidth,0)});
        cutepic_CollageLayout collageLayout = new cutepic_CollageLayout(pointlist);
        // The first MaskPair argument is 0 here and in every masked block below; only the mask
        // resource changes between them.
        collageLayout.maskPairList.add(new cutepic_MaskPair(0, R.mipmap.ahihi_mask_butterfly));
        collageLayoutList.add(collageLayout);

        pointlist = new ArrayList<>();
        pointlist.add(new PointF[ ]{new PointF(0,0),new PointF(0,canvasHeight),new PointF(canvasWidth,canvasHeight),new PointF(canvasWidth,0)});
        collageLayout = new cutepic_CollageLayout(pointlist);
        collageLayout.maskPairList.add(new cutepic_MaskPair(0, R.mipmap.ahihi_mask_cloud));
        collageLayoutList.add(collageLayout);

        pointlist = new ArrayList<>();
        pointlist.add(new PointF[ ]{new PointF(0,0),new PointF(0,canvasHeight),new PointF(canvasWidth,canvasHeight),new PointF(canvasWidth,0)});
        collageLayout = new cutepic_CollageLayout(pointlist);
        collageLayout.maskPairList.add(new cutepic_MaskPair(0, R.mipmap.ahihi_mask_clover));
        collageLayoutList.add(collageLayout);

        pointlist = new ArrayList<>();
        pointlist.add(new PointF[ ]{new PointF(0,0),new PointF(0,canvasHeight),new PointF(canvasWidth,canvasHeight),new PointF(canvasWidth,0)});
        collageLayout = new cutepic_CollageLayout(pointlist);
        collageLayout.maskPairList.add(new cutepic_MaskPair(0, R.mipmap.ahihi_mask_leaf));
        collageLayoutList.add(collageLayout);

        pointlist = new ArrayList<>();
        pointlist.add(new PointF[ ]{new PointF(0,0),new PointF(0,canvasHeight),new PointF(canvasWidth,canvasHeight),new PointF(canvasWidth,0)});
        collageLayout = new cutepic_CollageLayout(pointlist);
        collageLayout.maskPairList.add(new cutepic_MaskPair(0, R.mipmap.ahihi_mask_left_foot));
        collageLayoutList.add(collageLayout);

        pointlist = new ArrayList<>();
        pointlist.add(new PointF[ ]{new PointF(0,0),new PointF(0,canvasHeight),new PointF(canvasWidth,canvasHeight),new PointF(canvasWidth,0)});
        collageLayout = new cutepic_CollageLayout(pointlist);
        collageLayout.maskPairList.add(new cutepic_MaskPair(0, R.mipmap.ahihi_mask_diamond));
        collageLayoutList.add(collageLayout);

        pointlist = new ArrayList<>();
        pointlist.add(new PointF[ ]{new PointF(0,0),new PointF(0,canvasHeight),new PointF(canvasWidth,canvasHeight),new PointF(canvasWidth,0)});
        collageLayout = new cutepic_CollageLayout(pointlist);
        collageLayout.maskPairList.add(new cutepic_MaskPair(0, R.mipmap.ahihi_mask_hexagon));
        collageLayoutList.add(collageLayout);

        pointlist = new ArrayList<>();
        pointlist.add(new PointF[ ]{new PointF(0,0),new PointF(0,canvasHeight),new PointF(canvasWidth,canvasHeight),new PointF(canvasWidth,0)});
        collageLayout = new cutepic_CollageLayout(pointlist);
        collageLayout.maskPairList.add(new cutepic_MaskPair(0, R.mipmap.ahihi_mask_heart));
        collageLayoutList.add(collageLayout);

        pointlist = new ArrayList<>();
        pointlist.add(new PointF[ ]{new PointF(0,0),new PointF(0,canvasHeight),new PointF(canvasWidth,canvasHeight),new PointF(canvasWidth,0)});
        collageLayout = new cutepic_CollageLayout(pointlist);
        collageLayout.maskPairList.add(new cutepic_MaskPair(0, R.mipmap.ahihi_mask_paw));
        collageLayoutList.add(collageLayout);

        pointlist = new ArrayList<>();
        pointlist.add(new PointF[ ]{new PointF(0,0),new PointF(0,canvasHeight),new PointF(canvasWidth,canvasHeight),new PointF(canvasWidth,0)});
        collageLayout = new cutepic_CollageLayout(pointlist);
        collageLayout.maskPairList.add(new cutepic_MaskPair(0, R.mipmap.ahihi_mask_circle));
        collageLayoutList.add(collageLayout);

        pointlist = new ArrayList<>();
        pointlist.add(new PointF[ ]{new PointF(0,0),new PointF(0,canvasHeight),new PointF(canvasWidth,canvasHeight),new PointF(canvasWidth,0)});
        collageLayout = new cutepic_CollageLayout(pointlist);
        // This last entry sits at index 11, giving twelve layouts in total, the same count as row
        // 0 of collageIconArray.
        collageLayout.maskPairList.add(new cutepic_MaskPair(0, R.mipmap.ahihi_mask_twitter));
        collageLayoutList.add(collageLayout);
    }
}
