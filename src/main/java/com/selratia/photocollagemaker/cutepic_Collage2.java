package com.selratia.photocollagemaker;

/**
 * Collage type 2 builds sixteen layouts of two shapes: halves, thirds and quarters, both
 * diagonals, four slanted splits and two with a centre shape over a full one.
 */
public class cutepic_Collage2 extends cutepic_Collage
{
    /**
     * One entry per layout, one inner array per shape: four values are a rectangle (left, top,
     * right, bottom), more are a polygon's x,y corners, all as fractions of the canvas.
     */
    private static final float[][][] LAYOUTS = {
            {{0,0,.5f,1}, {.5f,0,1,1}},
            {{0,0,1,.5f}, {0,.5f,1,1}},
            {{0,0,1/3f,1}, {1/3f,0,1,1}},
            {{0,0,2/3f,1}, {2/3f,0,1,1}},
            {{0,0,1,1/3f}, {0,1/3f,1,1}},
            {{0,0,1,2/3f}, {0,2/3f,1,1}},
            {{0,0,0,1,1,1}, {0,0,1,1,1,0}},
            {{0,0,0,1,1,0}, {1,0,0,1,1,1}},
            {{0,0,0,1,.4f,1,.6f,0}, {.6f,0,.4f,1,1,1,1,0}},
            {{.4f,0,.6f,1,1,1,1,0}, {0,0,0,1,.6f,1,.4f,0}},
            {{0,0,0,.6f,1,.4f,1,0}, {0,.6f,0,1,1,1,1,.4f}},
            {{0,.4f,0,1,1,1,1,.6f}, {0,0,0,.4f,1,.6f,1,0}},
            {{0,0,.25f,1}, {.25f,0,1,1}},
            {{0,0,1,.75f}, {0,.75f,1,1}},
            {{0,0,1,1}, {.25f,.25f,.75f,.75f}},
            {{0,0,1,1}, {.5f,.2f,.2f,.5f,.5f,.8f,.8f,.5f}},
    };

    public cutepic_Collage2(int canvasWidth,int canvasHeight)
    {
        collageLayoutList = createLayouts(LAYOUTS,canvasWidth,canvasHeight);
        // The last shape of these layouts lies on top of the others and clears its area.
        collageLayoutList.get(14).clearIndex = 1;
        collageLayoutList.get(15).clearIndex = 1;
    }
}
