/*
 * Robolectric checks of collage geometry. One test confirms that picking a layout tab changes the
 * shown shapes. Others confirm that every tiling for 2 to 9 photos is convex and covers the canvas
 * once, that scrapbook cards match the photo count and canvas orientation, and that
 * getexceptionIndex finds corners on the outer border. cross and inside do the geometry on corner
 * arrays ordered top-left, bottom-left, bottom-right, top-right.
 */
package com.selratia.photocollagemaker;

import static com.selratia.photocollagemaker.CollageTestSupport.addPhotos;
import static com.selratia.photocollagemaker.CollageTestSupport.clickTab;
import static com.selratia.photocollagemaker.CollageTestSupport.collageView;
import static com.selratia.photocollagemaker.CollageTestSupport.startCollage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PointF;

import com.valdetor.pipphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CollageLayoutTest {
    /**
     * A wide canvas; passing H, W instead gives a tall one.
     */
    private static final int W = 600, H = 400;

    @Test
    public void layoutTabShowsThatLayout() throws Exception {
        cutepic_CollageActivity activity = startCollage(addPhotos(Color.RED, Color.GREEN, Color.BLUE), false);
        clickTab(activity, R.id.tabsStyle, 5);

        cutepic_CollageActivity.CollageView view = collageView(activity);
        // Tab 5 must select layout index 5.
        assertEquals(5, view.currentCollageIndex);
        // At least one of the three photos must sit in a different place than in layout 0.
        boolean differs = false;
        for (int s = 0; s < 3; s++) {
            differs |= !view.shapeLayoutList.get(5).shapeArr[s].bounds.equals(view.shapeLayoutList.get(0).shapeArr[s].bounds);
        }
        assertTrue(differs);
    }

    @Test
    public void eachPhotoCountHasOneDistinctTilingPerIcon() {
        for (int n = 2; n <= 9; n++) {
            List<cutepic_CollageLayout> layouts = cutepic_Collage.CreateCollage(n, W, H, false).collageLayoutList;
            // Row n - 1 of the icon table holds the icons for n photos; there must be one layout
            // per icon.
            assertEquals(cutepic_Collage.collageIconArray[n - 1].length, layouts.size());
            Set<String> distinct = new HashSet<>();
            for (cutepic_CollageLayout layout : layouts) {
                assertEquals(n, layout.shapeList.size());
                // PointF's text holds its coordinates, so equal strings mean equal tilings. The
                // final size check therefore finds any duplicate layout.
                distinct.add(Arrays.deepToString(layout.shapeList.toArray()));
                for (PointF[] shape : layout.shapeList) {
                    for (int i = 0; i < shape.length; i++) {
                        assertTrue(shape[i].x >= 0 && shape[i].x <= W && shape[i].y >= 0 && shape[i].y <= H);
                        // Convex, turning as Collage1's top-left, bottom-left, bottom-right, top-right.
                        assertTrue(cross(shape[i], shape[(i + 1) % shape.length], shape[(i + 2) % shape.length]) < 0);
                    }
                }
                // Every sample point lies in exactly one shape, the one drawn on top aside.
                for (float x = 7; x < W; x += 20) {
                    // Sample x values end in 7 and y values in 3, e.g. x = 7, 27, ..., 587, so no
                    // sample falls on an edge at a multiple of 10.
                    for (float y = 3; y < H; y += 20) {
                        int count = 0;
                        for (int s = 0; s < n; s++) {
                            // The clear-index shape is left out; with -1 no shape is skipped.
                            if (s != layout.getClearIndex() && inside(layout.shapeList.get(s), x, y)) {
                                count++;
                            }
                        }
                        // Exactly one means the shapes leave no gap and do not overlap at this
                        // point.
                        assertEquals(1, count);
                    }
                }
            }
            assertEquals(layouts.size(), distinct.size());
        }
    }

    @Test
    public void scrapBookPicksCardsByCountAndCanvasShape() {
        for (int n = 1; n <= 9; n++) {
            // Both orientations must give one layout with one card per photo.
            assertEquals(n, cutepic_Collage.CreateCollage(n, W, H, true).collageLayoutList.get(0).shapeList.size());
            assertEquals(n, cutepic_Collage.CreateCollage(n, H, W, true).collageLayoutList.get(0).shapeList.size());
        }
        List<PointF[]> wide = cutepic_Collage.CreateCollage(2, W, H, true).collageLayoutList.get(0).shapeList;
        List<PointF[]> tall = cutepic_Collage.CreateCollage(2, H, W, true).collageLayoutList.get(0).shapeList;
        // With two photos the second card starts more than W / 4 = 150 px to the right of the
        // first on a wide canvas, and more than 150 px below it on a tall one.
        assertTrue(wide.get(1)[0].x > wide.get(0)[0].x + W / 4f);
        assertTrue(tall.get(1)[0].y > tall.get(0)[0].y + W / 4f);
    }

    @Test
    public void exceptionIndexesAreTheCornersOnTheOuterBorder() {
        // The shapes are a top half, two bottom quarters and a centre square, spanning 0 to 100.
        // Shape 0 has all four corners on the border, giving {0,1,2,3}. Shape 1 has every corner
        // but (50,50) on it, giving {0,1,2}. Shape 2 likewise has all but (50,50), giving {1,2,3}.
        // The centre square touches the border nowhere.
        cutepic_CollageLayout layout = new cutepic_CollageLayout(Arrays.asList(
                rect(0, 0, 100, 50), rect(0, 50, 50, 100), rect(50, 50, 100, 100), rect(25, 25, 75, 75)));
        assertArrayEquals(new int[]{0, 1, 2, 3}, layout.getexceptionIndex(0));
        assertArrayEquals(new int[]{0, 1, 2}, layout.getexceptionIndex(1));
        assertArrayEquals(new int[]{1, 2, 3}, layout.getexceptionIndex(2));
        assertEquals(0, layout.getexceptionIndex(3).length);
    }

    private static PointF[] rect(float l, float t, float r, float b) {
        // Corners run top-left, bottom-left, bottom-right, top-right, the order the convexity
        // check expects.
        return new PointF[]{new PointF(l, t), new PointF(l, b), new PointF(r, b), new PointF(r, t)};
    }

    private static float cross(PointF o, PointF a, PointF b) {
        // The z part of (a - o) × (b - o). For o = (0,0), a = (0,50), b = (100,50) it is 0·50 −
        // 50·100 = −5000; the negative sign is the turn these corner orders make.
        return (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x);
    }

    private static boolean inside(PointF[] shape, float x, float y) {
        for (int i = 0; i < shape.length; i++) {
            // The point must be strictly on the negative side of every edge. A zero counts as
            // outside, so points on an edge are not counted for either shape. For (50,25) in
            // rect(0,0,100,50), the first edge gives 0·25 − 50·50 = −2500.
            if (cross(shape[i], shape[(i + 1) % shape.length], new PointF(x, y)) >= 0) {
                return false;
            }
        }
        return true;
    }
}
