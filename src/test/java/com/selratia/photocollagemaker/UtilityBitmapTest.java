/*
 * Checks that cutepic_UtilityBitmap.getScaledBitmapFromId loads a photo added through
 * CollageTestSupport, shrinks it within a bound, rotates it and keeps its colour, and returns null
 * for an unknown id.
 */
package com.selratia.photocollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityBitmapTest {

    @Test
    public void scaledBitmapFromIdIsDownsizedAndRotated() throws Exception {
        // addPhotos returns the ids of the photos it adds, here one red one.
        long id = CollageTestSupport.addPhotos(Color.RED)[0];
        Context context = RuntimeEnvironment.getApplication();

        // 200x150 bounded to 100 gives 100x75, turned by 90 degrees.
        Bitmap bitmap = cutepic_UtilityBitmap.getScaledBitmapFromId(context, id, 90, 100, false);
        // A 90-degree turn swaps the sides: 100x75 becomes 75x100.
        assertEquals(75, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(10, 10));
        // The stand-in gives odd ids only, so id + 1 is unknown.
        assertNull(cutepic_UtilityBitmap.getScaledBitmapFromId(context, id + 1, 0, 100, false));
    }
}
