/*
 * Robolectric tests cover the colour, sticker and text tabs of the collage screen. Each starts a
 * collage through CollageTestSupport and clicks a position in the main tabs strip: 2 for colour, 6
 * for stickers, 7 for text. It then uses the picker or dialog that opens and checks the children
 * of rlMainSticker, or pixels drawn from the collage view and from the saved image. The
 * coordinates assume a new sticker sits at the centre of rlMainSticker, with a half-size of one
 * sixth of its smaller side.
 */
package com.selratia.photocollagemaker;

import static com.selratia.photocollagemaker.CollageTestSupport.addPhotos;
import static com.selratia.photocollagemaker.CollageTestSupport.clickTab;
import static com.selratia.photocollagemaker.CollageTestSupport.collageView;
import static com.selratia.photocollagemaker.CollageTestSupport.draw;
import static com.selratia.photocollagemaker.CollageTestSupport.idle;
import static com.selratia.photocollagemaker.CollageTestSupport.idleUntil;
import static com.selratia.photocollagemaker.CollageTestSupport.startCollage;
import static com.selratia.photocollagemaker.CollageTestSupport.tap;
import static com.selratia.photocollagemaker.CollageTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bestify.AppDataLoaded;
import com.valdetor.pipphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerTextColorTest {

    /**
     * Opens the sticker dialog (tab 6), clicks a grid item by position with a null view and id 0,
     * then idles so the sticker is added.
     */
    private static void pickSticker(cutepic_CollageActivity a, int position) {
        clickTab(a, R.id.tabs, 6);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        GridView grid = dialog.getCustomView().findViewById(R.id.gridPageFragment);
        grid.performItemClick(null, position, 0);
        idle();
    }

    @Test
    public void colourPickFillsBackground() throws Exception {
        // Blue and green photos keep the photo colours apart from the chosen background.
        cutepic_CollageActivity a = startCollage(addPhotos(Color.BLUE, Color.GREEN), false);
        clickTab(a, R.id.tabs, 2);
        View picker = a.findViewById(R.id.lineColorPick);
        // The picker splits its width evenly among the colours, so cell i has its centre at width
        // × (i + 0.5) / count.
        int[] colors = a.getResources().getIntArray(R.array.color_items);
        // The middle of the third cell.
        tap(picker, picker.getWidth() * 2.5f / colors.length, picker.getHeight() / 2f);
        cutepic_CollageActivity.CollageView cv = collageView(a);
        // The padding at the collage area's top-left corner shows the background.
        assertEquals(colors[2], draw(cv).getPixel(cv.offsetX + 1, cv.offsetY + 1));
    }

    @Test
    public void pickedStickersMoveComeToTopDeleteAndAreSaved() throws Exception {
        // Sets the videoloaded4 preference to 1 before the screen starts, as the other
        // sticker-picking test also does; commit writes it at once.
        AppDataLoaded.editor_Ad.putInt("videoloaded4", 1).commit();
        cutepic_CollageActivity a = startCollage(addPhotos(Color.BLUE, Color.GREEN), false);
        ViewGroup stickers = a.findViewById(R.id.rlMainSticker);
        pickSticker(a, 0);
        pickSticker(a, 1);
        // Each pick adds one child view.
        assertEquals(2, stickers.getChildCount());
        View first = stickers.getChildAt(0), second = stickers.getChildAt(1);
        float cx = stickers.getWidth() / 2f, cy = stickers.getHeight() / 2f;
        // The sticker half-size the tests assume, used to place handles and drags.
        float half = Math.min(stickers.getWidth(), stickers.getHeight()) / 6f;
        // Drag the top sticker aside; a tap at the centre then reaches the first, which comes up.
        touch(stickers, MotionEvent.ACTION_DOWN, cx, cy);
        // A drag of 2.5 half-sizes puts the top sticker's left edge 1.5 half-sizes right of
        // centre, so the centre shows only the first sticker.
        touch(stickers, MotionEvent.ACTION_MOVE, cx + 2.5f * half, cy);
        touch(stickers, MotionEvent.ACTION_UP, cx + 2.5f * half, cy);
        tap(stickers, cx, cy);
        // The tapped sticker becomes the last child, which is drawn on top.
        assertSame(first, stickers.getChildAt(1));
        // Now in edit, its delete handle at the top-left corner removes it.
        tap(stickers, cx - half, cy - half);
        // Only the second sticker is left.
        assertEquals(1, stickers.getChildCount());
        assertSame(second, stickers.getChildAt(0));

        // The colour of the moved sticker at its new centre, read on screen before saving.
        int expected = draw(stickers).getPixel((int) (cx + 2.5f * half), (int) cy);
        a.findViewById(R.id.btnSaveMain).performClick();
        // Waits until the save has recorded a started activity.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The uri_main extra carries the path of the saved image.
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(a).getNextStartedActivity().getStringExtra("uri_main"));
        float scale = saved.getWidth() / (float) stickers.getWidth();
        cutepic_CollageActivity.CollageView cv = collageView(a);
        // Screen points map into the saved image by removing the collage offset and then scaling:
        // offset 20, point 300 and scale 2 give (300 − 20) × 2 = 560.
        assertEquals(expected, saved.getPixel((int) ((cx + 2.5f * half - cv.offsetX) * scale), (int) ((cy - cv.offsetY) * scale)));
    }

    @Test
    public void typedTextBecomesStickerAndEmptyTextAddsNone() throws Exception {
        cutepic_CollageActivity a = startCollage(addPhotos(Color.BLUE, Color.GREEN), false);
        ViewGroup stickers = a.findViewById(R.id.rlMainSticker);
        // Confirming the text dialog with nothing typed must add no sticker.
        clickTab(a, R.id.tabs, 7);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(0, stickers.getChildCount());

        clickTab(a, R.id.tabs, 7);
        // The text, style tab, size and colour are set through the custom view of the dialog
        // captured on the first open.
        View custom = dialog.getCustomView();
        ((EditText) custom.findViewById(R.id.edtMain)).setText("HELLO");
        ((TabLayout) custom.findViewById(R.id.tabsStyle)).getTabAt(1).select();
        ((SeekBar) custom.findViewById(R.id.sbTextSize)).setProgress(60);
        View picker = custom.findViewById(R.id.lineColorPick);
        int[] colors = a.getResources().getIntArray(R.array.color_items);
        // Picks the third colour cell in the dialog's own picker.
        tap(picker, picker.getWidth() * 2.5f / colors.length, picker.getHeight() / 2f);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(1, stickers.getChildCount());
        Bitmap shown = draw(stickers);
        boolean coloured = false;
        // Scans every pixel for the exact chosen colour and stops at the first match.
        for (int x = 0; x < shown.getWidth() && !coloured; x++) {
            for (int y = 0; y < shown.getHeight() && !coloured; y++) {
                coloured = shown.getPixel(x, y) == colors[2];
            }
        }
        assertTrue(coloured);
    }

    @Test
    public void handleTurnsAndScalesAboutTheCentreAndMissesFallThrough() throws Exception {
        AppDataLoaded.editor_Ad.putInt("videoloaded4", 1).commit();
        // A single photo; the sticker is picked after the preference line.
        cutepic_CollageActivity a = startCollage(addPhotos(Color.BLUE), false);
        pickSticker(a, 0);
        ViewGroup stickers = a.findViewById(R.id.rlMainSticker);
        float cx = stickers.getWidth() / 2f, cy = stickers.getHeight() / 2f;
        float half = Math.min(stickers.getWidth(), stickers.getHeight()) / 6f;
        // A press at (2, 2) in the sticker view's own coordinates is outside the drawn sticker, so
        // the view must not take it.
        assertFalse(touch(stickers.getChildAt(0), MotionEvent.ACTION_DOWN, 2, 2));
        // The bottom-right handle dragged a quarter turn on and twice as far out: the delete
        // handle follows the top-left corner to (cx + 2h, cy - 2h).
        touch(stickers, MotionEvent.ACTION_DOWN, cx + half, cy + half);
        // Turning the handle's offset (h, h) a quarter turn gives (−h, h), and doubling gives
        // (−2h, 2h); the opposite corner (−h, −h) goes the same way to (2h, −2h).
        touch(stickers, MotionEvent.ACTION_MOVE, cx - 2 * half, cy + 2 * half);
        touch(stickers, MotionEvent.ACTION_UP, cx - 2 * half, cy + 2 * half);
        tap(stickers, cx + 2 * half, cy - 2 * half);
        // The tap on the moved delete handle removed the sticker.
        assertEquals(0, stickers.getChildCount());
    }
}
