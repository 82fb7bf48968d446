/*
 * Drives the status browser, the status and download video player, and the downloaded-videos list
 * under Robolectric, using status files the test writes itself. Each test builds an activity and
 * taps its views through the DownloaderSites helpers, then checks started intents, files on disk
 * and toasts. The status list is read from the static UP_WhatsappActivity.videoPaths after a
 * refresh, so that refresh must run before the list is read. Saved copies go into
 * AppUtils.whatsAppDir under the status file's own name, and a second save on the same item
 * deletes that copy.
 */
package tests.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tests.downloader.DownloaderSites.tap;
import static tests.downloader.DownloaderSites.write;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_DownloadVideoActivity;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_WhatsappActivity;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_WhatsappVideoPlayerActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import app.network.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class WhatsappTest {
    @Before
    public void setUp() throws Exception {
        DownloaderSites.port();
    }

    @Test
    public void statusesAreListedRefreshedSavedUnsavedAndShared() throws Exception {
        Activity activity = Robolectric.buildActivity(UP_WhatsappActivity.class).setup().get();
        // No status files have been written yet, so the empty-state view is expected to show.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoData).getVisibility());

        // The jpg is left out of the expected set, so only mp4 files are expected to be listed,
        // including those in the old subfolder and in the Business folder.
        write("WhatsApp/Media/.Statuses/d.jpg");
        File a = write("WhatsApp/Media/.Statuses/a.mp4");
        File b = write("WhatsApp/Media/.Statuses/old/b.mp4");
        File c = write("WhatsApp Business/Media/.Statuses/c.mp4");
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, which runs the same refresh a swipe would without simulating the
        // gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swiperefreshlayout))).onRefresh();
        // The lists are compared as sets, so the order of videoPaths is not checked.
        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath(), c.getPath())), new HashSet<>(UP_WhatsappActivity.videoPaths));
        assertEquals(View.GONE, activity.findViewById(R.id.llNoData).getVisibility());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out its
        // rows, so the test waits for row 0 first.
        DownloaderSites.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        View cell = list.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is assumed to show videoPaths.get(0), so the adapter must bind rows in the list's
        // own order.
        File status = new File(UP_WhatsappActivity.videoPaths.get(0));
        File copy = new File(AppUtils.whatsAppDir, status.getName());
        // The first tap copies the status byte for byte; the second tap on the same cell removes
        // the copy, so save works as a toggle.
        tap(cell.findViewById(R.id.imgSave));
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(copy.toPath()));
        tap(cell.findViewById(R.id.imgSave));
        assertFalse(copy.exists());

        tap(cell.findViewById(R.id.imgShare));
        // Share starts a chooser, and the ACTION_SEND intent is nested in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(content(status), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A status gone from WhatsApp's folder since the list was read is not saved.
        byte[] bytes = Files.readAllBytes(status.toPath());
        status.delete();
        tap(cell.findViewById(R.id.imgSave));
        assertFalse(copy.exists());
        assertEquals("Video not saved.", ShadowToast.getTextOfLatestToast());
        // The bytes are written back so that the thumbnail tap below opens a file that still
        // exists.
        Files.write(status.toPath(), bytes);

        tap(cell.findViewById(R.id.imgThumbnail));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(UP_WhatsappVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the status through the "videoPath" string extra, which is the same
        // key the player test below supplies.
        assertEquals(status.getPath(), play.getStringExtra("videoPath"));
    }

    @Test
    public void playerPlaysSavesThenDeletesTheCopyAndSends() throws Exception {
        File status = write("WhatsApp/Media/.Statuses/a.mp4");
        Intent intent = new Intent().putExtra("videoPath", status.getPath());
        Activity player = Robolectric.buildActivity(UP_WhatsappVideoPlayerActivity.class, intent).setup().get();
        // The shadow exposes the URI string set on the VideoView, which is expected to equal the
        // plain file path.
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView));
        assertEquals(status.getPath(), video.getVideoURIString());
        // Robolectric never prepares media, so onPrepared is called by hand (with a null player)
        // to check that playback starts once the video is ready.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // The label follows whether the copy exists: "Download" before it is saved and "Delete"
        // afterwards.
        TextView label = player.findViewById(R.id.tvDownload);
        File copy = new File(AppUtils.whatsAppDir, "a.mp4");
        assertEquals("Download", label.getText().toString());
        tap(player.findViewById(R.id.imgDownload));
        assertTrue(copy.exists());
        assertEquals("Delete", label.getText().toString());

        tap(player.findViewById(R.id.imgShare));
        Intent chosen = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, chosen.getAction());
        assertEquals(content(status), chosen.getParcelableExtra(Intent.EXTRA_STREAM));
        tap(player.findViewById(R.id.imgWhatsapp));
        // The direct send is aimed at package com.whatsapp with no chooser, so the next started
        // intent is the send intent itself.
        Intent send = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(content(status), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A second tap on the same button removes the copy and closes the player.
        tap(player.findViewById(R.id.imgDownload));
        assertFalse(copy.exists());
        assertTrue(player.isFinishing());

        // A status gone from WhatsApp's folder since the player opened is not saved.
        Activity again = Robolectric.buildActivity(UP_WhatsappVideoPlayerActivity.class, intent).setup().get();
        // The file is deleted after the second player has been set up, so it existed when that
        // player opened.
        status.delete();
        tap(again.findViewById(R.id.imgDownload));
        assertFalse(copy.exists());
        assertEquals("Download", ((TextView) again.findViewById(R.id.tvDownload)).getText().toString());
        assertEquals("Video not saved.", ShadowToast.getTextOfLatestToast());
    }

    private static Uri content(File file) {
        return Uri.parse("content://com.Prireno.VideoPlayerNew.provider/external/"
                + file.getPath().substring(android.os.Environment.getExternalStorageDirectory().getPath().length() + 1).replace(" ", "%20"));
    }

    @Test
    public void downloadedVideosAreListedAndATapPlaysOneThatDeletesItself() throws Exception {
        File saved = new File(MediaManager.getDownloadPath("Roposo"), "roposo_1.mp4");
        // Sixteen zero bytes are enough for the file to exist and be listed.
        Files.write(saved.toPath(), new byte[16]);
        Activity activity = Robolectric.buildActivity(UP_DownloadVideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        DownloaderSites.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgThumbnail));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(UP_WhatsappVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The list passes the absolute path, whereas the status list passes the path as written.
        assertEquals(saved.getAbsolutePath(), play.getStringExtra("videoPath"));

        Activity player = Robolectric.buildActivity(UP_WhatsappVideoPlayerActivity.class, play).setup().get();
        // A file opened from the downloads folder counts as already saved, so the player offers
        // "Delete" straight away.
        assertEquals("Delete", ((TextView) player.findViewById(R.id.tvDownload)).getText().toString());
        tap(player.findViewById(R.id.imgDownload));
        assertFalse(saved.exists());
        // The delete removes the downloaded file itself and leaves no copy in the status-save
        // folder.
        assertFalse(new File(AppUtils.whatsAppDir, saved.getName()).exists());
    }
}
