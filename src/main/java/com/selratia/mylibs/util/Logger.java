/*
 * Static wrappers around android.util.Log that drop every message while IS_SHOW_LOG is false; the
 * one-argument overloads pass TAG_DEFAULT to the two-argument ones.
 */
package com.selratia.mylibs.util;

import android.util.Log;

public class Logger {
    /**
     * Public and mutable, and read on each call rather than cached, so any caller can switch
     * logging on or off for the whole process at run time.
     */
    public static boolean IS_SHOW_LOG = true;
    private static String TAG_DEFAULT = "LOGGER";

    public static void d(String tag, String msg) {
        if (IS_SHOW_LOG)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (IS_SHOW_LOG)
            Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (IS_SHOW_LOG)
            Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (IS_SHOW_LOG)
            Log.w(tag, msg);
    }

    public static void i(String msg) {
        if (IS_SHOW_LOG) {
            i(TAG_DEFAULT, msg);
        }
    }

    public static void e(String msg) {
        if (IS_SHOW_LOG) {
            e(TAG_DEFAULT, msg);
        }
    }

    public static void d(String msg) {
        if (IS_SHOW_LOG) {
            d(TAG_DEFAULT, msg);
        }
    }
}
