/*
 * Tests two editor tools. One applies a filter to a selected photo; the other picks a photo from
 * the gallery and uses it as a blurred background. A class-wide shadow makes
 * MediaStore.Images.Media.getBitmap decode the real bytes behind a content URI. Without it, the
 * blur test could not tell a readable pick from an unreadable one. The blur test writes an image
 * that is black on the left and white on the right. It looks the image up through the MediaStore
 * with uriOf, sends pick results to the editor by hand, and checks the blurred bitmap and the
 * strength bar.
 */
package com.selratia.photocollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdetor.pipphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Config applies the ReadingMedia shadow to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FilterBlurTest.ReadingMedia.class)
public class FilterBlurTest {

    /**
     * Robolectric's MediaStore answers every URI with a blank bitmap; this reads the URI through
     * the content resolver, as the framework's getBitmap does on a device.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ReadingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Select a red photo, Filter, the Mono tab, OK: the shape now holds its grey (red's luminance).
     */
    @Test
    public void filterTabReplacesPhotoWithFilteredOne() throws Exception {
        cutepic_CollageActivity activity = CollageTestSupport.startCollage(CollageTestSupport.addPhotos(Color.RED), false);
        cutepic_CollageActivity.CollageView collageView = CollageTestSupport.collageView(activity);
        cutepic_Shape shape = collageView.shapeLayoutList.get(collageView.currentCollageIndex).shapeArr[0];
        CollageTestSupport.tap(collageView, shape.bounds.centerX(), shape.bounds.centerY());
        // Tab 4 of the tools row opens the filter dialog for the selected shape.
        CollageTestSupport.clickTab(activity, R.id.itemTabsTools, 4);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((TabLayout) dialog.getCustomView().findViewById(R.id.tabFilter)).getTabAt(1).select();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        Bitmap photo = shape.getBitmap();
        int pixel = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        // Red's luminance weight of about 0.21 times 255 gives 54; each channel may differ by 2
        // for rounding.
        assertEquals(54, Color.red(pixel), 2);
        assertEquals(54, Color.green(pixel), 2);
        assertEquals(54, Color.blue(pixel), 2);
    }

    /**
     * BLUR asks the gallery; an unreadable pick shows the load failure, a black|white photo
     * becomes a blurred background, and the seek bar at 0 shows it sharp.
     */
    @Test
    public void blurBackgroundFromGalleryPick() throws Exception {
        // A 300x150 image whose left 150 columns are black and whose right 150 are white: the clip
        // limits the white fill to x 150..300.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/edge.png");
        file.getParentFile().mkdirs();
        Bitmap edge = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.BLACK);
        Canvas canvas = new Canvas(edge);
        canvas.clipRect(150, 0, 300, 150);
        canvas.drawColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            edge.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // edge.png already exists when the editor starts, and uriOf later finds it among the
        // MediaStore rows.
        cutepic_CollageActivity activity = CollageTestSupport.startCollage(CollageTestSupport.addPhotos(Color.RED), false);
        cutepic_CollageActivity.CollageView collageView = CollageTestSupport.collageView(activity);
        // The read permission is granted before tab 3 (BLUR) is clicked, and that click starts an
        // ACTION_PICK request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        CollageTestSupport.clickTab(activity, R.id.tabs, 3);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The result is sent back as the pick's answer; a URI with id 2 makes the editor show
        // strloadFail.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2)));
        CollageTestSupport.idle();
        assertEquals(activity.getString(R.string.strloadFail), ShadowToast.getTextOfLatestToast());

        // The readable pick: the editor decodes edge.png, enters blur mode and builds blurBitmap
        // from it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uriOf(file)));
        CollageTestSupport.idle();
        assertEquals(cutepic_CollageActivity.CollageView.BACKGROUND_BLUR, collageView.backgroundMode);
        int quarter = collageView.blurBitmap.getWidth() / 4;
        // A quarter across lies in the black half, so a red value above 40 shows white spread into
        // it by the blur.
        assertTrue(Color.red(collageView.blurBitmap.getPixel(quarter, 25)) > 40);

        SeekBar seekBar = activity.findViewById(R.id.seekbarBlur);
        // The bar shows the strength of the first blur, with room above it.
        assertEquals(50, seekBar.getProgress());
        assertTrue(seekBar.getMax() > 50);
        seekBar.setProgress(0);
        // setProgress alone does not call onStopTrackingTouch, which is where the bar's value is
        // applied, so the test calls it by hand.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // At strength 0 the bitmap is the photo unblurred: exact black at a quarter across and
        // exact white at three quarters.
        assertEquals(Color.BLACK, collageView.blurBitmap.getPixel(quarter, 25));
        assertEquals(Color.WHITE, collageView.blurBitmap.getPixel(3 * quarter, 25));
    }

    /**
     * Scans every image row for one whose DATA path equals the file's path and builds its content
     * URI from that row's _ID; returns null when no row matches.
     */
    private static Uri uriOf(File file) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(images, null, null, null, null)) {
            while (cursor.moveToNext()) {
                if (file.getAbsolutePath().equals(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))))
                    return ContentUris.withAppendedId(images, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
            }
        }
        return null;
    }
}
