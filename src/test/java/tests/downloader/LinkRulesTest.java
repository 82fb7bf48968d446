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
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest {
    @Test
    public void anotherPlatformsLinkIsNeitherPastedNorFetchedAndClosesTheLoadingDialog() throws Exception {
        String twitter = "http://twitter.test:" + DownloaderSites.port() + "/video/clip";
        ShadowDownloadManager.reset();
        Activity activity = Robolectric.buildActivity(UP_FacebookActivity.class).setup().get();
        EditText link = activity.findViewById(R.id.etLink);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", twitter));
        tap(activity.findViewById(R.id.btnPaste));
        assertEquals("", link.getText().toString());

        link.setText(twitter);
        tap(activity.findViewById(R.id.btnDownload));
        await(() -> false);
        assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());

        for (Class<? extends Activity> screen : java.util.Arrays.asList(UP_MojActivity.class, UP_RoposoActivity.class, UP_ShareChatActivity.class, UP_LikeeActivity.class)) {
            Activity other = Robolectric.buildActivity(screen).setup().get();
            ((EditText) other.findViewById(R.id.etLink)).setText(twitter);
            tap(other.findViewById(R.id.btnDownload));
            assertFalse(screen.getSimpleName(), MediaManager.progressDialog.isShowing());
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aLinkThatCannotBeFetchedOrSavedClosesTheLoadingDialogAndSaysSo() throws Exception {
        int port = DownloaderSites.port();
        ShadowDownloadManager.reset();
        // Links without http:// fail to fetch. Pages of another site: Roposo's names its video only
        // in og:video:url, Likee's names a video gone from the server.
        LocalServer site = new LocalServer(0);
        String media = "http://127.0.0.1:" + port + "/media/";
        site.handle("/", ex -> LocalServer.send(ex, 200, "text/html", (ex.getRequestURI().getPath().startsWith("/likee")
                ? "<script>window.data = {\"video_url\":\"" + media + "gone_4.mp4\"};</script>"
                : "<meta property=\"og:video:url\" content=\"" + media + "clip.mp4\">").getBytes()));
        String other = site.url().replace("127.0.0.1", "%s.test");
        Object[][] cases = {
                {UP_RoposoActivity.class, "roposo.test:" + port + "/video/clip", null},
                {UP_ShareChatActivity.class, "sharechat.test:" + port + "/video/clip", null},
                {UP_LikeeActivity.class, "likee.test:" + port + "/likee/clip", "Download Failed"},
                {UP_LikeeActivity.class, String.format(other, "likee") + "likee/gone", "Download Failed"},
                {UP_RoposoActivity.class, String.format(other, "roposo") + "video/urlonly", "Download Started"},
        };
        for (Object[] c : cases) {
            ShadowToast.reset();
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) c[0]).setup().get();
            ((EditText) activity.findViewById(R.id.etLink)).setText((String) c[1]);
            tap(activity.findViewById(R.id.btnDownload));
            await(() -> c[2] == null ? !MediaManager.progressDialog.isShowing() : ShadowToast.getTextOfLatestToast() != null);
            assertFalse((String) c[1], MediaManager.progressDialog.isShowing());
            assertEquals((String) c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        site.stop();
        assertEquals(media + "clip.mp4", org.robolectric.Shadows.shadowOf(downloads().getRequest(0)).getUri().toString());

        // Offline, Moj closes its dialog and says so.
        Activity moj = Robolectric.buildActivity(UP_MojActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(moj.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((EditText) moj.findViewById(R.id.etLink)).setText("http://moj.test:" + port + "/video/clip");
        tap(moj.findViewById(R.id.btnDownload));
        assertFalse(MediaManager.progressDialog.isShowing());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoTheSiteDoesNotHoldDownloadsNothing() throws Exception {
        int port = DownloaderSites.port();
        AppUtils.apiUrl = "http://127.0.0.1:" + port + "/tiktokapi/api.php";
        ShadowDownloadManager.reset();
        for (Class<? extends Activity> screen : java.util.Arrays.asList(UP_RoposoActivity.class, UP_MojActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            EditText link = activity.findViewById(R.id.etLink);
            String missing = "http://" + (screen == UP_MojActivity.class ? "moj" : "roposo") + ".test:" + port + "/video/missing";
            link.setText(missing);
            tap(activity.findViewById(R.id.btnDownload));
            await(() -> false);
            assertEquals(0, downloads().getRequestCount());
            assertEquals(missing, link.getText().toString());
        }
    }
}
