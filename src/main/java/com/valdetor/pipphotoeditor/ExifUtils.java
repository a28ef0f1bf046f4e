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

            // Only the three rotations give a rotation; normal, the mirrored values and unknown
            // values give 0.
            switch (value) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
