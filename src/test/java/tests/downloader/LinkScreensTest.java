/*
 * Drives each of twelve platform download screens against the local server. Each screen must
 * reject an empty field and a non-link with toasts, and paste the platform link from the
 * clipboard. Its download then has to reach the expected place. Likee writes the file itself, so
 * the saved bytes are compared with the reference clip. The others enqueue one DownloadManager
 * request, which is checked for its source URL and destination name. Screens are handled one after
 * another, and the download requests are reset before each.
 */
package tests.downloader;

import static tests.downloader.DownloaderSites.await;
import static tests.downloader.DownloaderSites.downloads;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Activity.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import app.network.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LinkScreensTest {
    /** Screen, link path on the platform's host, and the folder its download goes to. */
    private static final Object[][] SCREENS = {
            {UP_InstagramActivity.class, "instagram", "/p/clip/", AppUtils.instagramDir},
            {UP_FacebookActivity.class, "facebook", "/video/clip", AppUtils.facebookDir},
            {UP_TwitterActivity.class, "twitter", "/video/clip", AppUtils.twitterDir},
            {UP_MitronActivity.class, "mitron", "/video/clip", AppUtils.mitronDir},
            {UP_JoshActivity.class, "josh", "/video/clip", AppUtils.joshDir},
            {UP_MojActivity.class, "moj", "/video/clip", AppUtils.mojDir},
            {UP_ShareChatActivity.class, "sharechat", "/video/clip", AppUtils.shareChatDir},
            {UP_ChingariActivity.class, "chingari", "/video/clip", AppUtils.chingariDir},
            {UP_MxTakaTakActivity.class, "mxtakatak", "/video/clip", AppUtils.mxTakaTakDir},
            {UP_LikeeActivity.class, "likee", "/likee/clip", AppUtils.likeeDir},
            {UP_SnackVideoActivity.class, "snackvideo", "/video/clip", AppUtils.snackVideoDir},
            {UP_RoposoActivity.class, "roposo", "/video/clip", AppUtils.roposoDir},
    };

    /**
     * The timeout bounds the whole loop, including each await of up to about 500 rounds.
     */
    @SuppressWarnings("unchecked")
    @Test(timeout = 120000)
    public void eachScreenChecksPastesAndDownloadsThePlatformsVideo() throws Exception {
        int port = DownloaderSites.port();
        // Points the media API at the local server, so Moj's media lookup goes to 127.0.0.1.
        AppUtils.apiUrl = "http://127.0.0.1:" + port + "/tiktokapi/api.php";
        // The reference video is read relative to the test's working directory and compared with
        // Likee's saved file.
        byte[] clip = Files.readAllBytes(new File("stubs/stubs/server/clip.mp4").toPath());
        for (Object[] screen : SCREENS) {
            String name = (String) screen[1];
            String host = "http://" + name + ".test:" + port;
            File dir = (File) screen[3];
            ShadowDownloadManager.reset();
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            EditText link = activity.findViewById(R.id.etLink);

            // Toasts are checked right after performClick, without idling, so the empty and
            // invalid checks must give their answer without waiting.
            activity.findViewById(R.id.btnDownload).performClick();
            assertEquals(name, "Enter Url", ShadowToast.getTextOfLatestToast());
            link.setText("not a link");
            activity.findViewById(R.id.btnDownload).performClick();
            assertEquals(name, "Enter Valid Url", ShadowToast.getTextOfLatestToast());

            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", host + screen[2]));
            activity.findViewById(R.id.btnPaste).performClick();
            // The paste copies the clipboard link into the field unchanged.
            assertEquals(name, host + screen[2], link.getText().toString());

            activity.findViewById(R.id.btnDownload).performClick();
            if (activity instanceof UP_LikeeActivity) {
                File saved = new File(dir, "clip.mp4");
                // Waits until the file reaches the reference length, then compares the contents
                // byte by byte.
                await(() -> saved.length() == clip.length);
                assertArrayEquals(name, clip, Files.readAllBytes(saved.toPath()));
                continue;
            }
            // The other screens enqueue a request instead of writing the file, so the wait counts
            // DownloadManager requests.
            await(() -> downloads().getRequestCount() == 1);
            assertEquals(name, 1, downloads().getRequestCount());
            DownloadManager.Request request = downloads().getRequest(0);
            // Moj's video URL comes from the API host rather than from the platform host in the
            // link.
            String videoHost = activity instanceof UP_MojActivity ? "http://127.0.0.1:" + port : host;
            assertEquals(name, videoHost + "/media/clip.mp4", org.robolectric.Shadows.shadowOf(request).getUri().toString());
            String destination = org.robolectric.Shadows.shadowOf(request).getDestination().getPath();
            // The file name is the platform's label, an underscore, digits and .mp4, for example
            // facebook_123.mp4 in the Facebook folder.
            assertTrue(name + " " + destination, destination.matches(dir.getAbsolutePath() + "/" + name + "_\\d+\\.mp4"));
        }
    }
}
