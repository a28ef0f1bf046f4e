package com.selratia.photocollagemaker;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.valdetor.pipphotoeditor.ExifUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decode bounds and decoding of the collage photos.
 */
public class cutepic_UtilityBitmap {

    /**
     * The decode bound per photo: twice the longer screen side shared by sqrt(photoCount), at most upper.
     */
    public static int maxSizeForDimension(Context context, int photoCount, float upper) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double size = 2.0 * Math.max(dm.widthPixels, dm.heightPixels) / Math.sqrt(photoCount);
        return (int) Math.min(size, upper);
    }

    /**
     * The bound of a saved collage: the longer screen side, at least upper.
     */
    public static float maxSizeForSave(Context context, float upper) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(Math.max(dm.widthPixels, dm.heightPixels), upper);
    }

    /**
     * Decodes the MediaStore image with this id, longer side at most maxSize, rotated by
     * orientation degrees; null when it is missing or undecodable.
     */
    public static Bitmap getScaledBitmapFromId(Context context, long id, int orientation, int maxSize, boolean isScrapBook) {
        try {
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = sampleSize(options, maxSize);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return fit(bitmap, maxSize, orientation);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * As getScaledBitmapFromId, from a file path, rotated by its EXIF orientation.
     */
    public static Bitmap decodeFile(String path, int maxSize, boolean isScrapBook) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxSize);
        options.inJustDecodeBounds = false;
        return fit(BitmapFactory.decodeFile(path, options), maxSize, ExifUtils.getExifRotation(path));
    }

    /**
     * The angle in degrees of (x, y) around (centerX, centerY), from the x axis towards y.
     */
    public static float pointToAngle(float x, float y, float centerX, float centerY) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    /**
     * The largest power of two that keeps the longer side at or above maxSize.
     */
    private static int sampleSize(BitmapFactory.Options options, int maxSize) {
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Scales the bitmap down so its longer side is at most maxSize and rotates it.
     */
    private static Bitmap fit(Bitmap bitmap, int maxSize, int orientation) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale == 1f && orientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
