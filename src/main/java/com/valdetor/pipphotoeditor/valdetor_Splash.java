/*
 * Shows a full-screen splash that keeps per-day ad counters in the shared AppDataLoaded
 * preferences, then races an interstitial ad against a five-second timer before opening
 * StartActivity. onCreate stores today's day of month, zeroes the twelve video counters when that
 * day changed, bumps a launch counter, starts the ad load and schedules the timer. The
 * interstitialCanceled flag is shared by the timer, onPause, onResume and the ad listener. Once it
 * is set, an ad that loads late is not shown, and the next onResume moves on instead. Every path
 * that leaves the splash opens StartActivity and finishes this activity.
 */
package com.valdetor.pipphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.bestify.AppDataLoaded;
import com.valdetor.pipphotoeditor.activity.StartActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class valdetor_Splash extends Activity{
    private int sendNotificationCount,formattedDate;
    private InterstitialAd interstitial;
    private Timer waitTimer;
    private boolean interstitialCanceled = false;
    boolean flg;
    String start_activity="com.valdetor.pipphotoeditor.activity.StartActivity";
    @Override    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        // Clears the shared static lock in valdetor_Utils on every splash start.
        valdetor_Utils.lock=0;
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
        // Only the day of month is kept, 1 to 31; for example "07" parses to 7.
        formattedDate = Integer.parseInt(dateFormat.format(date));

        Log.w("1237", "condistion " + String.valueOf(formattedDate));
        Log.w("1237", "condistion " + String.valueOf(AppDataLoaded.prefs_Ad.getInt("today_data",0)));
        // A match means the app already ran on this day number, so the counters are kept. Months
        // are not compared: a value of 5 stored on one month's 5th still matches on the next
        // month's 5th.
        if(AppDataLoaded.prefs_Ad.getInt("today_data",0)==formattedDate) {
            Log.w("1237", "if" + String.valueOf(formattedDate));

            AppDataLoaded.editor_Ad.putInt("today_data",formattedDate);
        }else {

            // A new day number resets all twelve video counters to 0.
            AppDataLoaded.editor_Ad.putInt("today_data",formattedDate);

            Log.w("1237", "else" + String.valueOf(formattedDate));
            AppDataLoaded.editor_Ad.putInt("video1", 0);
            AppDataLoaded.editor_Ad.putInt("video2", 0);
            AppDataLoaded.editor_Ad.putInt("video3", 0);
            AppDataLoaded.editor_Ad.putInt("video4", 0);
            AppDataLoaded.editor_Ad.putInt("video5", 0);
            AppDataLoaded.editor_Ad.putInt("video6", 0);
            AppDataLoaded.editor_Ad.putInt("video7", 0);
            AppDataLoaded.editor_Ad.putInt("video8", 0);
            AppDataLoaded.editor_Ad.putInt("video9", 0);
            AppDataLoaded.editor_Ad.putInt("video10", 0);
            AppDataLoaded.editor_Ad.putInt("video11", 0);
            AppDataLoaded.editor_Ad.putInt("video12", 0);
            AppDataLoaded.editor_Ad.commit();
            AppDataLoaded.editor_Ad.apply();

        }
        // Counts splash starts across launches; a stored 4 becomes 5, and a missing key starts
        // from 0.
        sendNotificationCount = AppDataLoaded.prefs_Ad.getInt("send_notyification", 0);
        sendNotificationCount += 1;
        Log.w("sbgsbg", sendNotificationCount + "");
        AppDataLoaded.editor_Ad.putInt("send_notyification", sendNotificationCount);
        AppDataLoaded.editor_Ad.putString("main_class", start_activity);
        AppDataLoaded.editor_Ad.putString("virsioncode", String.valueOf(1));
        AppDataLoaded.editor_Ad.putString("splash_not", "splash");
        AppDataLoaded.editor_Ad.putInt("videoloaded", 0);
        AppDataLoaded.editor_Ad.commit();
        AppDataLoaded.editor_Ad.apply();

        interstitial = new InterstitialAd(this);
        // The ad unit id comes from preferences and is an empty string when none is stored.
        interstitial.setAdUnitId(AppDataLoaded.prefs_Ad.getString("admob_intrestial", ""));
        interstitial.setAdListener(new InterstitialAdListener());
        interstitial.loadAd(new AdRequest.Builder().build());


        waitTimer = new Timer();
        // A fallback so the splash moves on after 5000 ms even if the ad never loads or fails.
        waitTimer.schedule(new WaitTimerTask(), 5000);
    }
    @Override
    public void onBackPressed() {
        flg=true;
        super.onBackPressed();
    }
    @Override
    public void onPause() {
        waitTimer.cancel();    // Don't wait for the ad if the app is minimized.
        // Set so that an ad loading while paused is not shown, and so that onResume leaves the
        // splash on return.
        interstitialCanceled = true;
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, when no ad is loaded yet and the flag is false,
        // so nothing happens then. After a pause, a loaded ad is shown; otherwise StartActivity
        // opens unless the activity is already finishing.
        if (interstitial.isLoaded())
        {
            interstitial.show();

        }
        else if(interstitialCanceled && !isFinishing()){
            startMainActivity();}
    }

    /**
     * Runs on the Timer's background thread, so starting the activity is posted to the UI thread.
     */
    class WaitTimerTask extends TimerTask {

        class StartMainRunnable implements Runnable {

            public void run() {
                startMainActivity();
            }
        }
        @Override
        public void run() {
            // The flag is set before the UI hop so an ad loading in between is not shown over
            // StartActivity.
            interstitialCanceled = true;
            runOnUiThread(new StartMainRunnable());
        }
    }


    class InterstitialAdListener extends AdListener {

        @Override
        public void onAdLoaded() {
            // The ad is shown only if neither the timer nor onPause has fired yet. Cancelling the
            // timer stops it from also opening StartActivity behind the ad.
            if (!interstitialCanceled) {
                waitTimer.cancel();
                interstitial.show();

            }
        }

        @Override
        public void onAdClosed() {
            // Closing the ad opens StartActivity and finishes the splash, unless onResume already
            // moved on.
            if (isFinishing()) {
                return;
            }
            if (AppDataLoaded.prefs_Ad.getString("exit_page", "").equals("0")) {
                startActivity(new Intent(valdetor_Splash.this, StartActivity.class));
            }
            else{
                startActivity(new Intent(valdetor_Splash.this, StartActivity.class));     }
            finish();
        }

        /**
         * A failed load does nothing here; the five-second timer still leads on to StartActivity.
         */
        @Override
        public void onAdFailedToLoad(int i) {

        }
    }
    /**
     * Opens StartActivity on every branch, then finishes so that Back does not return to the
     * splash.
     */
    private void startMainActivity() {
        if (valdetor_Utils.checkInternet(getApplication())) {
            if (AppDataLoaded.prefs_Ad.getString("exit_page", "").equals("0")) {
                startActivity(new Intent(valdetor_Splash.this, StartActivity.class));

            } else {
                startActivity(new Intent(valdetor_Splash.this, StartActivity.class));
            }
        }
        else{

            startActivity(new Intent(valdetor_Splash.this, StartActivity.class));
        }

    finish();


    }
}
