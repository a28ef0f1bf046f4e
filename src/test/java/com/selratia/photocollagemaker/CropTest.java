/*
 * Checks the crop step two ways: once through the editor, selecting a photo, opening the crop
 * dialog from the tools tabs, dragging the crop window's top-left handle and confirming, and once
 * by calling the handle helpers directly on a given window. The crop window is the four static
 * cutepic_Edge coordinates, which the dialog and the helpers both read and write. Because those
 * values stay in place between calls, each helper case sets them with setWindow first and reads
 * them back with assertWindow.
 */
package com.selratia.photocollagemaker;

import static com.selratia.photocollagemaker.CollageTestSupport.tap;
import static com.selratia.photocollagemaker.CollageTestSupport.touch;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdetor.pipphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    /**
     * Select a photo, Crop, drag the top-left handle to the window's middle, OK.
     */
    @Test
    public void cropReplacesPhotoWithCroppedPart() throws Exception {
        cutepic_CollageActivity activity = CollageTestSupport.startCollage(CollageTestSupport.addPhotos(Color.RED), false);
        cutepic_CollageActivity.CollageView collageView = CollageTestSupport.collageView(activity);
        // The bounds are in the collage view's coordinates, so a tap at their centre selects this
        // shape before the tools tab acts on it.
        cutepic_Shape shape = collageView.shapeLayoutList.get(collageView.currentCollageIndex).shapeArr[0];
        float cx = shape.bounds.centerX(), cy = shape.bounds.centerY();
        tap(collageView, cx, cy);
        // Tab 5 of the tools row opens the crop dialog for the selected shape; the test then takes
        // it as the latest dialog.
        CollageTestSupport.clickTab(activity, R.id.itemTabsTools, 5);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        cutepic_CropImageView cropView = dialog.getCustomView().findViewById(R.id.cropImageView);
        // The bitmap the crop view shows, kept so the cropped result can be compared with its
        // size.
        Bitmap photo = ((BitmapDrawable) cropView.getDrawable()).getBitmap();
        // The dialog has set the static edges by now, so they give the crop window's corners in
        // the crop view's coordinates.
        float left = cutepic_Edge.LEFT.getCoordinate(), top = cutepic_Edge.TOP.getCoordinate();
        float midX = (left + cutepic_Edge.RIGHT.getCoordinate()) / 2, midY = (top + cutepic_Edge.BOTTOM.getCoordinate()) / 2;
        // Pressing 5 px inside the corner makes the press fall on the top-left handle rather than
        // the window's centre.
        touch(cropView, MotionEvent.ACTION_DOWN, left + 5, top + 5);
        // The same 5 px offset from the middle moves the corner onto the window's middle, leaving
        // a quarter of the window.
        touch(cropView, MotionEvent.ACTION_MOVE, midX + 5, midY + 5);
        touch(cropView, MotionEvent.ACTION_UP, midX + 5, midY + 5);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        Bitmap cropped = shape.getBitmap();
        // With the window first over the whole photo, the kept quarter is half the photo's width
        // and half its height, to within one pixel.
        assertEquals(photo.getWidth() / 2f, cropped.getWidth(), 1);
        assertEquals(photo.getHeight() / 2f, cropped.getHeight(), 1);
    }

    /**
     * The centre handle moves the window at its size and snaps it to the image's side; a corner
     * snaps to the image near its side and keeps the window's minimum size; under a fixed ratio
     * an edge derived past the image is pinned there and the leading edge pulled back.
     */
    @Test
    public void edgesSnapToImageAndKeepSize() {
        RectF image = new RectF(0, 0, 400, 300);
        setWindow(100, 100, 200, 200);
        // The 100x100 window centred at 150,150 shifts by 195 to 295..395; 395 is within 10 of the
        // image's 400, so the window slides to 300..400 and keeps its width.
        new cutepic_CenterHandleHelper().updateCropWindow(345, 150, image, 10);
        assertWindow(300, 100, 400, 200);

        setWindow(100, 100, 200, 200);
        // Top 5 snaps to the image's 0; left 195 would leave a 5 px window, so left stops
        // MIN_CROP_LENGTH_PX short of right.
        new cutepic_CornerHandleHelper(cutepic_Edge.TOP, cutepic_Edge.LEFT).updateCropWindow(195, 5, image, 10);
        assertWindow(200 - cutepic_Edge.MIN_CROP_LENGTH_PX, 0, 200, 200);

        setWindow(100, 100, 200, 200);
        // At ratio 1, right follows x to 380, which would make bottom 380, past the image's 300;
        // bottom is pinned at 300 and right pulled back to 300, keeping a 200x200 square.
        new cutepic_CornerHandleHelper(cutepic_Edge.BOTTOM, cutepic_Edge.RIGHT).updateCropWindow(380, 220, 1, image, 10);
        assertWindow(100, 100, 300, 300);
    }

    private static void setWindow(float left, float top, float right, float bottom) {
        cutepic_Edge.LEFT.setCoordinate(left);
        cutepic_Edge.TOP.setCoordinate(top);
        cutepic_Edge.RIGHT.setCoordinate(right);
        cutepic_Edge.BOTTOM.setCoordinate(bottom);
    }

    /**
     * A tolerance of 0.01 lets the float arithmetic of the helpers pass.
     */
    private static void assertWindow(float left, float top, float right, float bottom) {
        assertEquals(left, cutepic_Edge.LEFT.getCoordinate(), 0.01);
        assertEquals(top, cutepic_Edge.TOP.getCoordinate(), 0.01);
        assertEquals(right, cutepic_Edge.RIGHT.getCoordinate(), 0.01);
        assertEquals(bottom, cutepic_Edge.BOTTOM.getCoordinate(), 0.01);
    }
}
