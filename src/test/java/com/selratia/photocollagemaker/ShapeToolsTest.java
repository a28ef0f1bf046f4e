/*
 * Robolectric tests drive the collage screen through CollageTestSupport. They start a collage from
 * plain-colour photos and send synthetic taps, drags and two-finger gestures to the CollageView.
 * They click positions in the tools tab strip, then check each shape's bitmapMatrix, the photo
 * rectangle that matrix maps out, and the colours drawn. The private helpers read matrix values,
 * map the bitmap's rectangle or corners through the matrix, and read rendered pixels after mapping
 * shape coordinates through the view's sizeMatrix. In each test a shape is tapped before tool
 * clicks, and pinch builds its two-finger events through twoFingers.
 */
package com.selratia.photocollagemaker;

import static com.selratia.photocollagemaker.CollageTestSupport.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdetor.pipphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShapeToolsTest {

    /**
     * A tap selects a photo and shows the tools; Fill, Inside, rotate, flip and zoom act on
     * its matrix; Swap swaps the two photos on screen; Delete leaves one, and the last can't go.
     */
    @Test
    public void toolsActOnTappedPhoto() throws Exception {
        // Two photos, red then blue; the false flag is the one the scrapbook test below sets to
        // true for its cards.
        cutepic_CollageActivity activity = CollageTestSupport.startCollage(CollageTestSupport.addPhotos(Color.RED, Color.BLUE), false);
        cutepic_CollageActivity.CollageView view = CollageTestSupport.collageView(activity);
        // The first shape of the layout now shown; its bounds centre is passed straight to taps
        // but goes through sizeMatrix before any pixel is read.
        cutepic_Shape shape = view.shapeLayoutList.get(view.currentCollageIndex).shapeArr[0];
        tap(view, shape);
        // The tap selected the shape, so the tools strip must now be shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itemTabsTools).getVisibility());

        RectF photo = photoRect(shape);
        // Straight after start the photo's mapped rectangle covers the whole shape, the same check
        // made later for Fill.
        assertTrue(photo.contains(shape.bounds));
        // Position 3 is Inside: the photo's corners, pulled in by one unit to undo the 0.01 growth
        // photoRect adds, must lie inside the shape's bounds.
        tool(activity, 3);
        photo = photoRect(shape);
        assertTrue(shape.bounds.contains(photo.left + 1, photo.top + 1) && shape.bounds.contains(photo.right - 1, photo.bottom - 1));
        // The part Inside leaves uncovered shows the (white) background.
        float[] gap = {shape.bounds.centerX(), (shape.bounds.top + photo.top) / 2};
        // The gap point sits at the shape's horizontal centre, halfway between the shape's top and
        // the photo's top: inside the shape but off the photo; mapping gives view pixels.
        view.sizeMatrix.mapPoints(gap);
        assertEquals(Color.WHITE, CollageTestSupport.draw(view).getPixel((int) gap[0], (int) gap[1]));
        // Position 2 is Fill, so the photo again covers the shape.
        tool(activity, 2);
        assertTrue(photoRect(shape).contains(shape.bounds));
        // Matrix values under Fill, the reference for the turn, flip and zoom checks that follow.
        float[] fill = values(shape);
        // A 90-degree turn moves the scale into MSKEW_Y, so after position 7 MSKEW_Y must equal
        // Fill's MSCALE_X.
        tool(activity, 7);
        assertEquals(fill[Matrix.MSCALE_X], values(shape)[Matrix.MSKEW_Y], 1e-4f);
        tool(activity, 6);
        // After positions 6 and 8, MSCALE_X must be minus Fill's value, so the turn is gone and
        // the x axis is mirrored.
        tool(activity, 8);
        assertEquals(-fill[Matrix.MSCALE_X], values(shape)[Matrix.MSCALE_X], 1e-4f);
        // Position 9 mirrors the y axis: MSCALE_Y changes sign.
        tool(activity, 9);
        assertEquals(-fill[Matrix.MSCALE_Y], values(shape)[Matrix.MSCALE_Y], 1e-4f);
        // Position 10 zooms by 1.1 and keeps the flipped sign, e.g. Fill scale 2 gives -2.2.
        tool(activity, 10);
        assertEquals(-1.1f * fill[Matrix.MSCALE_Y], values(shape)[Matrix.MSCALE_Y], 1e-4f);
        // Position 11 must bring the photo's centre back to the shape's centre, to within half a
        // unit.
        tool(activity, 11);
        assertEquals(shape.bounds.centerX(), photoRect(shape).centerX(), 0.5f);

        cutepic_Shape other = view.shapeLayoutList.get(view.currentCollageIndex).shapeArr[1];
        // Before Swap each shape shows its own photo's colour at its centre.
        assertEquals(Color.RED, pixelAt(view, shape));
        assertEquals(Color.BLUE, pixelAt(view, other));
        // With only two photos, position 1 swaps them at once.
        tool(activity, 1);
        assertEquals(Color.BLUE, pixelAt(view, shape));
        assertEquals(Color.RED, pixelAt(view, other));

        tap(view, shape);
        // The shape is tapped again before Delete (position 0), which asks in a dialog; the next
        // line confirms.
        tool(activity, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs pending main-looper work so the deletion lands before the count is read.
        CollageTestSupport.idle();
        assertEquals(1, view.shapeLayoutList.get(0).shapeArr.length);
        tap(view, view.shapeLayoutList.get(view.currentCollageIndex).shapeArr[0]);
        tool(activity, 0);
        // Deleting the only photo left is refused with the strCanNotDel toast, and the count stays
        // 1.
        assertEquals(activity.getString(R.string.strCanNotDel), ShadowToast.getTextOfLatestToast());
        assertEquals(1, view.shapeLayoutList.get(0).shapeArr.length);

        // With more photos Swap waits for the second tap; each layout keeps its own spacing measure.
        cutepic_CollageActivity four = CollageTestSupport.startCollage(CollageTestSupport.addPhotos(Color.RED, Color.BLUE, Color.GREEN, Color.BLACK), false);
        view = CollageTestSupport.collageView(four);
        // A copy, because comparing the live list with itself would always pass.
        List<Float> distances = new ArrayList<>(view.smallestDistanceList);
        cutepic_Shape[] shapes = view.shapeLayoutList.get(0).shapeArr;
        tap(view, shapes[0]);
        // With four photos, Swap on shape 0 waits; the tap on shape 1 names the partner, and blue
        // then shows in shape 0.
        tool(four, 1);
        tap(view, shapes[1]);
        assertEquals(Color.BLUE, pixelAt(view, shapes[0]));
        // The per-layout spacing measures must come through the swap unchanged.
        assertEquals(distances, view.smallestDistanceList);
    }

    /**
     * A one-finger drag moves the selected photo; a pinch scales it about its shape and
     * does not move it.
     */
    @Test
    public void dragMovesAndPinchScalesPhoto() throws Exception {
        cutepic_CollageActivity activity = CollageTestSupport.startCollage(CollageTestSupport.addPhotos(Color.RED, Color.BLUE), false);
        cutepic_CollageActivity.CollageView view = CollageTestSupport.collageView(activity);
        // The second shape, so the check does not depend on the first one.
        cutepic_Shape shape = view.shapeLayoutList.get(view.currentCollageIndex).shapeArr[1];
        tap(view, shape);
        float[] before = values(shape);
        // The shape centre in touch coordinates, used for the drag, the wobbling tap and the pinch
        // height.
        float x = shape.bounds.centerX(), y = shape.bounds.centerY();
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(view, MotionEvent.ACTION_UP, x + 30, y + 20);
        // The translation must grow by exactly the drag offset: 30 units across and 20 down move
        // the photo 30 and 20.
        assertEquals(before[Matrix.MTRANS_X] + 30, values(shape)[Matrix.MTRANS_X], 1e-3f);
        assertEquals(before[Matrix.MTRANS_Y] + 20, values(shape)[Matrix.MTRANS_Y], 1e-3f);
        // A tap on the selected photo that wobbles a little still turns the selection off.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 2, y + 1);
        touch(view, MotionEvent.ACTION_UP, x + 2, y + 1);
        // A movement of 2 by 1 counts as a tap, so the tools strip is hidden again.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.itemTabsTools).getVisibility());
        // Selects the shape again so that the pinch acts on it.
        tap(view, shape);

        // The photo centre's offset from the shape centre left by the drag.
        float moved = photoRect(shape).centerX() - shape.bounds.centerX();
        // The fingers are centred on the view, not on the shape; the span goes from 180 to 300, a
        // ratio of about 1.67, which clears the 1.3 bound.
        pinch(view, view.getWidth() / 2f, y, 180, 300, 0);
        float k = values(shape)[Matrix.MSCALE_X] / before[Matrix.MSCALE_X];
        assertTrue(k > 1.3f);
        // Scaling about the shape's centre multiplies the offset by k: an offset of 30 with k =
        // 1.67 puts the photo centre 50 from the shape centre.
        assertEquals(shape.bounds.centerX() + k * moved, photoRect(shape).centerX(), 1f);
    }

    /**
     * Cards are drawn with a shadow; a tap brings a card to the front; a drag moves it;
     * the handle scales and turns it under the finger; the cross asks, and OK deletes the card.
     */
    @Test
    public void scrapBookCardsMoveScaleAndDelete() throws Exception {
        // Three photos as scrapbook cards (flag true).
        cutepic_CollageActivity activity = CollageTestSupport.startCollage(CollageTestSupport.addPhotos(Color.RED, Color.GREEN, Color.BLUE), true);
        cutepic_CollageActivity.CollageView view = CollageTestSupport.collageView(activity);
        cutepic_Shape[] cards = view.shapeLayoutList.get(0).shapeArr;
        cutepic_Shape card = cards[0];
        // The card centre and the bitmap's bottom-right corner, both mapped into view coordinates.
        float[] c = card.getMappedCenter();
        float[] corner = corner(card, 1, 1);
        Bitmap shown = CollageTestSupport.draw(view);
        boolean shadow = false;
        // Samples about 30 points past the corner, out to 1.3 times the centre-to-corner distance;
        // a grey pixel (red equals blue, red below 250) counts as shadow.
        for (float t = 1; t < 1.3f; t += 0.01f) {
            int pixel = shown.getPixel((int) (c[0] + (corner[0] - c[0]) * t), (int) (c[1] + (corner[1] - c[1]) * t));
            shadow |= Color.red(pixel) < 250 && Color.red(pixel) == Color.blue(pixel);
        }
        assertTrue(shadow);

        // Bringing a card to the front moves it to the end of shapeArr.
        CollageTestSupport.tap(view, c[0], c[1]);
        assertSame(card, cards[cards.length - 1]);

        touch(view, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(view, MotionEvent.ACTION_MOVE, c[0] + 30, c[1] + 20);
        touch(view, MotionEvent.ACTION_UP, c[0] + 30, c[1] + 20);
        // Dragging the card moves its mapped centre by exactly the finger offset.
        assertArrayEquals(new float[]{c[0] + 30, c[1] + 20}, card.getMappedCenter(), 1e-3f);

        c = card.getMappedCenter();
        corner = corner(card, 1, 1);
        float scale = card.getScale();
        double angle = Math.toRadians(30);
        // The target is the corner vector scaled by 1.5 and turned 30 degrees about the centre: a
        // vector (100, 0) becomes (150, 0), then about (129.9, 75).
        float dx = (corner[0] - c[0]) * 1.5f, dy = (corner[1] - c[1]) * 1.5f;
        float[] to = {c[0] + (float) (dx * Math.cos(angle) - dy * Math.sin(angle)), c[1] + (float) (dx * Math.sin(angle) + dy * Math.cos(angle))};
        // Pressing on the bottom-right corner grabs the handle, so this drag scales and turns the
        // card instead of moving it.
        touch(view, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        touch(view, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(view, MotionEvent.ACTION_UP, to[0], to[1]);
        assertEquals(1.5f * scale, card.getScale(), 1e-3f);
        // The corner must end under the finger, to within half a unit.
        assertArrayEquals(to, corner(card, 1, 1), 0.5f);

        // Two fingers turning 30 degrees turn the card 30 degrees.
        float turned = rotation(card);
        // Span fixed at 100 around the card centre, so only the angle changes, by 30 degrees.
        pinch(view, card.getMappedCenter()[0], card.getMappedCenter()[1], 100, 100, 30);
        assertEquals(turned + 30, rotation(card), 0.5f);

        // The top-left corner holds the cross: a press and release there opens the confirmation
        // dialog.
        corner = corner(card, 0, 0);
        touch(view, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        touch(view, MotionEvent.ACTION_UP, corner[0], corner[1]);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        CollageTestSupport.idle();
        // Three cards less the deleted one.
        assertEquals(2, view.shapeLayoutList.get(0).shapeArr.length);
        // No remaining card holds the deleted card's bitmap, so the card under the cross is the
        // one removed.
        for (cutepic_Shape left : view.shapeLayoutList.get(0).shapeArr) {
            assertNotSame(card.getBitmap(), left.getBitmap());
        }
    }

    /**
     * Clicks the given position in the itemTabsTools strip.
     */
    private static void tool(cutepic_CollageActivity activity, int position) {
        CollageTestSupport.clickTab(activity, R.id.itemTabsTools, position);
    }

    /**
     * The nine matrix entries, indexed by Matrix.MSCALE_X and the other Matrix constants.
     */
    private static float[] values(cutepic_Shape shape) {
        float[] v = new float[9];
        shape.bitmapMatrix.getValues(v);
        return v;
    }

    /**
     * For a matrix of scale s turned by θ, MSKEW_Y is s·sinθ and MSCALE_X is s·cosθ, so atan2
     * gives θ in degrees whatever s is.
     */
    private static float rotation(cutepic_Shape shape) {
        float[] v = values(shape);
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    /**
     * The bitmap's full rectangle through the matrix gives its axis-aligned box on screen.
     */
    private static RectF photoRect(cutepic_Shape shape) {
        RectF r = new RectF(0, 0, shape.getBitmap().getWidth(), shape.getBitmap().getHeight());
        shape.bitmapMatrix.mapRect(r);
        // Grows each side by 0.01 so that contains() still passes where a photo edge meets a shape
        // edge after float rounding.
        r.inset(-0.01f, -0.01f);
        return r;
    }

    /**
     * fx and fy are 0 or 1 and pick a bitmap edge: (0, 0) is the top-left corner, (1, 1) the
     * bottom-right, mapped into view coordinates.
     */
    private static float[] corner(cutepic_Shape card, int fx, int fy) {
        float[] p = {fx * card.getBitmap().getWidth(), fy * card.getBitmap().getHeight()};
        card.bitmapMatrix.mapPoints(p);
        return p;
    }

    /** The colour shown at the shape's centre, through the collage's size matrix. */
    private static int pixelAt(cutepic_CollageActivity.CollageView view, cutepic_Shape shape) {
        float[] p = {shape.bounds.centerX(), shape.bounds.centerY()};
        view.sizeMatrix.mapPoints(p);
        // The rendered view is read at the mapped point, truncated to whole pixels.
        return CollageTestSupport.draw(view).getPixel((int) p[0], (int) p[1]);
    }

    /**
     * Taps at the centre of the shape's bounds.
     */
    private static void tap(View view, cutepic_Shape shape) {
        CollageTestSupport.tap(view, shape.bounds.centerX(), shape.bounds.centerY());
    }

    /**
     * Finger 0 stays at (x - from / 2, y); finger 1 moves from span `from` to `to` away from it
     * while the line between them turns from 0 to `degrees`.
     */
    private static void pinch(View view, float x, float y, float from, float to, float degrees) {
        // With no turn, finger 1 starts at x0 + from, so the pair is centred on x: x = 200, from =
        // 180 puts fingers at 110 and 290, and to = 300 ends finger 1 at 410.
        float x0 = x - from / 2;
        touch(view, MotionEvent.ACTION_DOWN, x0, y);
        // Pointer index 1, shifted into the action bits, marks the second finger going down.
        twoFingers(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x0, y, from, 0);
        // Ten equal steps move the span and the angle in a straight line from start to end.
        for (int i = 1; i <= 10; i++) {
            twoFingers(view, MotionEvent.ACTION_MOVE, x0, y, from + (to - from) * i / 10, degrees * i / 10);
        }
        // Lifts finger 1 and then finger 0, so the view sees a complete gesture.
        twoFingers(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x0, y, to, degrees);
        touch(view, MotionEvent.ACTION_UP, x0, y);
    }

    /**
     * Builds one two-pointer event: pointer 0 at (x0, y), pointer 1 at distance span in direction
     * degrees; with y pointing down, positive degrees turn clockwise on screen.
     */
    private static void twoFingers(View view, int action, float x0, float y, float span, float degrees) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].x = x0 + i * span * (float) Math.cos(Math.toRadians(degrees));
            coords[i].y = y + i * span * (float) Math.sin(Math.toRadians(degrees));
            coords[i].pressure = coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // MotionEvent.obtain arguments after the coordinates: meta state 0, button state 0,
        // precision 1 and 1, then device id, edge flags, source and flags all 0; it is sent
        // through dispatchTouchEvent like a real touch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
