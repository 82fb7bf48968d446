/*
 * Checks the offline dialog against simulated connectivity changes on a bare Activity. While
 * offline a dialog shows, and a pause and resume replaces it with a new one. Going online
 * dismisses it, and after a pause, going offline again leaves it hidden. Every change goes through
 * network(), and each step idles the main looper so broadcasts and posted work run before the
 * assertions read ShadowDialog's latest dialog.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NoInternetDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);

    /** Sets the network as the system does: the active network, then the (sticky) broadcast. */
    private void network(boolean connected) {
        // Type Wi-Fi, subtype 0 and available true stay fixed, so only the CONNECTED or
        // DISCONNECTED state differs between calls.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(info);
        // The active network is set first so a receiver that reads ConnectivityManager on this
        // broadcast sees the new state. Being sticky, the broadcast also reaches a receiver
        // registered later, such as on resume, as soon as it registers.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shownWhileOfflineAndDismissedWhenTheNetworkComesBack() {
        network(false);
        // setup() takes the Activity through create, start and resume while already offline, and
        // the idle below lets the dialog appear.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Left and come back to while still offline: the dialog goes with the screen and shows again.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        network(true);
        // network(true) has already idled the looper, so the dismissal must happen while that
        // broadcast is handled.
        assertFalse(dialog.isShowing());

        // Once the screen is paused its receiver is gone: going offline shows nothing there.
        screen.pause();
        network(false);
        assertFalse(dialog.isShowing());
    }
}
