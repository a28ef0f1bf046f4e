/*
 * Robolectric tests of valdetor_Splash's daily bookkeeping, seeding AppDataLoaded's ad preferences
 * through editor_Ad before the activity is built and reading them back through prefs_Ad
 * afterwards. On a new day the activity zeroes counters video1 to video12, stores today's date and
 * raises send_notyification by one. On the same day it leaves the counters alone. After a
 * five-second wait it opens StartActivity and finishes.
 */
package com.valdetor.pipphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bestify.AppDataLoaded;
import com.valdetor.pipphotoeditor.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void newDayResetsCountersCountsLaunchAndOpensStartAfterTheWait() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // today % 28 + 1 never equals a day of month from 1 to 31, so the stored day always reads
        // as a past day; on the 28th it stores 1.
        AppDataLoaded.editor_Ad.putInt("today_data", today % 28 + 1).putInt("send_notyification", 2);
        for (int i = 1; i <= 12; i++) {
            AppDataLoaded.editor_Ad.putInt("video" + i, 5);
        }
        AppDataLoaded.editor_Ad.commit();

        valdetor_Splash splash = Robolectric.buildActivity(valdetor_Splash.class).setup().get();

        for (int i = 1; i <= 12; i++) {
            assertEquals(0, AppDataLoaded.prefs_Ad.getInt("video" + i, -1));
        }
        assertEquals(today, AppDataLoaded.prefs_Ad.getInt("today_data", 0));
        assertEquals(3, AppDataLoaded.prefs_Ad.getInt("send_notyification", 0));
        // No ad loads, so the splash waits its five seconds and then moves on.
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs only the tasks already due, so no activity may have started yet.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // 5.3 seconds of real time, a margin over the five-second wait, before the looper is idled
        // again to run the switch.
        Thread.sleep(5300);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // The splash closes itself once StartActivity is started.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void sameDayKeepsCounters() {
        // Storing today's date skips the reset, so video3 must still read 4 afterwards.
        AppDataLoaded.editor_Ad.putInt("today_data", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                .putInt("video3", 4).commit();

        Robolectric.buildActivity(valdetor_Splash.class).setup();

        assertEquals(4, AppDataLoaded.prefs_Ad.getInt("video3", 0));
    }
}
