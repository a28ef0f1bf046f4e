package com.valdetor.pipphotoeditor;

import android.media.ExifInterface;
import android.text.TextUtils;

/**
 * Static helper to get EXIF data from an image file.
 */
public class ExifUtils {

    private ExifUtils() {
    }

    /**
     * Returns the clockwise rotation in degrees needed to show the image upright: 0, 90, 180 or
     * 270.
     */
    public static int getExifRotation(String path) {
        try {
            String orientation = new ExifInterface(path).getAttribute(
                    ExifInterface.TAG_ORIENTATION);

            if (TextUtils.isEmpty(orientation)) {
                return 0;
            }

            int value = Integer.parseInt(orientation);

            // Only orientations 3, 6 and 8 give a rotation; 1, the mirrored values and unknown
            // values give 0.
            switch (value) {
                case 8:
                    return 270;
                case 3:
                    return 180;
                case 6:
                    return 90;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
