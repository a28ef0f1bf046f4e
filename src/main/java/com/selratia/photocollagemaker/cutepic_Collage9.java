package com.selratia.photocollagemaker;

/**
 * Collage type 9 builds nine layouts of nine shapes: the 3x3 grid, one with a big centre, mixed
 * splits, a centre diamond over two rows of four and a big square with eight around it.
 */
public class cutepic_Collage9 extends cutepic_Collage
{
    /**
     * One entry per layout, one inner array per shape: four values are a rectangle (left, top,
     * right, bottom), more are a polygon's x,y corners, all as fractions of the canvas.
     */
    private static final float[][][] LAYOUTS = {
            {{0,0,1/3f,1/3f}, {1/3f,0,2/3f,1/3f}, {2/3f,0,1,1/3f}, {0,1/3f,1/3f,2/3f}, {1/3f,1/3f,2/3f,2/3f},
             {2/3f,1/3f,1,2/3f}, {0,2/3f,1/3f,1}, {1/3f,2/3f,2/3f,1}, {2/3f,2/3f,1,1}},
            {{0,0,.25f,.25f}, {.25f,0,.75f,.25f}, {.75f,0,1,.25f}, {0,.25f,.25f,.75f}, {.25f,.25f,.75f,.75f},
             {.75f,.25f,1,.75f}, {0,.75f,.25f,1}, {.25f,.75f,.75f,1}, {.75f,.75f,1,1}},
            {{0,0,.5f,1/3f}, {.5f,0,1,1/3f}, {0,1/3f,1/3f,2/3f}, {1/3f,1/3f,2/3f,2/3f}, {2/3f,1/3f,1,2/3f},
             {0,2/3f,.25f,1}, {.25f,2/3f,.5f,1}, {.5f,2/3f,.75f,1}, {.75f,2/3f,1,1}},
            {{0,0,.25f,1/3f}, {.25f,0,.5f,1/3f}, {.5f,0,.75f,1/3f}, {.75f,0,1,1/3f}, {0,1/3f,1/3f,2/3f},
             {1/3f,1/3f,2/3f,2/3f}, {2/3f,1/3f,1,2/3f}, {0,2/3f,.5f,1}, {.5f,2/3f,1,1}},
            {{0,0,1/3f,.5f}, {0,.5f,1/3f,1}, {1/3f,0,2/3f,1/3f}, {1/3f,1/3f,2/3f,2/3f}, {1/3f,2/3f,2/3f,1},
             {2/3f,0,1,.25f}, {2/3f,.25f,1,.5f}, {2/3f,.5f,1,.75f}, {2/3f,.75f,1,1}},
            {{0,0,.25f,1/3f}, {.25f,0,.5f,1/3f}, {.5f,0,.75f,1/3f}, {.75f,0,1,1/3f}, {0,1/3f,1,2/3f},
             {0,2/3f,.25f,1}, {.25f,2/3f,.5f,1}, {.5f,2/3f,.75f,1}, {.75f,2/3f,1,1}},
            {{0,0,1/3f,.25f}, {0,.25f,1/3f,.5f}, {0,.5f,1/3f,.75f}, {0,.75f,1/3f,1}, {1/3f,0,2/3f,1},
             {2/3f,0,1,.25f}, {2/3f,.25f,1,.5f}, {2/3f,.5f,1,.75f}, {2/3f,.75f,1,1}},
            {{0,0,.25f,.5f}, {.25f,0,.5f,.5f}, {.5f,0,.75f,.5f}, {.75f,0,1,.5f}, {0,.5f,.25f,1}, {.25f,.5f,.5f,1},
             {.5f,.5f,.75f,1}, {.75f,.5f,1,1}, {.5f,.2f,.2f,.5f,.5f,.8f,.8f,.5f}},
            {{0,0,.75f,.75f}, {.75f,0,1,.25f}, {.75f,.25f,1,.5f}, {.75f,.5f,1,.75f}, {0,.75f,.2f,1},
             {.2f,.75f,.4f,1}, {.4f,.75f,.6f,1}, {.6f,.75f,.8f,1}, {.8f,.75f,1,1}},
    };

    public cutepic_Collage9(int canvasWidth,int canvasHeight)
    {
        collageLayoutList = createLayouts(LAYOUTS,canvasWidth,canvasHeight);
        // The last shape of these layouts lies on top of the others and clears its area.
        collageLayoutList.get(7).clearIndex = 8;
    }
}
