/*
 * Drives the app in Robolectric from the splash screen through the start grid, the collage editor
 * and the preview. It first puts three solid 400x300 PNGs under DCIM/Camera, registers
 * MediaStoreStandIn as the "media" provider and grants read permission. Each hop clicks a control,
 * then next polls for the started intent and builds that activity. screenshot renders each
 * activity's decor view to a PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.selratia.photocollagemaker.cutepic_CollageActivity;
import com.selratia.photocollagemaker.cutepic_PreiewActivity;
import com.valdetor.pipphotoeditor.R;
import com.valdetor.pipphotoeditor.activity.StartActivity;
import com.valdetor.pipphotoeditor.valdetor_Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import media.MediaStoreStandIn;

/**
 * Starts the app as a device would (run with: mvn test -Dtest=AppStart) and writes a screenshot of
 * each screen reached to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The host's part: a few photos on the device, its MediaStore, its data folder, the user's permission.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // Three distinct colours keep the photos' cells apart in the screenshots.
        int[] colors = {Color.rgb(230, 80, 60), Color.rgb(60, 160, 90), Color.rgb(70, 110, 220)};
        for (int i = 0; i < colors.length; i++) {
            Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            save(photo, new File(camera, "photo" + i + ".png"));
        }
        // MediaStore URIs use the "media" authority, so StartActivity's query reaches this
        // provider.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        new File("/data/data/com.valdetor.pipphotoeditor").mkdirs();
        // With the permission held, StartActivity loads photos at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");

        Activity splash = Robolectric.buildActivity(valdetor_Splash.class).setup().get();
        screenshot(splash, "1-splash");
        // Lets 5.3 s of real time pass before next starts polling for the splash's follow-on
        // screen.
        Thread.sleep(5300);
        Activity start = next(splash, StartActivity.class);
        GridView grid = start.findViewById(R.id.gridPhotos);
        for (int i = 0; i < colors.length; i++) {
            // Each click runs onItemClick and so toggle, selecting the first three cells in order.
            // The null view is fine because the listener ignores it.
            grid.performItemClick(null, i, 0);
        }
        screenshot(start, "2-start");
        start.findViewById(R.id.btnCollage).performClick();
        Activity editor = next(start, cutepic_CollageActivity.class);
        screenshot(editor, "3-collage");
        editor.findViewById(R.id.btnSaveMain).performClick();
        Activity preview = next(editor, cutepic_PreiewActivity.class);
        screenshot(preview, "4-preview");
    }

    /**
     * Waits for the screen to ask for the next one and starts it.
     */
    private static Activity next(Activity from, Class<? extends Activity> type) throws InterruptedException {
        Intent intent = null;
        // Up to 3000 rounds 10 ms apart, about 30 s. Each round runs the main looper's queued work
        // before checking for a started activity.
        for (int i = 0; i < 3000 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(from).getNextStartedActivity();
            Thread.sleep(10);
        }
        // setup takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // About 3 s of further looper rounds let work posted during launch finish before the
        // screenshot.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        // Runs pending layout work so the decor view has its size before the bitmap is made.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        save(shot, new File(dir, name + ".png"));
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
