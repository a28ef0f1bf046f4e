package com.selratia.filter.echo;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.selratia.filter.echo.insta.InstaFilter;

/**
 * The 18 filters of the filter dialog, by tab position.
 */
public class FilterHelper {
    /**
     * Per filter: saturation, red, green and blue gains, contrast (around mid-grey 128) and
     * brightness offset. Contrast -1 with offset -1 inverts (255 - v).
     */
    private static final float[][] TONES = {
            {1, 1, 1, 1, 1, 0},            // 0 Original
            {0, 1, 1, 1, 1, 0},            // 1 Mono
            {0, 1.2f, 1, 0.8f, 1, 0},      // 2 Sepia
            {1, 1, 1, 1, -1, -1},          // 3 Invert
            {1, 1.15f, 1, 0.85f, 1, 0},    // 4 Warm
            {1, 0.85f, 1, 1.15f, 1, 0},    // 5 Cool
            {1.8f, 1, 1, 1, 1.1f, 0},      // 6 Vivid
            {0.6f, 1, 1, 1, 0.8f, 20},     // 7 Fade
            {1, 1, 1, 1, 1, 40},           // 8 Bright
            {1, 1, 1, 1, 1, -40},          // 9 Dark
            {1, 1, 1, 1, 1.5f, 0},         // 10 Contrast
            {1, 1.2f, 0.9f, 1, 1, 10},     // 11 Rose
            {1, 0.9f, 1.2f, 0.9f, 1, 0},   // 12 Lime
            {0.8f, 0.8f, 1, 1.25f, 1, 0},  // 13 Ocean
            {0, 1, 1, 1, 1.6f, 0},         // 14 Noir
            {0.5f, 1.1f, 1, 0.8f, 0.9f, 15}, // 15 Vintage
            {1.2f, 1.2f, 1.1f, 0.7f, 1, 0},  // 16 Gold
            {0.4f, 0.7f, 0.8f, 1.2f, 1.2f, -30} // 17 Night
    };

    /**
     * Filter for tab position type (0 to 17); 0 leaves the colours as they are.
     */
    public static InstaFilter getFilter(Context context, int type) {
        float[] t = TONES[type];
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(t[0]);
        ColorMatrix gain = new ColorMatrix();
        gain.setScale(t[1], t[2], t[3], 1);
        m.postConcat(gain);
        float c = t[4], shift = 128 * (1 - c) + t[5];
        m.postConcat(new ColorMatrix(new float[]{c, 0, 0, 0, shift, 0, c, 0, 0, shift, 0, 0, c, 0, shift, 0, 0, 0, 1, 0}));
        return new InstaFilter(m);
    }
}
