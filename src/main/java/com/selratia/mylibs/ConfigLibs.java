package com.selratia.mylibs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Screen size and the developer's links, shared by every screen.
 */
public class ConfigLibs {
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;
    public static String DEV_FANPAGE = "selratia";
    public static String DEV_INSTA = "selratia";
    /**
     * Store link; callers append the package name.
     */
    public static String linkApp = "https://play.google.com/store/apps/details?id=";
    private static final Random RANDOM = new Random();

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        SCREENWIDTH = metrics.widthPixels;
        SCREENHEIGHT = metrics.heightPixels;
    }

    /**
     * A random index from min up to max, both included.
     */
    public static int getRandomIndex(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * Null when the asset can't be read.
     */
    public static Drawable getDrawableFromAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return Drawable.createFromStream(in, null);
        } catch (IOException e) {
            return null;
        }
    }
}
