/*
 * Tests AdManager's interstitial entry points when no SDK ad is loaded, so each falls back to a
 * house dialog built from the one customApps item added in setUp. Every path must hand back
 * through the callback, counted in completed: close, back, a dialog that cannot be built, ads
 * turned off, and a call that an interval or frequency count skips. setUp resets showCount,
 * interstitialAd and interstitialAdIndex because these statics persist between tests.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.Prireno.VideoPlayerNew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Interstitials when the ads SDK has none loaded (its loads answer no fill). */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private Activity activity;
    /**
     * Incremented by the callback; each path under test must raise it by one.
     */
    private int completed;
    private final AdManager.AdCallback callback = () -> completed++;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkDialogHelper.customApps.clear();
        NetworkDialogHelper.customApps.add(new CustomAppItem("http://127.0.0.1:9/logo.png", "Maps", "market://details?id=maps",
                "Maps Pro", "Find your way", "http://127.0.0.1:9/banner.png"));
        AdManager.showCount = 0;
        AdManager.interstitialAd = null;
        AdManager.interstitialAdIndex = 0;
    }

    /**
     * Counts every dialog shown in the test, closed ones included, so a difference shows whether a
     * call opened a new one.
     */
    private int dialogsShown() {
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void houseInterstitialFromTheListHandsBackOnClose() {
        AdManager.showInterstitial(activity, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Maps Pro", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Find your way", ((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString());
        // The install button opens the item's store link but must not hand back: completed stays 0
        // until close.
        dialog.findViewById(R.id.button).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=maps", opened.getDataString());
        assertEquals(0, completed);

        dialog.findViewById(R.id.imgClose).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, completed);
        // The no-fill answers end the three-unit load chain where it started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AdManager.interstitialState);
        assertEquals(null, AdManager.interstitialAd);
    }

    @Test
    public void backOrASetupThatFailsAlsoHandsBack() {
        AdManager.showInterstitial(activity, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back closes the dialog and counts as a hand-back once the looper runs.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, completed);

        // A config without the button colour: the dialog can't be set up.
        AdPreferences.putString("NativeButtonColor", "");
        AdManager.showInterstitial(activity, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, completed);
    }

    @Test
    public void adsOffCompleteAtOnce() {
        // With IsAdShow 0, both calls complete at once and no dialog appears.
        AdPreferences.putInt("IsAdShow", 0);
        AdManager.showInterstitial(activity, callback);
        AdManager.showInterstitialWithInterval(activity, callback);
        assertEquals(2, completed);
        AdPreferences.putInt("IsAdShow", 1);
        // IsAdOnBack 0 turns off the back-press ad even while ads are on.
        AdPreferences.putInt("IsAdOnBack", 0);
        AdManager.showInterstitialWithFrequency(activity, callback);
        assertEquals(3, completed);
        // None of these skipped calls raised showCount.
        assertEquals(0, AdManager.showCount);
        assertEquals(0, dialogsShown());
    }

    @Test
    public void intervalCountDecidesWhenAnAdIsTried() {
        // With AdCount 2, call 1 shows a dialog (closed, completed 1), call 2 skips it and
        // completes at once (2), and call 3 shows again (closed, 3). So an ad is tried on every
        // other call.
        AdPreferences.putInt("AdCount", 2);
        for (int call = 1; call <= 3; call++) {
            int before = dialogsShown();
            AdManager.showInterstitialWithInterval(activity, callback);
            if (call == 2) {
                assertEquals(before, dialogsShown());
                assertEquals(2, completed);
            } else {
                assertEquals(before + 1, dialogsShown());
                ShadowDialog.getLatestDialog().findViewById(R.id.imgClose).performClick();
            }
        }
        assertEquals(3, completed);
        // showCount rises on every call, skipped or not.
        assertEquals(3, AdManager.showCount);
    }

    @Test
    public void backPressCountUsesAdCountBack() {
        AdPreferences.putInt("AdCount", 1);
        // Frequency calls follow AdCountBack (3), not AdCount (1): only the first of three calls
        // shows a dialog. That dialog stays open, so completed 2 comes from the two skipped calls.
        AdPreferences.putInt("AdCountBack", 3);
        AdManager.showInterstitialWithFrequency(activity, callback);
        assertEquals(1, dialogsShown());
        AdManager.showInterstitialWithFrequency(activity, callback);
        AdManager.showInterstitialWithFrequency(activity, callback);
        assertEquals(1, dialogsShown());
        assertEquals(2, completed);
    }
}
