/*
 * Drives the collage editor under Robolectric the way a user would. Each test first starts the
 * editor through CollageTestSupport with generated solid-colour photos. It then works the tabs,
 * seek bars, dialogs and buttons, and checks the CollageView's public fields, the dialogs and
 * toasts shown, and the activities started. The lock on background patterns is read from
 * AppDataLoaded.prefs_Ad under "videoloaded3". One test writes 11 there before starting, so that
 * the pattern tab opens the picker instead of the lock dialog. Saving hands the written file to
 * the preview screen in the "uri_main" extra.
 */
package com.selratia.photocollagemaker;

import static com.selratia.photocollagemaker.CollageTestSupport.addPhotos;
import static com.selratia.photocollagemaker.CollageTestSupport.clickTab;
import static com.selratia.photocollagemaker.CollageTestSupport.collageView;
import static com.selratia.photocollagemaker.CollageTestSupport.idle;
import static com.selratia.photocollagemaker.CollageTestSupport.idleUntil;
import static com.selratia.photocollagemaker.CollageTestSupport.startCollage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bestify.AppDataLoaded;
import com.valdetor.pipphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void loadsPhotosIntoEveryLayoutOfTheirCount() throws Exception {
        cutepic_CollageActivity activity = startCollage(addPhotos(Color.RED, Color.GREEN, Color.BLUE), false);

        cutepic_CollageActivity.CollageView view = collageView(activity);
        // With three photos, the view builds one layout for each entry in collageIconArray[2], and
        // each of those layouts has three shapes.
        assertEquals(cutepic_Collage.collageIconArray[2].length, view.shapeLayoutList.size());
        for (cutepic_ShapeLayout layout : view.shapeLayoutList) {
            assertEquals(3, layout.shapeArr.length);
        }
        // The second shape of the first layout holds the second photo, so pixel 5,5 is green; this
        // shows the photos keep their order.
        assertEquals(Color.GREEN, view.shapeLayoutList.get(0).shapeArr[1].getBitmap().getPixel(5, 5));
        // The style tab row has 22 tabs.
        assertEquals(22, ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tabsStyle)).getTabCount());
    }

    @Test
    public void undecodablePhotosAreDroppedAndNoneLeftCloses() throws Exception {
        long[] ids = addPhotos(Color.RED);
        // Id 987654321 has no MediaStore row, so that photo is dropped and the first layout has
        // only the shape for the red photo.
        cutepic_CollageActivity partly = startCollage(new long[]{ids[0], 987654321L}, false);
        assertEquals(1, collageView(partly).shapeLayoutList.get(0).shapeArr.length);

        // When no photo loads, the editor shows the strloadFail toast and finishes instead of
        // building a collage.
        cutepic_CollageActivity none = startCollage(new long[]{987654321L}, false);
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.strloadFail), ShadowToast.getTextOfLatestToast());

        // The toast is cleared so that the next check sees only the toast from the path-based
        // start.
        ShadowToast.reset();
        // The "selected_image_path" extra names a cache file that is never written, so decoding it
        // fails.
        Intent byPath = new Intent().putExtra("selected_image_path", new File(none.getCacheDir(), "missing.png").getPath());
        cutepic_CollageActivity unreadable = Robolectric.buildActivity(cutepic_CollageActivity.class, byPath).setup().get();
        // Waits the same way startCollage does, until the collage is built or the activity is
        // finishing.
        idleUntil(() -> collageView(unreadable) != null || unreadable.isFinishing());
        assertTrue(unreadable.isFinishing());
        assertEquals(none.getString(R.string.strloadFail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedPatternAsksForAVideoAndWatchWithoutAnAdGivesNoReward() throws Exception {
        cutepic_CollageActivity activity = startCollage(addPhotos(Color.RED, Color.BLUE), false);

        // Tab 1 asks for a pattern; with nothing unlocked, the lock dialog asking for a video
        // shows instead.
        clickTab(activity, R.id.tabs, 1);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        // Watch with no ad loaded closes the dialog and shows a toast, and the reward counter
        // stays at 0.
        lock.findViewById(R.id.watch).performClick();
        assertFalse(lock.isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppDataLoaded.prefs_Ad.getInt("videoloaded3", 0));

        // The pattern is still locked, so the same tab shows the lock dialog again; cancle only
        // closes it.
        clickTab(activity, R.id.tabs, 1);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.cancle).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void unlockedPatternTilesTheBackground() throws Exception {
        // With 11 stored under "videoloaded3", the pattern tab opens the pattern picker.
        AppDataLoaded.editor_Ad.putInt("videoloaded3", 11).commit();
        cutepic_CollageActivity activity = startCollage(addPhotos(Color.RED, Color.BLUE), false);

        clickTab(activity, R.id.tabs, 1);
        MaterialDialog patterns = (MaterialDialog) ShadowDialog.getLatestDialog();
        GridView grid = patterns.getCustomView().findViewById(R.id.gridPageFragment);
        // Picking the first grid item starts the pattern load; idle waits for that work and the
        // posted UI updates to finish.
        grid.performItemClick(null, 0, 0);
        idle();

        cutepic_CollageActivity.CollageView view = collageView(activity);
        // The view switches to pattern mode, patternPaint gets a shader to tile the pattern, and
        // the picker closes.
        assertEquals(cutepic_CollageActivity.CollageView.BACKGROUND_PATTERN, view.backgroundMode);
        assertNotNull(view.patternPaint.getShader());
        assertFalse(patterns.isShowing());
    }

    @Test
    public void spaceBarsPadRoundAndShrinkTheCollage() throws Exception {
        cutepic_CollageActivity activity = startCollage(addPhotos(Color.RED, Color.BLUE), false);
        cutepic_CollageActivity.CollageView view = collageView(activity);
        // Tab 4 shows the spacing panel that holds the padding, round and size bars.
        clickTab(activity, R.id.tabs, 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llSpace).getVisibility());
        // A copy is taken so the size before the change stays available for the comparison below.
        RectF before = new RectF(view.shapeLayoutList.get(0).shapeArr[0].bounds);
        // The bars start at the collage's own spacing and size.
        assertEquals(activity.getResources().getInteger(R.integer.default_space_value), ((SeekBar) activity.findViewById(R.id.sb_padding)).getProgress());
        assertEquals(activity.getResources().getInteger(R.integer.default_ssize_value), ((SeekBar) activity.findViewById(R.id.sb_size)).getProgress());

        ((SeekBar) activity.findViewById(R.id.sb_padding)).setProgress(30);
        ((SeekBar) activity.findViewById(R.id.sb_round)).setProgress(40);
        ((SeekBar) activity.findViewById(R.id.sb_size)).setProgress(40);

        // Padding 30 narrows the shape, round 40 becomes cornerRadius 40, and size 40 becomes
        // sizeScale 0.8.
        assertTrue(view.shapeLayoutList.get(0).shapeArr[0].bounds.width() < before.width());
        assertEquals(40f, view.cornerRadius, 0f);
        assertEquals(0.8f, view.sizeScale, 1e-6f);
    }

    @Test
    public void ratioReshapesTheCanvasAndASinglePhotoKeepsItsWidth() throws Exception {
        cutepic_CollageActivity activity = startCollage(addPhotos(Color.RED), false);
        cutepic_CollageActivity.CollageView view = collageView(activity);
        // The view's width before any ratio is applied, used as the reference for the tall case.
        int width = view.getWidth();

        // Tab 5 shows the ratio row; ratio tab 9 makes the single shape 9:16 wide, so height/width
        // is about 0.5625.
        clickTab(activity, R.id.tabs, 5);
        clickTab(activity, R.id.tabsRatio, 9);
        RectF wide = view.shapeLayoutList.get(0).shapeArr[0].bounds;
        assertEquals(9f / 16f, wide.height() / wide.width(), 0.02f);

        // Ratio tab 2 makes the shape twice as tall as wide and about half the view's width,
        // within 5 %.
        clickTab(activity, R.id.tabsRatio, 2);
        RectF tall = new RectF(view.shapeLayoutList.get(0).shapeArr[0].bounds);
        assertEquals(width / 2f, tall.width(), width * 0.05f);
        assertEquals(2f, tall.height() / tall.width(), 0.05f);
    }

    @Test
    public void saveWritesThePhotosWhereTheScreenShowsThemAndOpensThePreview() throws Exception {
        cutepic_CollageActivity activity = startCollage(addPhotos(Color.RED, Color.BLUE), false);
        cutepic_CollageActivity.CollageView view = collageView(activity);

        activity.findViewById(R.id.btnSaveMain).performClick();
        // Saving runs off the main thread, so the test waits until the preview screen has been
        // started.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(cutepic_PreiewActivity.class.getName(), preview.getComponent().getClassName());
        File file = new File(preview.getStringExtra("uri_main"));
        // The file sits in a folder named by the photo_dir string.
        assertEquals(activity.getString(R.string.photo_dir), file.getParentFile().getName());
        Bitmap saved = BitmapFactory.decodeFile(file.getAbsolutePath());
        assertNotNull(saved);
        // Each shape's centre, from view to output pixels: the offset goes, the scale and size shrink apply.
        float scale = saved.getWidth() / (float) view.getWidth();
        int[] colors = {Color.RED, Color.BLUE};
        for (int s = 0; s < 2; s++) {
            RectF b = view.shapeLayoutList.get(0).shapeArr[s].bounds;
            // The view point minus the offset, times scale, is then shrunk toward the output's
            // centre by sizeScale. With output width 1000, scale 2 and a point 300 past offsetX,
            // 600 becomes 500 + 0.8 × 100 = 580.
            float cx = saved.getWidth() / 2f + view.sizeScale * ((b.centerX() - view.offsetX) * scale - saved.getWidth() / 2f);
            float cy = saved.getHeight() / 2f + view.sizeScale * ((b.centerY() - view.offsetY) * scale - saved.getHeight() / 2f);
            assertEquals(colors[s], saved.getPixel((int) cx, (int) cy));
        }
    }

    @Test
    public void backAsksBeforeLeavingAndExitCloses() throws Exception {
        cutepic_CollageActivity activity = startCollage(addPhotos(Color.RED), false);

        // The back button opens the confirm dialog without the No button; Cancel closes it and the
        // editor stays open.
        activity.findViewById(R.id.btnbackMain).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof cutepic_ConfirmDialogAds);
        assertEquals(View.GONE, confirm.findViewById(R.id.btnNo).getVisibility());
        confirm.findViewById(R.id.btnCancel).performClick();
        assertFalse(activity.isFinishing());

        // The system back key opens the same dialog; its btnSave button finishes the editor.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveModeConfirmOffersNoAndCallsBack() throws Exception {
        cutepic_CollageActivity activity = startCollage(addPhotos(Color.RED), false);
        // A one-element array lets the anonymous callback record which method ran.
        final String[] called = {null};
        // Passing false builds the dialog in save mode, where No shows; No calls onFinish and
        // closes the dialog.
        cutepic_ConfirmDialogAds dialog = new cutepic_ConfirmDialogAds(activity, false).setmIConfirm(new cutepic_IConfirm() {
            @Override
            public void onFinish() {
                called[0] = "finish";
            }

            @Override
            public void onDone() {
                called[0] = "done";
            }
        });
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnNo).getVisibility());
        dialog.findViewById(R.id.btnNo).performClick();
        assertEquals("finish", called[0]);
        assertFalse(dialog.isShowing());
    }
}
