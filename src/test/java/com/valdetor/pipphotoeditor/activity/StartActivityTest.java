/*
 * Robolectric tests of StartActivity's photo picker. Before each test, setUp registers
 * MediaStoreStandIn under the "media" authority, so the grid lists image files that the tests
 * write into DCIM/Camera. The tests tap grid positions, press the collage or scrapbook button and
 * read the extras of the intent that is started. These extras are the photo ids in tap order, the
 * EXIF rotations and the scrapbook flag. They also check the limit of 1 to 9 photos, which the
 * activity reports with a toast.
 */
package com.valdetor.pipphotoeditor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.selratia.photocollagemaker.cutepic_CollageActivity;
import com.valdetor.pipphotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import media.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The provider scans all of external storage recursively, so files written here appear in the
     * grid.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

    @Before
    public void setUp() {
        dir.mkdirs();
        // The permission is granted before any test builds the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /**
     * Each photo is a blank 40x30 bitmap, so the photos differ only by name and format. The
     * quality of 90 matters only for JPEG, since PNG compression is lossless.
     */
    private void writePhoto(String name, Bitmap.CompressFormat format) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
    }

    /**
     * Clicks pass a null view and the adapter's own item id, so each id matches the provider's id
     * for that position. The grid is returned so the caller can read expected ids.
     */
    private GridView tap(StartActivity activity, int... positions) {
        GridView grid = activity.findViewById(R.id.gridPhotos);
        for (int p : positions) {
            grid.performItemClick(null, p, grid.getAdapter().getItemId(p));
        }
        return grid;
    }

    @Test
    public void collageOpensEditorWithSelectedPhotosInTapOrder() throws Exception {
        writePhoto("a.jpg", Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(new File(dir, "a.jpg").getPath());
        // EXIF orientation 6 means a 90-degree clockwise rotation, which should surface as 90 for
        // a.jpg.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        writePhoto("b.png", Bitmap.CompressFormat.PNG);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        // By path order a.jpg is position 0 and b.png position 1. Tapping 1 then 0 should give ids
        // [b, a] and orientations [0, 90], the PNG having no EXIF.
        GridView grid = tap(activity, 1, 0);
        activity.findViewById(R.id.btnCollage).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cutepic_CollageActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new long[]{grid.getAdapter().getItemId(1), grid.getAdapter().getItemId(0)},
                next.getLongArrayExtra("photo_id_list"));
        assertArrayEquals(new int[]{0, 90}, next.getIntArrayExtra("photo_orientation_list"));
        // The default of true means a false result proves the extra was sent as false.
        assertFalse(next.getBooleanExtra("is_scrap_book", true));
    }

    @Test
    public void noneSelectedOpensNothing() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.btnCollage).performClick();
        // With nothing selected the button starts nothing and shows the limit toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Select 1 to 9 photos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tenthPhotoIsRefusedAndScrapbookGetsNine() throws Exception {
        for (int i = 0; i < 10; i++) {
            writePhoto("p" + i + ".png", Bitmap.CompressFormat.PNG);
        }
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The tenth tap exceeds the limit of nine, so the toast appears and only p0 to p8 stay
        // selected.
        tap(activity, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals("Select 1 to 9 photos", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnScrapbook).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(9, next.getLongArrayExtra("photo_id_list").length);
        // The default of false means a true result proves the scrapbook flag was sent.
        assertTrue(next.getBooleanExtra("is_scrap_book", false));
    }
}
