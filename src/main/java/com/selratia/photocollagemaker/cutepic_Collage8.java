package com.selratia.photocollagemaker;

/**
 * Collage type 8 builds sixteen layouts of eight shapes: grids, mixed splits, a big square with
 * seven around it, and a centre rectangle over three rows.
 */
public class cutepic_Collage8 extends cutepic_Collage
{
    /**
     * One entry per layout, one inner array per shape: four values are a rectangle (left, top,
     * right, bottom), more are a polygon's x,y corners, all as fractions of the canvas.
     */
    private static final float[][][] LAYOUTS = {
            {{0,0,.25f,.5f}, {.25f,0,.5f,.5f}, {.5f,0,.75f,.5f}, {.75f,0,1,.5f}, {0,.5f,.25f,1}, {.25f,.5f,.5f,1},
             {.5f,.5f,.75f,1}, {.75f,.5f,1,1}},
            {{0,0,.5f,.25f}, {.5f,0,1,.25f}, {0,.25f,.5f,.5f}, {.5f,.25f,1,.5f}, {0,.5f,.5f,.75f}, {.5f,.5f,1,.75f},
             {0,.75f,.5f,1}, {.5f,.75f,1,1}},
            {{0,0,1/3f,1/3f}, {1/3f,0,2/3f,1/3f}, {2/3f,0,1,1/3f}, {0,1/3f,.5f,2/3f}, {.5f,1/3f,1,2/3f},
             {0,2/3f,1/3f,1}, {1/3f,2/3f,2/3f,1}, {2/3f,2/3f,1,1}},
            {{0,0,1/3f,1/3f}, {0,1/3f,1/3f,2/3f}, {0,2/3f,1/3f,1}, {1/3f,0,2/3f,.5f}, {1/3f,.5f,2/3f,1},
             {2/3f,0,1,1/3f}, {2/3f,1/3f,1,2/3f}, {2/3f,2/3f,1,1}},
            {{0,0,.5f,1/3f}, {.5f,0,1,1/3f}, {0,1/3f,1/3f,2/3f}, {1/3f,1/3f,2/3f,2/3f}, {2/3f,1/3f,1,2/3f},
             {0,2/3f,1/3f,1}, {1/3f,2/3f,2/3f,1}, {2/3f,2/3f,1,1}},
            {{0,0,1/3f,1/3f}, {1/3f,0,2/3f,1/3f}, {2/3f,0,1,1/3f}, {0,1/3f,1/3f,2/3f}, {1/3f,1/3f,2/3f,2/3f},
             {2/3f,1/3f,1,2/3f}, {0,2/3f,.5f,1}, {.5f,2/3f,1,1}},
            {{0,0,1/3f,.5f}, {0,.5f,1/3f,1}, {1/3f,0,2/3f,1/3f}, {1/3f,1/3f,2/3f,2/3f}, {1/3f,2/3f,2/3f,1},
             {2/3f,0,1,1/3f}, {2/3f,1/3f,1,2/3f}, {2/3f,2/3f,1,1}},
            {{0,0,1/3f,1/3f}, {0,1/3f,1/3f,2/3f}, {0,2/3f,1/3f,1}, {1/3f,0,2/3f,1/3f}, {1/3f,1/3f,2/3f,2/3f},
             {1/3f,2/3f,2/3f,1}, {2/3f,0,1,.5f}, {2/3f,.5f,1,1}},
            {{0,0,.75f,.75f}, {.75f,0,1,.25f}, {.75f,.25f,1,.5f}, {.75f,.5f,1,.75f}, {0,.75f,.25f,1},
             {.25f,.75f,.5f,1}, {.5f,.75f,.75f,1}, {.75f,.75f,1,1}},
            {{.25f,0,1,.75f}, {0,0,.25f,.25f}, {0,.25f,.25f,.5f}, {0,.5f,.25f,.75f}, {.75f,.75f,1,1},
             {.5f,.75f,.75f,1}, {.25f,.75f,.5f,1}, {0,.75f,.25f,1}},
            {{0,0,.5f,1/3f}, {.5f,0,1,1/3f}, {0,1/3f,.25f,2/3f}, {.25f,1/3f,.5f,2/3f}, {.5f,1/3f,.75f,2/3f},
             {.75f,1/3f,1,2/3f}, {0,2/3f,.5f,1}, {.5f,2/3f,1,1}},
            {{0,0,1/3f,.5f}, {0,.5f,1/3f,1}, {1/3f,0,2/3f,.25f}, {1/3f,.25f,2/3f,.5f}, {1/3f,.5f,2/3f,.75f},
             {1/3f,.75f,2/3f,1}, {2/3f,0,1,.5f}, {2/3f,.5f,1,1}},
            {{0,0,.5f,1/3f}, {.5f,0,1,1/3f}, {0,1/3f,1/3f,2/3f}, {1/3f,1/3f,2/3f,2/3f}, {2/3f,1/3f,1,2/3f},
             {0,2/3f,.5f,1}, {.5f,2/3f,1,1}, {.3f,.3f,.7f,.7f}},
            {{0,0,.25f,1/3f}, {.25f,0,.5f,1/3f}, {.5f,0,.75f,1/3f}, {.75f,0,1,1/3f}, {0,1/3f,.25f,1},
             {.25f,1/3f,.5f,1}, {.5f,1/3f,.75f,1}, {.75f,1/3f,1,1}},
            {{0,0,1,1/3f}, {0,1/3f,1/3f,2/3f}, {1/3f,1/3f,2/3f,2/3f}, {2/3f,1/3f,1,2/3f}, {0,2/3f,.25f,1},
             {.25f,2/3f,.5f,1}, {.5f,2/3f,.75f,1}, {.75f,2/3f,1,1}},
            {{0,0,.25f,1/3f}, {.25f,0,.5f,1/3f}, {.5f,0,.75f,1/3f}, {.75f,0,1,1/3f}, {0,1/3f,1/3f,2/3f},
             {1/3f,1/3f,2/3f,2/3f}, {2/3f,1/3f,1,2/3f}, {0,2/3f,1,1}},
    };

    public cutepic_Collage8(int canvasWidth,int canvasHeight)
    {
        collageLayoutList = createLayouts(LAYOUTS,canvasWidth,canvasHeight);
        // The last shape of these layouts lies on top of the others and clears its area.
        collageLayoutList.get(12).clearIndex = 7;
    }
}
