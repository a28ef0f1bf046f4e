package com.selratia.photocollagemaker;

/**
 * The scrapbook layouts: each shape is the slot of one photo card, a rectangle over the canvas
 * (slots overlap a little, as scattered photos). cutepic_Collage.createScrapLaout picks one by
 * index: 1 card at 0, 2 side by side at 1 (wide or square canvas), 2 stacked at 2 (tall), 3 at 3,
 * 4 at 4, 5 at 5, 6 at 6 (tall) and 7 (wide), 7 at 8 (tall) and 9 (wide), 8 at 10 and 9 at 11.
 */
public class cutepic_CollageScrapBook extends cutepic_Collage
{
    /**
     * One entry per layout, one inner array per shape: four values are a rectangle (left, top,
     * right, bottom), more are a polygon's x,y corners, all as fractions of the canvas.
     */
    private static final float[][][] LAYOUTS = {
            {{.1f,.1f,.9f,.9f}},
            {{.03f,.2f,.53f,.74f}, {.47f,.26f,.97f,.8f}},
            {{.2f,.03f,.74f,.53f}, {.26f,.47f,.8f,.97f}},
            {{.04f,.05f,.54f,.5f}, {.46f,.1f,.96f,.55f}, {.25f,.5f,.75f,.95f}},
            {{.03f,.05f,.52f,.5f}, {.48f,.03f,.97f,.48f}, {.05f,.5f,.5f,.97f}, {.5f,.52f,.97f,.95f}},
            {{.03f,.03f,.45f,.45f}, {.55f,.03f,.97f,.45f}, {.29f,.29f,.71f,.71f}, {.03f,.55f,.45f,.97f},
             {.55f,.55f,.97f,.97f}},
            {{.03f,.03f,.5f,.35f}, {.5f,.05f,.97f,.37f}, {.03f,.34f,.5f,.66f}, {.5f,.36f,.97f,.68f},
             {.03f,.65f,.5f,.97f}, {.5f,.66f,.97f,.98f}},
            {{.03f,.03f,.35f,.5f}, {.34f,.05f,.66f,.52f}, {.65f,.03f,.97f,.5f}, {.03f,.5f,.35f,.97f},
             {.34f,.52f,.66f,.99f}, {.65f,.5f,.97f,.97f}},
            {{.03f,.03f,.47f,.3f}, {.53f,.03f,.97f,.3f}, {.03f,.36f,.47f,.64f}, {.53f,.36f,.97f,.64f},
             {.03f,.7f,.47f,.97f}, {.53f,.7f,.97f,.97f}, {.3f,.35f,.7f,.65f}},
            {{.03f,.03f,.3f,.47f}, {.36f,.03f,.64f,.47f}, {.7f,.03f,.97f,.47f}, {.03f,.53f,.3f,.97f},
             {.36f,.53f,.64f,.97f}, {.7f,.53f,.97f,.97f}, {.35f,.3f,.65f,.7f}},
            {{.02f,.03f,.34f,.33f}, {.34f,.02f,.66f,.32f}, {.66f,.03f,.98f,.33f}, {.1f,.35f,.5f,.65f},
             {.5f,.35f,.9f,.65f}, {.02f,.67f,.34f,.97f}, {.34f,.68f,.66f,.98f}, {.66f,.67f,.98f,.97f}},
            {{.02f,.02f,.34f,.34f}, {.34f,.03f,.66f,.35f}, {.66f,.02f,.98f,.34f}, {.02f,.34f,.34f,.66f},
             {.34f,.35f,.66f,.67f}, {.66f,.34f,.98f,.66f}, {.02f,.66f,.34f,.98f}, {.34f,.67f,.66f,.99f},
             {.66f,.66f,.98f,.98f}},
    };

    public cutepic_CollageScrapBook(int canvasWidth,int canvasHeight)
    {
        collageLayoutList = createLayouts(LAYOUTS,canvasWidth,canvasHeight);
    }
}
