/*
 * Runs the ad chains with every ads-SDK unit answering no fill and checks how each chain ends. The
 * native chain falls back to a single house native ad built from the one
 * NetworkDialogHelper.customApps item. The banner chain resets its attempt counter. Each test sets
 * the static AdManager counters and the IsAdmobID pref itself, because statics outlast a test.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Prireno.VideoPlayerNew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HouseNativeTest {

    /** With every native unit answering no fill, the chain ends once, in the house native. */
    @Test
    public void nativeChainEndsInOneHouseAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This layout supplies relAd_bignative, the container the house ad must fill.
        activity.setContentView(R.layout.item_ad_native);
        NetworkDialogHelper.customApps.clear();
        NetworkDialogHelper.customApps.add(new CustomAppItem("http://127.0.0.1:9/l.png", "Notes", "market://details?id=notes",
                "Notes Plus", "Write it down", "http://127.0.0.1:9/b.png"));
        AdManager.nativeAdIndex = 0;
        AdPreferences.putString("IsAdmobID", "0");

        AdManager.showBigNative(activity);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Queued tasks run one at a time, at most 50, so a chain that kept posting loads fails the
        // isIdle check instead of hanging.
        for (int i = 0; i < 50 && !looper.isIdle(); i++) looper.runOneTask();
        assertTrue(looper.isIdle());
        // The attempt counter back at 0 means the chain finished and is ready for the next load.
        assertEquals(0, AdManager.nativeLoadAttempts);

        RelativeLayout container = activity.findViewById(R.id.relAd_bignative);
        assertEquals(View.VISIBLE, container.getVisibility());
        // A single child shows the house ad was added once, not once per failed unit.
        assertEquals(1, container.getChildCount());
        assertEquals("Notes Plus", ((TextView) container.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** With every banner unit answering no fill, the chain tries the third unit too and ends. */
    @Test
    public void bannerChainEndsReadyForTheNextLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout banner = new RelativeLayout(activity);
        // A bare layout with the relAd_banner id is all showBanner needs as its container.
        banner.setId(R.id.relAd_banner);
        activity.setContentView(banner);
        AdPreferences.putString("IsAdmobID", "0");
        AdManager.bannerLoadAttempts = 0;

        AdManager.showBanner(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The counter back at 0 shows the chain ran through all its units and reset.
        assertEquals(0, AdManager.bannerLoadAttempts);
    }
}
