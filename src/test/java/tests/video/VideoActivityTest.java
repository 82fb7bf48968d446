/*
 * Robolectric tests that walk from the folder screen into one folder's video list and on to the
 * player. setUp installs the shared fixture media and builds UP_FolderActivity. openMovies taps
 * the Movies row, checks that the started intent targets UP_VideoActivity and builds that screen
 * from the same intent. The tests cycle the list layouts, play a row and read the recorded
 * history, drive each action of a video's popup, and check that shares carry a content URI with a
 * read grant.
 */
package tests.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tests.video.VideoFixture.click;
import static tests.video.VideoFixture.dialogText;
import static tests.video.VideoFixture.row;
import static tests.video.VideoFixture.text;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_VideoActivity;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_VideoPlayerActivity;
import com.Prireno.VideoPlayerNew.UP_Fragment.UP_FolderActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.gallery.model.HistoryEntry;
import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Built fresh before each test. The tests read every started intent from its shadow, including
     * intents started by later screens; this works because Robolectric keeps started activities in
     * one app-wide queue.
     */
    private UP_FolderActivity folders;

    @Before
    public void setUp() {
        VideoFixture.install();
        folders = Robolectric.buildActivity(UP_FolderActivity.class).setup().get();
    }

    private UP_VideoActivity openMovies() {
        // Rows in these lists start at position 1, and the item counts below show one extra entry
        // ahead of the videos.
        row(folders.findViewById(R.id.recyclerView), 1).findViewById(R.id.llMain).performClick();
        Intent next = shadowOf(folders).getNextStartedActivity();
        assertEquals(UP_VideoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UP_VideoActivity.class, next).setup().get();
    }

    @Test
    public void folderTapShowsThatFoldersVideosInEveryLayout() {
        // Changes one fixture spacing from 3 to 1 before the screen is built, so the span-size
        // check at the end runs under this value.
        AdConfig.altGridSpacing = 1;
        UP_VideoActivity activity = openMovies();
        assertEquals("Movies", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        assertEquals("a.mp4", text(row(rv, 1), R.id.tvName));
        assertEquals("b.mp4", text(row(rv, 2), R.id.tvName));
        // Each tap of the layout button rebuilds the list. With ads off no ad rows appear, so the
        // count stays at 3 (two videos plus the leading entry) and b.mp4 stays at row 2.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.btngrid).performClick();
            assertEquals(3, rv.getAdapter().getItemCount());
            assertEquals("b.mp4", text(row(rv, 2), R.id.tvName));
        }
        // After three taps the list uses a GridLayoutManager, and the video at position 2 spans a
        // single column.
        assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanSizeLookup().getSpanSize(2));

        // A fourth tap, then a fresh screen for the same folder: that screen's first tap must land
        // on the two-column grid, whatever layout the old screen was left in.
        activity.findViewById(R.id.btngrid).performClick();
        UP_VideoActivity again = openMovies();
        again.findViewById(R.id.btngrid).performClick();
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) again.findViewById(R.id.recyclerView)).getLayoutManager()).getSpanCount());
    }

    @Test
    public void rowTapPlaysWithoutAdSlotsAndRecordsHistory() {
        RecyclerView rv = openMovies().findViewById(R.id.recyclerView);
        row(rv, 2).findViewById(R.id.llMain).performClick();
        // The video screen starts the player, yet the intent is read from the folder screen's
        // shadow through the shared queue.
        Intent play = shadowOf(folders).getNextStartedActivity();
        assertEquals(UP_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<?> list = (ArrayList<?>) play.getSerializableExtra("list");
        // The list extra holds only this folder's two videos, in order, each printing as its file
        // path, with no placeholder entries for ad slots.
        assertEquals("[" + VideoFixture.a + ", " + VideoFixture.b + "]", list.toString());
        // Row 2 maps to list index 1, because the leading non-video entry shifts every row number
        // up by one.
        assertEquals(1, play.getIntExtra("position", -1));

        Robolectric.buildActivity(UP_VideoPlayerActivity.class, play).setup();
        // Idling lets the player's posted start-up work run; after that the opened video heads the
        // history.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ArrayList<HistoryEntry> history = MediaManager.adHelper.getHistory();
        assertEquals("b.mp4", history.get(0).getVideoName());
    }

    @Test
    public void popupPlaysSharesShowsPropertiesAndDeletes() {
        RecyclerView videos = folders.findViewById(R.id.recyclerView_videos);
        // After two sortby taps the order is still newest first by modification time (a, b, c from
        // the fixture), so row 3 holds c.mp4, the oldest.
        folders.findViewById(R.id.sortby).performClick();
        folders.findViewById(R.id.sortby).performClick();
        assertEquals("c.mp4", text(row(videos, 3), R.id.tvName));

        row(videos, 3).findViewById(R.id.imgMore).performClick();
        // The popup is a dialog. dialogText and click act on the latest dialog shown, so each
        // popup is reopened right before its next action is used.
        assertEquals("Delete", dialogText(R.id.txt_dlelelte));
        click(R.id.lay_playvideo);
        Intent play = shadowOf(folders).getNextStartedActivity();
        assertEquals(UP_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Row 3 likewise maps to index 2 in the player's list.
        assertEquals(2, play.getIntExtra("position", -1));

        row(videos, 3).findViewById(R.id.imgMore).performClick();
        click(R.id.lay_sharevideo);
        // Sharing starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        Intent send = shadowOf(folders).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The stream is a content URI from the app's file provider, with the file's path under the
        // external root.
        assertEquals(Uri.parse("content://com.Prireno.VideoPlayerNew.provider/external/DCIM/Camera/c.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        row(videos, 3).findViewById(R.id.imgMore).performClick();
        click(R.id.lay_details);
        assertEquals("c.mp4", dialogText(R.id.tvFile));
        assertEquals(VideoFixture.c.getPath(), dialogText(R.id.tvLocation));
        // Size and duration go through the app's own formatters. 63000 is the duration in
        // milliseconds that the fixture gave c.mp4.
        assertEquals(MediaManager.formatFileSize(VideoFixture.c.length()), dialogText(R.id.tvSize));
        assertEquals(MediaManager.formatDuration(63000), dialogText(R.id.tvDuration));

        row(videos, 3).findViewById(R.id.imgMore).performClick();
        // Delete asks for confirmation in an AlertDialog. Its positive button performs the delete,
        // and idling runs the queued work that follows.
        click(R.id.lay_dleltevideo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VideoFixture.idle();
        assertFalse(VideoFixture.c.exists());
        // The adapter held four entries before the delete (three videos plus the leading one) and
        // holds three after it.
        assertEquals(3, videos.getAdapter().getItemCount());
        // The remaining folder's title is replaced by the word Movies before comparing. The folder
        // items then read as the leading null plus a single folder.
        assertEquals("[null, Movies]", UP_FolderActivity.folderGridItems.toString().replace(
                MediaManager.videoFolders.get(0).getTitle(), "Movies"));
        assertTrue(VideoFixture.a.exists() && VideoFixture.b.exists());
    }

    @Test
    public void sharesInTheThreeAndTwoColumnGridsGoThroughTheFileProvider() {
        RecyclerView videos = folders.findViewById(R.id.recyclerView_videos);
        // Shares twice, once in the starting layout and once after a sortby tap, expecting the
        // same URI both times. Without the read grant, the receiving app could not open the
        // content URI.
        for (int i = 0; i < 2; i++) {
            row(videos, 1).findViewById(R.id.imgMore).performClick();
            click(R.id.lay_sharevideo);
            Intent send = shadowOf(folders).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("content://com.Prireno.VideoPlayerNew.provider/external/Movies/a.mp4",
                    send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            folders.findViewById(R.id.sortby).performClick();
        }
    }
}
