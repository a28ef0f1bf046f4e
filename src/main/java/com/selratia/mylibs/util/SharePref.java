/*
 * Opens the private preferences file named after the app's package and keeps its handle in a
 * field.
 */
package com.selratia.mylibs.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences.
 */
public class SharePref {
    private final SharedPreferences preferences;

    public SharePref(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
