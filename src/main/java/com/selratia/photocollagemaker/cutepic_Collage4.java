package com.selratia.photocollagemaker;

/**
 * Collage type 4 builds eighteen layouts of four shapes: the 2x2 grid, rows, columns, mixed
 * splits, slanted columns, four triangles meeting at the centre, a centre diamond over three
 * columns and a slanted cross.
 */
public class cutepic_Collage4 extends cutepic_Collage
{
    /**
     * One entry per layout, one inner array per shape: four values are a rectangle (left, top,
     * right, bottom), more are a polygon's x,y corners, all as fractions of the canvas.
     */
    private static final float[][][] LAYOUTS = {
            {{0,0,.5f,.5f}, {.5f,0,1,.5f}, {0,.5f,.5f,1}, {.5f,.5f,1,1}},
            {{0,0,.25f,1}, {.25f,0,.5f,1}, {.5f,0,.75f,1}, {.75f,0,1,1}},
            {{0,0,1,.25f}, {0,.25f,1,.5f}, {0,.5f,1,.75f}, {0,.75f,1,1}},
            {{0,0,1/3f,.5f}, {1/3f,0,2/3f,.5f}, {2/3f,0,1,.5f}, {0,.5f,1,1}},
            {{0,0,1,.5f}, {0,.5f,1/3f,1}, {1/3f,.5f,2/3f,1}, {2/3f,.5f,1,1}},
            {{0,0,.5f,1/3f}, {0,1/3f,.5f,2/3f}, {0,2/3f,.5f,1}, {.5f,0,1,1}},
            {{0,0,.5f,1}, {.5f,0,1,1/3f}, {.5f,1/3f,1,2/3f}, {.5f,2/3f,1,1}},
            {{0,0,.5f,1/3f}, {.5f,0,1,1/3f}, {0,1/3f,1,2/3f}, {0,2/3f,1,1}},
            {{0,0,1,1/3f}, {0,1/3f,.5f,2/3f}, {.5f,1/3f,1,2/3f}, {0,2/3f,1,1}},
            {{0,0,1,1/3f}, {0,1/3f,1,2/3f}, {0,2/3f,.5f,1}, {.5f,2/3f,1,1}},
            {{0,0,1/3f,.5f}, {0,.5f,1/3f,1}, {1/3f,0,2/3f,1}, {2/3f,0,1,1}},
            {{0,0,1/3f,1}, {1/3f,0,2/3f,.5f}, {1/3f,.5f,2/3f,1}, {2/3f,0,1,1}},
            {{0,0,1/3f,1}, {1/3f,0,2/3f,1}, {2/3f,0,1,.5f}, {2/3f,.5f,1,1}},
            {{0,0,1,2/3f}, {0,2/3f,1/3f,1}, {1/3f,2/3f,2/3f,1}, {2/3f,2/3f,1,1}},
            {{0,0,0,1,.2f,1,.3f,0}, {.3f,0,.2f,1,.45f,1,.55f,0}, {.55f,0,.45f,1,.7f,1,.8f,0}, {.8f,0,.7f,1,1,1,1,0}},
            {{0,0,.5f,.5f,1,0}, {0,0,0,1,.5f,.5f}, {.5f,.5f,0,1,1,1}, {1,0,.5f,.5f,1,1}},
            {{0,0,1/3f,1}, {1/3f,0,2/3f,1}, {2/3f,0,1,1}, {.5f,.2f,.2f,.5f,.5f,.8f,.8f,.5f}},
            {{0,0,0,.4f,.5f,.5f,.6f,0}, {0,.4f,0,1,.4f,1,.5f,.5f}, {.5f,.5f,.4f,1,1,1,1,.6f},
             {.6f,0,.5f,.5f,1,.6f,1,0}},
    };

    public cutepic_Collage4(int canvasWidth,int canvasHeight)
    {
        collageLayoutList = createLayouts(LAYOUTS,canvasWidth,canvasHeight);
        // The last shape of these layouts lies on top of the others and clears its area.
        collageLayoutList.get(16).clearIndex = 3;
    }
}
