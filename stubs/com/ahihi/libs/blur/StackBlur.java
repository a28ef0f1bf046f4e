// Stand-in for the native (NDK) blur library: a box blur in plain Java.
package com.ahihi.libs.blur;

import android.graphics.Bitmap;

public class StackBlur {

    /**
     * Blurs each channel with a (2 * radius + 1) box, rows then columns; edges repeat the border
     * pixel. radius below 1 returns the bitmap as it is. With reuse a mutable bitmap is blurred in
     * place, otherwise a copy is.
     */
    public static Bitmap blurNatively(Bitmap original, int radius, boolean reuse) {
        if (radius < 1)
            return original;
        Bitmap bitmap = reuse && original.isMutable() ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        blurLines(pix, w, h, radius, 1, w);
        blurLines(pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs count lines of n pixels; pixel i of line l sits at l * lineStep + i * step.
     */
    private static void blurLines(int[] pix, int n, int count, int r, int step, int lineStep) {
        int[] line = new int[n];
        int div = 2 * r + 1;
        for (int l = 0; l < count; l++) {
            int base = l * lineStep;
            for (int i = 0; i < n; i++) {
                line[i] = pix[base + i * step];
                pix[base + i * step] = 0;
            }
            for (int s = 0; s < 32; s += 8) {
                int sum = 0;
                for (int i = -r; i <= r; i++)
                    sum += line[Math.min(Math.max(i, 0), n - 1)] >>> s & 255;
                for (int i = 0; i < n; i++) {
                    pix[base + i * step] |= sum / div << s;
                    sum += (line[Math.min(i + r + 1, n - 1)] >>> s & 255) - (line[Math.max(i - r, 0)] >>> s & 255);
                }
            }
        }
    }
}
