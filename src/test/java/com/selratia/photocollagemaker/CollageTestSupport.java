package com.selratia.photocollagemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valdetor.pipphotoeditor.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import media.MediaStoreStandIn;

/**
 * Does the host's part for the editor's tests: photos on the device, the MediaStore, starting the editor.
 */
final class CollageTestSupport {
    private CollageTestSupport() {
    }

    /**
     * One solid-colour 200x150 PNG per colour in the device's camera folder; returns their MediaStore ids.
     */
    static long[] addPhotos(int... colors) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        String[] paths = new String[colors.length];
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            File file = new File(dir, "photo" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths[i] = file.getAbsolutePath();
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        long[] ids = new long[colors.length];
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                for (int i = 0; i < paths.length; i++) {
                    if (paths[i].equals(path)) {
                        ids[i] = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Starts the editor as the start screen does and waits until its collage is built.
     */
    static cutepic_CollageActivity startCollage(long[] ids, boolean scrapBook) {
        // The pattern picker copies into the device's data folder, which a real device has.
        new File("/data/data/com.valdetor.pipphotoeditor").mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cutepic_CollageActivity.class)
                .putExtra("photo_id_list", ids)
                .putExtra("photo_orientation_list", new int[ids.length])
                .putExtra("is_scrap_book", scrapBook);
        final cutepic_CollageActivity activity = Robolectric.buildActivity(cutepic_CollageActivity.class, intent)
                .setup().get();
        idleUntil(() -> collageView(activity) != null || activity.isFinishing());
        idle();
        return activity;
    }

    static cutepic_CollageActivity.CollageView collageView(cutepic_CollageActivity activity) {
        ViewGroup host = activity.findViewById(R.id.rlMainMirror);
        return host.getChildCount() == 0 ? null : (cutepic_CollageActivity.CollageView) host.getChildAt(0);
    }

    /**
     * Runs the main looper and waits for background tasks until both are quiet.
     */
    static void idle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            sleep();
        }
    }

    static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    static void clickTab(Activity activity, int tabLayoutId, int position) {
        TabLayout tabLayout = activity.findViewById(tabLayoutId);
        tabLayout.getTabAt(position).select();
        idle();
    }

    /**
     * Sends one finger event to the view and runs what it posted; true when the view consumed it.
     */
    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean consumed = view.dispatchTouchEvent(event);
        event.recycle();
        idle();
        return consumed;
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * What the view shows, drawn at its laid-out size.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // Closes what the view's drawing left open, as its parent does on a device.
        canvas.restoreToCount(1);
        return bitmap;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
