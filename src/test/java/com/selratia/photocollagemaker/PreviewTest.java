/*
 * Tests the preview screen that shows a saved image and offers sharing, the store pages for other
 * apps, and the way back to the start screen. Which file it shows depends on the static
 * AppDataLoaded.class_name. The tests set it to 2 together with the "uri_main" extra, to 1 with
 * EditActivity.path_final, and to 4 with ArtifactActivity.storeImage. Because class_name is
 * static, tearDown puts it back to 0 after each test. Shares go out as chooser intents, which
 * chooserTarget unwraps. Launches that finish only after background work are caught with
 * waitForStarted.
 */
package com.selratia.photocollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.Effect.ArtifactActivity;
import com.bestify.AppDataLoaded;
import com.selratia.mylibs.ConfigLibs;
import com.valdetor.pipphotoeditor.R;
import com.valdetor.pipphotoeditor.activity.EditActivity;
import com.valdetor.pipphotoeditor.activity.StartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @After
    public void tearDown() {
        // Static values stay set between tests in the same JVM, so this stops one test's screen
        // choice from reaching the next.
        AppDataLoaded.class_name = 0;
    }

    /** A solid-colour PNG in the app's save folder, as the collage's save writes it. */
    static File writePng(String name, int width, int height, int color) throws Exception {
        // The save folder, PhotoCollage under external storage; mkdirs lets the first call create
        // it.
        File dir = new File(Environment.getExternalStorageDirectory(), "PhotoCollage");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static cutepic_PreiewActivity startPreview(File file) {
        // A null file puts a null "uri_main", for screens that get their path from a static field
        // instead.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("uri_main", file == null ? null : file.getPath());
        return Robolectric.buildActivity(cutepic_PreiewActivity.class, intent).setup().get();
    }

    private static Bitmap shown(cutepic_PreiewActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imPreview)).getDrawable()).getBitmap();
    }

    /**
     * A share arrives wrapped in ACTION_CHOOSER; the intent actually sent is in its EXTRA_INTENT.
     */
    private static Intent chooserTarget(cutepic_PreiewActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Waits until some activity has been started, then idles so that any dialog shown meanwhile
     * can be closed before the checks.
     */
    private static Intent waitForStarted(cutepic_PreiewActivity activity) {
        CollageTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        CollageTestSupport.idle();
        return started;
    }

    @Test
    public void savedCollageShowsAndShareStartsChooserWithTheFile() throws Exception {
        AppDataLoaded.class_name = 2;
        File file = writePng("collage.png", 100, 80, Color.RED);
        cutepic_PreiewActivity activity = startPreview(file);

        // Narrower than half the screen: both sides grow by screen width - image width.
        Bitmap shown = shown(activity);
        // On a 480 px wide screen, dif is 380, so the 100x80 image is shown at 480x460.
        int dif = ConfigLibs.SCREENWIDTH - 100;
        assertEquals(ConfigLibs.SCREENWIDTH, shown.getWidth());
        assertEquals(80 + dif, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        activity.findViewById(R.id.btnShare).performClick();
        Intent share = chooserTarget(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // The stream is the file's own file URI, and the text is linkApp followed by the package
        // name.
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(ConfigLibs.linkApp + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherScreensResultsShowTheirFileOrTheIconWhenUndecodable() throws Exception {
        AppDataLoaded.class_name = 1;
        File edited = writePng("edit.png", 300, 100, Color.BLUE);
        // Under class_name 1, the screen shows EditActivity.path_final, and the intent carries no
        // "uri_main".
        EditActivity.path_final = edited.getPath();
        cutepic_PreiewActivity fromEdit = startPreview(null);
        Bitmap shown = shown(fromEdit);
        assertEquals(300, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(150, 50));
        // Share sends the shown file, not the absent extra.
        fromEdit.findViewById(R.id.btnShare).performClick();
        assertEquals(Uri.fromFile(edited), chooserTarget(fromEdit).getParcelableExtra(Intent.EXTRA_STREAM));

        // Under class_name 4, the screen shows ArtifactActivity.storeImage; this file holds text,
        // so decoding fails and the app icon is shown.
        AppDataLoaded.class_name = 4;
        File text = new File(Environment.getExternalStorageDirectory(), "art.png");
        try (FileWriter out = new FileWriter(text)) {
            out.write("not an image");
        }
        ArtifactActivity.storeImage = text.getPath();
        ImageView frame = startPreview(null).findViewById(R.id.imPreview);
        assertEquals(R.drawable.appicon, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void instagramAndFacebookOpenTheStorePageWhenTheAppIsMissing() throws Exception {
        // With class_name left at 0, the screen still shows the "uri_main" file.
        cutepic_PreiewActivity activity = startPreview(writePng("collage.png", 100, 80, Color.RED));

        activity.findViewById(R.id.btnShareInsta).performClick();
        Intent insta = waitForStarted(activity);
        assertEquals(Intent.ACTION_VIEW, insta.getAction());
        // When Instagram is not installed, the button opens its store page, and the dialog it
        // showed is closed afterwards.
        assertEquals(Uri.parse("market://details?id=com.instagram.android"), insta.getData());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.btnShareFace).performClick();
        assertEquals(Uri.parse("market://details?id=com.facebook.katana"), waitForStarted(activity).getData());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void menuSharesTheLinkAndBackHomeAndUpOpenStart() throws Exception {
        cutepic_PreiewActivity activity = startPreview(writePng("collage.png", 100, 80, Color.RED));
        // The menu's share item sends the app link as plain text through a chooser.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        Intent link = chooserTarget(activity);
        assertEquals("text/plain", link.getType());
        assertEquals(ConfigLibs.linkApp + activity.getPackageName(), link.getStringExtra(Intent.EXTRA_TEXT));

        // Each exit runs on a fresh screen, because the previous one has finished;
        // android.R.id.home is the up item of the menu, and the other two are views.
        for (int id : new int[]{R.id.back, R.id.home, android.R.id.home}) {
            cutepic_PreiewActivity screen = startPreview(writePng("collage.png", 100, 80, Color.RED));
            if (id == android.R.id.home) {
                shadowOf(screen).clickMenuItem(id);
            } else {
                screen.findViewById(id).performClick();
            }
            assertTrue(screen.isFinishing());
            assertEquals(StartActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
