package com.bestify;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The application: opens the ad manager preferences before any screen reads them.
 */
public class AppDataLoaded extends Application {
    public static SharedPreferences prefs_Ad;
    public static SharedPreferences.Editor editor_Ad;
    /**
     * Which screen made the image the preview shows: 1 EditActivity, 2 the collage, 4 ArtifactActivity.
     */
    public static int class_name;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs_Ad = getSharedPreferences("admanager_photogrid", MODE_PRIVATE);
        editor_Ad = prefs_Ad.edit();
    }
}
