/*
 * Tests the splash against a local config server. Fetched values must reach AdPreferences,
 * AdConfig, AppUtils and the house-ad list. A failed or malformed config must show a retry dialog
 * that fetches again on OK. An update flag must show a dialog that opens the store page. Start
 * must route to the intro, then the notification stop, then the dashboard on successive runs. The
 * server URL and settings file are swapped through the system properties videoplayer.baseUrl and
 * videoplayer.settings, and each test that changes one restores it in finally so later tests see
 * the stock config.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;
import com.Prireno.VideoPlayerNew.UP_ManageAD.ApiClientProvider;
import com.Prireno.VideoPlayerNew.UP_ManageAD.NetworkDialogHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import app.network.AppUtils;
import config.AdConfig;
import stubs.server.LocalServer;

import static com.Prireno.VideoPlayerNew.UP_Activity.StartSteps.await;
import static com.Prireno.VideoPlayerNew.UP_Activity.StartSteps.next;
import static com.Prireno.VideoPlayerNew.UP_Activity.StartSteps.splash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void restore() {
        StartSteps.restore();
    }

    @Test
    public void configFromTheServerLandsWhereTheScreensReadIt() throws Exception {
        splash();
        // Each value asserted here comes from the stub settings file, not from a default.
        assertEquals(1, AdPreferences.getIsIntroShow());
        assertEquals("custom_ad_list.php", AdPreferences.getCustomPhpFile());
        assertTrue(AdPreferences.getPrivacy().endsWith("files/privacy.html"));
        assertEquals(4, AdConfig.gridAdInterval);
        assertEquals(6, AdConfig.listAdInterval);
        assertEquals(3, AdConfig.swipeAdInterval);
        assertEquals(101, AppUtils.gridColumns);
        // House ads arrive after the config, so the test waits until both entries of the stub list
        // are present.
        await(() -> NetworkDialogHelper.customApps.size() == 2);
        assertEquals("House app one", NetworkDialogHelper.customApps.get(0).getTitle());
        assertFalse(NetworkDialogHelper.progressDialog.isShowing());
        // The stub config does not ask for an update, so no shown dialog may carry the update
        // button.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.update) != null));
    }

    @Test
    public void failedConfigOffersRetryAndTheSecondOkUnlocksStart() throws Exception {
        // Starting and at once stopping a server on port 0 gives a URL where nothing listens, so
        // every config request fails.
        LocalServer down = new LocalServer(0);
        down.stop();
        // The working server's URL is kept so finally can restore it.
        String url = host.HostStart.start();
        System.setProperty("videoplayer.baseUrl", down.url());
        // Clearing the cached client makes ApiClientProvider build a new one with the changed base
        // URL. It is cleared again in finally so the next test does not reuse the dead one.
        ReflectionHelpers.setStaticField(ApiClientProvider.class, "defaultClient", null);
        try {
            UP_SplashActivity splash = Robolectric.buildActivity(UP_SplashActivity.class).setup().get();
            AlertDialog first = retryDialog();
            first.findViewById(R.id.btappOk).performClick();
            AlertDialog second = retryDialog();
            // assertNotSame proves the OK closed the first dialog and the retry failed again with
            // a fresh one, rather than leaving the first open.
            assertNotSame(first, second);
            second.findViewById(R.id.btappOk).performClick();
            // After the second OK, Start must appear even though the base URL still points at the
            // stopped server.
            View start = splash.findViewById(R.id.btnGetStart);
            await(() -> start.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("videoplayer.baseUrl", url);
            ReflectionHelpers.setStaticField(ApiClientProvider.class, "defaultClient", null);
        }
    }

    @Test
    public void aConfigThatIsNoJsonOrAMissingHouseAdListOffersRetry() throws Exception {
        host.HostStart.start();
        File file = File.createTempFile("settings", ".json");
        // "[]" is valid JSON but not an object, so the config cannot be read and the retry dialog
        // appears.
        Files.write(file.toPath(), "[]".getBytes());
        System.setProperty("videoplayer.settings", file.getPath());
        try {
            Robolectric.buildActivity(UP_SplashActivity.class).setup();
            AlertDialog first = retryDialog();
            assertFalse(NetworkDialogHelper.progressDialog.isShowing());

            // The config answers, but the house-ad list it names is not on the server.
            JSONObject settings = new JSONObject(new String(Files.readAllBytes(new File("stubs/config/settings.json").toPath())));
            // The file is rewritten between attempts, so the retry reads the stub settings except
            // that Customphpfile names a list the server lacks.
            Files.write(file.toPath(), settings.put("Customphpfile", "gone.php").toString().getBytes());
            first.findViewById(R.id.btappOk).performClick();
            // A new retry dialog shows that a missing house-ad list also counts as a failed start.
            assertNotSame(first, retryDialog());
        } finally {
            System.clearProperty("videoplayer.settings");
        }
    }

    /**
     * Polls until a showing dialog with the OK button exists and returns the last such one in
     * shown order. The one-element array lets the lambda pass its result out.
     */
    private static AlertDialog retryDialog() throws InterruptedException {
        AlertDialog[] dialog = new AlertDialog[1];
        // The latest showing one: house ads may show (progress) dialogs after it.
        await(() -> (dialog[0] = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(R.id.btappOk) != null).reduce((a, b) -> b).orElse(null)) != null);
        return dialog[0];
    }

    @Test
    public void updateDialogOpensThisAppsStorePage() throws Exception {
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(new File("stubs/config/settings.json").toPath())));
        // A copy of the stub settings turns the update dialog on with the version list "15,17";
        // everything else stays stock.
        settings.put("Updatedialog", "1").put("Updateappversion", "15,17");
        File file = File.createTempFile("settings", ".json");
        Files.write(file.toPath(), settings.toString().getBytes());
        System.setProperty("videoplayer.settings", file.getPath());
        try {
            UP_SplashActivity splash = splash().get();
            // The dialog is picked by its update button because house-ad dialogs may be shown too.
            Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.update) != null).findFirst().get();
            update.findViewById(R.id.update).performClick();
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals("https://play.google.com/store/apps/details?id=com.Prireno.VideoPlayerNew", store.getDataString());
            // Tapping update must also close the dialog.
            assertFalse(update.isShowing());
        } finally {
            System.clearProperty("videoplayer.settings");
        }
    }

    @Test
    public void startGoesToTheIntroOnceThenTheNotificationStopOnceThenTheDashboard() throws Exception {
        // Each pass runs a fresh splash in the same process. State saved by earlier passes
        // survives splash(), whose restore() resets only the statics it lists, so the first Start
        // goes to privacy, the second to Notification_activity and the third to the dashboard.
        for (Class<?> expected : new Class<?>[]{UP_PrivacyActivity.class, Notification_activity.class, UP_DashboardActivity.class}) {
            UP_SplashActivity splash = splash().get();
            splash.findViewById(R.id.btnGetStart).performClick();
            assertEquals(expected.getName(), next(splash).getComponent().getClassName());
            // The splash must finish itself after every Start.
            assertTrue(splash.isFinishing());
        }
    }
}
