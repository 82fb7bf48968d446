/*
 * Drives the first-run screens under Robolectric: the splash's Start leads to the privacy page,
 * Accept leads to language choice, Next leads to media permissions, and a grant leads to the
 * dashboard. A second test checks the notification-permission stop on its own. Each step builds
 * the next activity from the intent the previous one started, using StartSteps' splash() and
 * next() helpers, which run the main looper until a condition holds. The @After hook resets the
 * process-wide statics the splash sets, so one test's config cannot leak into the next.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.Prireno.VideoPlayerNew.UP_Activity.StartSteps.next;
import static com.Prireno.VideoPlayerNew.UP_Activity.StartSteps.splash;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @After
    public void restore() {
        StartSteps.restore();
    }

    @Test
    public void privacyThenLanguageThenPermissionThenDashboard() throws Exception {
        // splash() returns only once Start is visible, which means the local config has loaded, so
        // the click below is not lost on a hidden button.
        UP_SplashActivity splash = splash().get();
        splash.findViewById(R.id.btnGetStart).performClick();
        // next(splash) waits for the started intent and closes a house interstitial if one shows
        // first. Building the privacy screen from that intent keeps whatever extras the splash
        // passed.
        UP_PrivacyActivity privacy = Robolectric.buildActivity(UP_PrivacyActivity.class, next(splash)).setup().get();
        // The WebView must have loaded the privacy URL that the config stored in AdPreferences;
        // the shadow reports it without any network.
        assertEquals(AdPreferences.getPrivacy(), shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());

        privacy.findViewById(R.id.btnAccept).performClick();
        // No ad sits between Accept and the language screen, so the started intent is read
        // directly rather than through next().
        Intent toLanguage = shadowOf(privacy).getNextStartedActivity();
        assertEquals(UP_LanguageActivity.class.getName(), toLanguage.getComponent().getClassName());
        UP_LanguageActivity language = Robolectric.buildActivity(UP_LanguageActivity.class, toLanguage).setup().get();
        // Tapping the Hindi row must save "Hindi" under "lang" and swap the radio images. Each
        // image is checked by the resource id its drawable came from.
        language.findViewById(R.id.hinding).performClick();
        assertEquals("Hindi", language.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("lang", null));
        assertEquals(R.drawable.new_vdp_install_vector_fill, shadowOf(((ImageView) language.findViewById(R.id.rd_f1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.new_vdp_install_vector_unfill, shadowOf(((ImageView) language.findViewById(R.id.rd_f)).getDrawable()).getCreatedFromResId());

        language.findViewById(R.id.nextbtnn).performClick();
        // The Next button may be followed by a house interstitial, so next() dismisses it and
        // waits.
        Intent toPermission = next(language);
        assertEquals(UP_PermissionActivity.class.getName(), toPermission.getComponent().getClassName());
        UP_PermissionActivity permission = Robolectric.buildActivity(UP_PermissionActivity.class, toPermission).setup().get();
        permission.findViewById(R.id.btnAllow).performClick();
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, asked);
        // Robolectric shows no system prompt, so the result is fed back by hand: request code 1
        // with all three grants (0) must open the dashboard.
        permission.onRequestPermissionsResult(1, asked, new int[]{0, 0, 0});
        assertEquals(UP_DashboardActivity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationStopAsksForNotificationsThenOpensTheDashboardEvenWhenDenied() {
        Notification_activity stop = Robolectric.buildActivity(Notification_activity.class).setup().get();
        stop.findViewById(R.id.btnAllow).performClick();
        String[] asked = shadowOf(stop).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked);
        // -1 is a denial, and the dashboard must open anyway.
        stop.onRequestPermissionsResult(1, asked, new int[]{-1});
        assertEquals(UP_DashboardActivity.class.getName(), shadowOf(stop).getNextStartedActivity().getComponent().getClassName());
    }
}
