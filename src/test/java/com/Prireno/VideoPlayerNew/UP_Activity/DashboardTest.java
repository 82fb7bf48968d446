/*
 * Robolectric tests for UP_DashboardActivity. Without the media-read permissions, a tile only asks
 * for them. With them, each tile and drawer entry starts its screen or link. The rate button
 * depends on the Rate_btn preference, and back must be pressed twice within the exit window. Each
 * dashboard is built after StartSteps.splash(), and the intents it starts are read one at a time
 * through StartSteps.next.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Fragment.UP_FolderActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.Prireno.VideoPlayerNew.UP_Activity.StartSteps.next;
import static com.Prireno.VideoPlayerNew.UP_Activity.StartSteps.splash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * JUnit runs this after every test, failed ones included, so StartSteps.restore() runs before
     * the next test even when an assertion fails.
     */
    @After
    public void restore() {
        StartSteps.restore();
    }
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    /**
     * The Play Store page of the app's own package. The rate links and the share text must equal
     * it exactly.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.Prireno.VideoPlayerNew";

    /**
     * Permissions are granted before the activity is built, so it sees them from its first
     * lifecycle call.
     */
    private static UP_DashboardActivity dashboard(boolean storage) throws Exception {
        splash();
        if (storage) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        }
        return Robolectric.buildActivity(UP_DashboardActivity.class).setup().get();
    }

    /**
     * Returns the started screen's class name for an explicit intent, or action and data for a
     * link, e.g. "android.intent.action.VIEW " followed by the store URL.
     */
    private static String opened(UP_DashboardActivity dashboard, int id) throws InterruptedException {
        dashboard.findViewById(id).performClick();
        Intent intent = next(dashboard);
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void withoutStorageATileAsksForItAndOpensNothing() throws Exception {
        UP_DashboardActivity dashboard = dashboard(false);
        // Drops any intent started while the dashboard was set up, so the final null check sees
        // only what the tap started.
        shadowOf(dashboard).getNextStartedActivity();
        dashboard.findViewById(R.id.imgMusicPlayer).performClick();
        // Only the number of requested permissions is compared: all three media permissions are
        // asked for in one request.
        assertEquals(MEDIA.length, shadowOf(dashboard).getLastRequestedPermission().requestedPermissions.length);
        StartSteps.await(() -> true);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void withStorageEachTileAndMenuItemOpensItsScreen() throws Exception {
        UP_DashboardActivity dashboard = dashboard(true);
        assertEquals(View.GONE, dashboard.findViewById(R.id.rate).getVisibility());
        assertEquals(UP_FolderActivity.class.getName(), opened(dashboard, R.id.imgVideoPlayer));
        assertEquals(UP_DownloaderHomeActivity.class.getName(), opened(dashboard, R.id.imgVideoDownloader));
        assertEquals(UP_MusicActivity.class.getName(), opened(dashboard, R.id.imgMusicPlayer));
        assertEquals(UP_GalleryActivity.class.getName(), opened(dashboard, R.id.imgGallery));
        assertEquals(UP_ThemeActivity.class.getName(), opened(dashboard, R.id.imgTheme));

        dashboard.findViewById(R.id.opendrawer).performClick();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.popupview).getVisibility());
        assertEquals(UP_FolderActivity.class.getName(), opened(dashboard, R.id.icvideoplay));
        assertEquals(UP_MusicActivity.class.getName(), opened(dashboard, R.id.ic_musicplayer));
        assertEquals(UP_GalleryActivity.class.getName(), opened(dashboard, R.id.ic_imagegallary));
        assertEquals(UP_ThemeActivity.class.getName(), opened(dashboard, R.id.ic_themes));
        assertEquals(Intent.ACTION_VIEW + " " + AdPreferences.getPrivacy(), opened(dashboard, R.id.app_privacy));
        assertEquals(Intent.ACTION_VIEW + " " + STORE, opened(dashboard, R.id.app_rate));
        assertEquals(Intent.ACTION_VIEW + " " + AdPreferences.getPublication(), opened(dashboard, R.id.moreapp));
        // Sharing goes through a chooser, so the text is read from the intent wrapped in its
        // EXTRA_INTENT.
        dashboard.findViewById(R.id.app_shareapp).performClick();
        Intent share = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        // The preference is set before a new dashboard is built. With it, the downloader tile is
        // hidden and the rate button opens the store.
        AdPreferences.putInt("Rate_btn", 1);
        UP_DashboardActivity withRate = Robolectric.buildActivity(UP_DashboardActivity.class).setup().get();
        assertEquals(View.GONE, withRate.findViewById(R.id.imgVideoDownloader).getVisibility());
        assertEquals(Intent.ACTION_VIEW + " " + STORE, opened(withRate, R.id.rate));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        UP_DashboardActivity dashboard = dashboard(true);
        dashboard.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Advancing the looper clock 2.5 s, past the two-second window, turns the next back into a
        // first press again, so it only shows the toast. The press after it falls inside the
        // window and finishes the activity.
        shadowOf(dashboard.getMainLooper()).idleFor(Duration.ofMillis(2500));
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }
}
