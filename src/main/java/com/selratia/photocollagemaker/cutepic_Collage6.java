package com.selratia.photocollagemaker;

/**
 * Collage type 6 builds thirteen layouts of six shapes: grids, mixed splits, a big square in
 * each corner with five around it, and a centre diamond over two rows.
 */
public class cutepic_Collage6 extends cutepic_Collage
{
    /**
     * One entry per layout, one inner array per shape: four values are a rectangle (left, top,
     * right, bottom), more are a polygon's x,y corners, all as fractions of the canvas.
     */
    private static final float[][][] LAYOUTS = {
            {{0,0,1/3f,.5f}, {1/3f,0,2/3f,.5f}, {2/3f,0,1,.5f}, {0,.5f,1/3f,1}, {1/3f,.5f,2/3f,1}, {2/3f,.5f,1,1}},
            {{0,0,.5f,1/3f}, {.5f,0,1,1/3f}, {0,1/3f,.5f,2/3f}, {.5f,1/3f,1,2/3f}, {0,2/3f,.5f,1}, {.5f,2/3f,1,1}},
            {{0,0,2/3f,2/3f}, {2/3f,0,1,1/3f}, {2/3f,1/3f,1,2/3f}, {0,2/3f,1/3f,1}, {1/3f,2/3f,2/3f,1},
             {2/3f,2/3f,1,1}},
            {{1/3f,0,1,2/3f}, {0,0,1/3f,1/3f}, {0,1/3f,1/3f,2/3f}, {2/3f,2/3f,1,1}, {1/3f,2/3f,2/3f,1},
             {0,2/3f,1/3f,1}},
            {{0,1/3f,2/3f,1}, {2/3f,2/3f,1,1}, {2/3f,1/3f,1,2/3f}, {0,0,1/3f,1/3f}, {1/3f,0,2/3f,1/3f},
             {2/3f,0,1,1/3f}},
            {{1/3f,1/3f,1,1}, {0,2/3f,1/3f,1}, {0,1/3f,1/3f,2/3f}, {2/3f,0,1,1/3f}, {1/3f,0,2/3f,1/3f},
             {0,0,1/3f,1/3f}},
            {{0,0,1,1/3f}, {0,1/3f,.5f,2/3f}, {.5f,1/3f,1,2/3f}, {0,2/3f,1/3f,1}, {1/3f,2/3f,2/3f,1},
             {2/3f,2/3f,1,1}},
            {{0,0,1/3f,1/3f}, {1/3f,0,2/3f,1/3f}, {2/3f,0,1,1/3f}, {0,1/3f,.5f,2/3f}, {.5f,1/3f,1,2/3f},
             {0,2/3f,1,1}},
            {{0,0,1/3f,1}, {1/3f,0,2/3f,.5f}, {1/3f,.5f,2/3f,1}, {2/3f,0,1,1/3f}, {2/3f,1/3f,1,2/3f},
             {2/3f,2/3f,1,1}},
            {{0,0,.5f,.25f}, {.5f,0,1,.25f}, {0,.25f,1,.5f}, {0,.5f,.5f,.75f}, {.5f,.5f,1,.75f}, {0,.75f,1,1}},
            {{0,0,.5f,.5f}, {.5f,0,1,.5f}, {0,.5f,1/3f,1}, {1/3f,.5f,2/3f,1}, {2/3f,.5f,1,1},
             {.5f,.2f,.2f,.5f,.5f,.8f,.8f,.5f}},
            {{0,0,.25f,.5f}, {0,.5f,.25f,1}, {.25f,0,.5f,1}, {.5f,0,.75f,.5f}, {.5f,.5f,.75f,1}, {.75f,0,1,1}},
            {{0,0,1,.25f}, {0,.25f,.5f,.5f}, {.5f,.25f,1,.5f}, {0,.5f,.5f,.75f}, {.5f,.5f,1,.75f}, {0,.75f,1,1}},
    };

    public cutepic_Collage6(int canvasWidth,int canvasHeight)
    {
        collageLayoutList = createLayouts(LAYOUTS,canvasWidth,canvasHeight);
        // The last shape of these layouts lies on top of the others and clears its area.
        collageLayoutList.get(10).clearIndex = 5;
    }
}
