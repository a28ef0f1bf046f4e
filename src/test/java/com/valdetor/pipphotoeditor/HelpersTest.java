/*
 * Robolectric tests cover the valdetor_Utils network check and dialog, ExifUtils orientation
 * reading, and the permission and bitmap helpers on cutepic_PreiewActivity. startActivity writes a
 * small PNG to the cache and passes its path as uri_main so the preview screen can start.
 * setNetwork puts fake NetworkInfo for the mobile and Wi-Fi types into the shadow
 * ConnectivityManager before each connectivity check.
 */
package com.valdetor.pipphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.selratia.photocollagemaker.cutepic_BaseAppCompat;
import com.selratia.photocollagemaker.cutepic_PreiewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private static final String STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    /** A real screen built on cutepic_BaseAppCompat, showing a small saved PNG. */
    private static cutepic_PreiewActivity startActivity() throws Exception {
        // A 20x20 PNG in the app cache gives the screen an image to show.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shown.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("uri_main", file.getPath());
        return Robolectric.buildActivity(cutepic_PreiewActivity.class, intent).setup().get();
    }

    private static void setNetwork(Integer mobile, Integer wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both types are set on every call, so no state from an earlier call carries over.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(mobile, ConnectivityManager.TYPE_MOBILE));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(wifi, ConnectivityManager.TYPE_WIFI));
    }

    /** null: the device has no such network; 1: connected; 0: disconnected. */
    private static NetworkInfo network(Integer state, int type) {
        if (state == null) {
            return null;
        }
        // Only state 1 is connected; the network is marked available either way.
        boolean on = state == 1;
        // Arguments: detailed state, type, subtype 0, available true, connected on.
        return ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, on);
    }

    @Test
    public void onlineShowsTheDialogOfflineToasts() throws Exception {
        cutepic_PreiewActivity activity = startActivity();
        // Mobile down but Wi-Fi up still counts as online.
        setNetwork(0, 1);
        assertTrue(valdetor_Utils.checkInternet(activity));
        valdetor_Utils.app_id(activity);
        // Online, showDialog shows the dialog; a click on its image_display view must close it.
        valdetor_Utils.showDialog(activity, R.layout.collage_cutepic_resource_item, 0, R.id.image_display, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.image_display).performClick();
        assertFalse(dialog.isShowing());

        // A Wi-Fi-only device has no mobile network at all.
        setNetwork(null, 1);
        assertTrue(valdetor_Utils.checkInternet(activity));

        // With both networks down the check fails.
        setNetwork(0, 0);
        assertFalse(valdetor_Utils.checkInternet(activity));
        valdetor_Utils.app_id(activity);
        valdetor_Utils.showDialog(activity, R.layout.collage_cutepic_resource_item, 0, R.id.image_display, 0);
        // Offline, no new dialog appears (the latest is still the earlier one) and the "Internet
        // Check..." toast shows instead.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Internet Check...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exifRotationFollowsTheOrientationTag() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // EXIF orientation 3 means a 180-degree turn and 8 a 270-degree turn; with no tag written,
        // the rotation is 0.
        String[] tags = {null, "3", "8"};
        int[] expected = {0, 180, 270};
        for (int i = 0; i < tags.length; i++) {
            File file = new File(dir, "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG, because the orientation tag is written into the file's EXIF data.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            if (tags[i] != null) {
                ExifInterface exif = new ExifInterface(file.getPath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, tags[i]);
                exif.saveAttributes();
            }
            assertEquals(expected[i], ExifUtils.getExifRotation(file.getPath()));
        }
        // A file that does not exist gives 0 rather than an error.
        assertEquals(0, ExifUtils.getExifRotation(new File(dir, "missing.jpg").getPath()));
    }

    @Test
    public void pickPhotoAsksForStorageShowsTheErrorOnDenialAndOpensTheGalleryOnceGranted() throws Exception {
        cutepic_PreiewActivity activity = startActivity();
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoCollage");
        ShadowActivity shadow = shadowOf(activity);

        // Without the permission, pickPhoto asks for storage and does not create the folder yet.
        activity.pickPhoto("/PhotoCollage");
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);
        assertFalse(folder.exists());
        // Clears recorded starts so that the later read sees only the gallery intent.
        shadow.clearNextStartedActivities();

        // The denial comes back with the request code of the recorded request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs pending fragment transactions and main-looper work so the ErrorDialog fragment is
        // added and showing.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        cutepic_BaseAppCompat.ErrorDialog error =
                (cutepic_BaseAppCompat.ErrorDialog) activity.getFragmentManager().findFragmentByTag("dialog");
        assertTrue(error.getDialog().isShowing());
        assertEquals(activity.getString(R.string.request_permission_storage),
                ((TextView) error.getDialog().findViewById(android.R.id.message)).getText().toString());

        // After the grant, the same call opens the image picker on external images with
        // GALLERY_RESULT and creates the folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.pickPhoto("/PhotoCollage");
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(activity.GALLERY_RESULT, pick.requestCode);
        assertTrue(folder.isDirectory());
    }

    @Test
    public void bitmapHelpersSaveScaleAndSquare() throws Exception {
        cutepic_PreiewActivity activity = startActivity();
        // 80x60: left 60 columns red, the rest blue.
        Bitmap wide = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(wide);
        // The clip limits drawColor to the left 60 columns.
        canvas.clipRect(0, 0, 60, 60);
        canvas.drawColor(Color.RED);

        String path = new File(activity.getCacheDir(), "saved.png").getPath();
        // On success saveBitmapToLocal returns the path; PNG is lossless, so the blue column reads
        // back exactly.
        assertEquals(path, activity.saveBitmapToLocal(path, wide));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(Color.BLUE, saved.getPixel(79, 0));
        // The parent directory "no" does not exist, so saving returns null.
        assertNull(activity.saveBitmapToLocal(new File(activity.getCacheDir(), "no/dir.png").getPath(), wide));

        // The longer side is bounded to 40 and the aspect ratio kept: 80x60 gives 40x30, 60x80
        // gives 30x40, and 50x50 gives 40x40.
        Bitmap landscape = activity.scaleBitmap(wide, 40);
        assertEquals(40, landscape.getWidth());
        assertEquals(30, landscape.getHeight());
        Bitmap portrait = activity.scaleBitmap(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888), 40);
        assertEquals(30, portrait.getWidth());
        assertEquals(40, portrait.getHeight());
        assertEquals(40, activity.scaleBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888), 40).getHeight());

        // The top-left square: all of it red.
        Bitmap square = activity.getSquareBitmap(wide);
        // The square's side is the shorter side, 60 here; a 40x70 bitmap gives 40.
        assertEquals(60, square.getWidth());
        assertEquals(60, square.getHeight());
        assertEquals(Color.RED, square.getPixel(59, 59));
        assertEquals(40, activity.getSquareBitmap(Bitmap.createBitmap(40, 70, Bitmap.Config.ARGB_8888)).getHeight());
    }
}
