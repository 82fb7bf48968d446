/*
 * Checks what the Application sets up at launch and how AppOpenController counts trips to the
 * background. The first test reaches the prefs, the database helper in MediaManager.adHelper and
 * the static appOpenController. The second moves two activities through pause and stop to show
 * that only the stop leaving nothing started counts.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.Prireno.VideoPlayerNew.UP_Videocommon.UP_AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsWithPrefsDatabaseAndAppOpenController() {
        UP_AppController app = (UP_AppController) RuntimeEnvironment.getApplication();
        assertSame(app, UP_AppController.getInstance());
        // A write and read through AdPreferences shows the prefs work right after launch.
        AdPreferences.putInt("AdCount", 5);
        assertEquals(5, AdPreferences.getAdCount());
        // The fresh database starts with no history.
        assertTrue(MediaManager.adHelper.getHistory().isEmpty());
        assertNotNull(UP_AppController.appOpenController);
    }

    /** Only a stop that leaves no activity started, and is no rotation, is a trip to the background. */
    @Test
    public void backgroundCountsRealTripsOnly() {
        // backgroundCount is static, so the test checks the change from its starting value.
        int before = AppOpenController.backgroundCount;
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The second activity is still started, so stopping the first must not count.
        first.pause().stop();
        assertEquals(before, AppOpenController.backgroundCount);
        second.pause().stop();
        // The count only changes once the main looper runs its posted work, hence idle() before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, AppOpenController.backgroundCount);
        assertEquals("background", AppOpenController.appState);
        // Coming back to the front flips appState back.
        second.start().resume();
        assertEquals("foreground", AppOpenController.appState);
    }
}
