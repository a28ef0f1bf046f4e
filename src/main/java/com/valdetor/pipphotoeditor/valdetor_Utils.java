/*
 * Holds static helpers shared across activities, together with public static counters and a lock
 * that other classes read and write. The splash resets the lock to 0. checkInternet gates both the
 * Mobile Ads initialization and the popup dialog, so nothing ad-related or dialog-related runs
 * while offline.
 */
package com.valdetor.pipphotoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bestify.AppDataLoaded;
import com.google.android.gms.ads.MobileAds;

public class valdetor_Utils
{
    public static int pos;
    public static int adload_counter = 0;
    public static int lock = 0;

    /**
     * True only when the mobile or Wi-Fi network reports CONNECTED; a device without a mobile
     * network asks Wi-Fi alone, and any exception while asking gives false.
     */
    public static boolean checkInternet(Context context) {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = cm.getNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE);

            // If Wi-Fi info is null, getState throws, the catch below logs it, and the method
            // returns false.
            return ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                    || (cm.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static void app_id(Context context)
    {

        if(checkInternet(context))
        {
            // The app id is read from preferences, with an empty string when none is stored;
            // initialization is skipped offline.
            MobileAds.initialize(context, AppDataLoaded.prefs_Ad.getString("admob_app_id", ""));

        }
    }

    public static void toast(Context context,String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    public static void showDialog(Activity act,final int activity_layout,int h,int close_id,int y)
    {
        if(checkInternet(act))
        {
            final Dialog dialog = new Dialog(act);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside taps can't dismiss the dialog; only the view with close_id
            // can.
            dialog.setCancelable(false);
            dialog.setContentView(activity_layout);
            Window window = dialog.getWindow();

            // Transparent background so only the layout's own drawing shows, stretched to full
            // width.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // close_id must exist in activity_layout; otherwise findViewById returns null and
            // setting the listener throws.
            ImageView not_now = (ImageView) dialog.findViewById(close_id);
            not_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });

            dialog.show();
        }else
        {
            // Offline, a short toast replaces the dialog.
            toast(act, "Internet Check...");
        }
    }

}
