/*
 * Checks how the download screens treat links they cannot use. A Twitter link is refused by the
 * Facebook screen's paste and download buttons, and on the Moj, Roposo, ShareChat and Likee
 * screens the download tap leaves the shared progress dialog closed. Links without a scheme, and a
 * link tapped while offline, end with that dialog closed and the expected toast. Links to videos
 * the site lacks leave the field as typed and start no download. Each test first calls
 * DownloaderSites.port(), which turns ads off and starts the shared local server.
 */
package tests.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static tests.downloader.DownloaderSites.await;
import static tests.downloader.DownloaderSites.downloads;
import static tests.downloader.DownloaderSites.tap;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_FacebookActivity;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_LikeeActivity;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_MojActivity;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_RoposoActivity;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_ShareChatActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import app.network.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest {
    @Test
    public void anotherPlatformsLinkIsNeitherPastedNorFetchedAndClosesTheLoadingDialog() throws Exception {
        String twitter = "http://twitter.test:" + DownloaderSites.port() + "/video/clip";
        // Clears recorded download requests from earlier tests, so the count below starts at zero.
        ShadowDownloadManager.reset();
        Activity activity = Robolectric.buildActivity(UP_FacebookActivity.class).setup().get();
        EditText link = activity.findViewById(R.id.etLink);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", twitter));
        tap(activity.findViewById(R.id.btnPaste));
        // The clipboard holds the other platform's link, so the paste leaves the field empty.
        assertEquals("", link.getText().toString());

        link.setText(twitter);
        tap(activity.findViewById(R.id.btnDownload));
        // A condition that never holds makes await run its full 500 rounds, giving background work
        // time to finish before the checks.
        await(() -> false);
        assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());

        // MediaManager.progressDialog is static and shared, so each screen's check reads the
        // dialog left by its own tap.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(UP_MojActivity.class, UP_RoposoActivity.class, UP_ShareChatActivity.class, UP_LikeeActivity.class)) {
            Activity other = Robolectric.buildActivity(screen).setup().get();
            ((EditText) other.findViewById(R.id.etLink)).setText(twitter);
            tap(other.findViewById(R.id.btnDownload));
            assertFalse(screen.getSimpleName(), MediaManager.progressDialog.isShowing());
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aLinkThatCannotBeFetchedClosesTheLoadingDialogAndSaysSo() throws Exception {
        int port = DownloaderSites.port();
        // Links without http:// fail to fetch.
        Object[][] cases = {
                {UP_RoposoActivity.class, "roposo.test:" + port + "/video/clip", null},
                {UP_ShareChatActivity.class, "sharechat.test:" + port + "/video/clip", null},
                {UP_LikeeActivity.class, "likee.test:" + port + "/likee/clip", "Download Failed"},
        };
        for (Object[] c : cases) {
            // Clears the toast from the previous case, so an old toast cannot end this case's
            // wait.
            ShadowToast.reset();
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) c[0]).setup().get();
            ((EditText) activity.findViewById(R.id.etLink)).setText((String) c[1]);
            tap(activity.findViewById(R.id.btnDownload));
            // With no toast expected, waits until the dialog closes; otherwise it waits for any
            // toast.
            await(() -> c[2] == null ? !MediaManager.progressDialog.isShowing() : ShadowToast.getTextOfLatestToast() != null);
            assertFalse((String) c[1], MediaManager.progressDialog.isShowing());
            assertEquals((String) c[1], c[2], ShadowToast.getTextOfLatestToast());
        }

        // Offline, Moj closes its dialog and says so.
        Activity moj = Robolectric.buildActivity(UP_MojActivity.class).setup().get();
        // A null active network makes the device look offline to this screen.
        org.robolectric.Shadows.shadowOf(moj.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((EditText) moj.findViewById(R.id.etLink)).setText("http://moj.test:" + port + "/video/clip");
        tap(moj.findViewById(R.id.btnDownload));
        // No await is used here: the dialog must already be closed once the tap's looper idle has
        // run.
        assertFalse(MediaManager.progressDialog.isShowing());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoTheSiteDoesNotHoldDownloadsNothing() throws Exception {
        int port = DownloaderSites.port();
        // Points the media API at the local server, which answers for videos given by id.
        AppUtils.apiUrl = "http://127.0.0.1:" + port + "/tiktokapi/api.php";
        // Reset once, before the loop, so the zero count below holds across both screens together.
        ShadowDownloadManager.reset();
        for (Class<? extends Activity> screen : java.util.Arrays.asList(UP_RoposoActivity.class, UP_MojActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            EditText link = activity.findViewById(R.id.etLink);
            String missing = "http://" + (screen == UP_MojActivity.class ? "moj" : "roposo") + ".test:" + port + "/video/missing";
            link.setText(missing);
            // Reset per screen, so the toast checked comes from this screen's tap.
            ShadowToast.reset();
            tap(activity.findViewById(R.id.btnDownload));
            await(() -> false);
            assertEquals(0, downloads().getRequestCount());
            // The field still holds the failed link afterwards.
            assertEquals(missing, link.getText().toString());
            assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        }
    }
}
