/*
 * Robolectric tests of list rules, each run after the shared fixture is installed. They cover
 * removing a history record, deleting in the two-column grid when a file has already vanished, and
 * repeated deletes across layouts. They also cover the tag shown for each video's folder and the
 * empty view when no video exists. Each test builds its own screens and uses the shared row, click
 * and delete helpers.
 */
package tests.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tests.video.VideoFixture.click;
import static tests.video.VideoFixture.row;
import static tests.video.VideoFixture.text;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_VideoActivity;
import com.Prireno.VideoPlayerNew.UP_Fragment.UP_FolderActivity;
import com.Prireno.VideoPlayerNew.UP_Fragment.UP_HistoryActivity;
import com.Prireno.VideoPlayerNew.UP_Fragment.UP_VideoFragment;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.gallery.model.HistoryEntry;
import host.HostMedia;

@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {
    @Before
    public void setUp() {
        VideoFixture.install();
    }

    @Test
    public void removingAHistoryRecordRebindsTheRowsBelow() {
        // The folder screen is built first so that MediaManager.videos holds the fixture videos
        // before they are added to the history.
        Robolectric.buildActivity(UP_FolderActivity.class).setup();
        for (HistoryEntry e : MediaManager.videos) {
            MediaManager.adHelper.addHistory(e);
        }
        UP_HistoryActivity history = Robolectric.buildActivity(UP_HistoryActivity.class).setup().get();
        RecyclerView rv = history.findViewById(R.id.recyclerView);
        // History lists the latest addition first, so row 1 holds c. Removing it needs no
        // confirmation, and the rows below move up showing their own names.
        row(rv, 1).findViewById(R.id.imgMore).performClick();
        click(R.id.lay_dleltevideo);
        assertEquals("b.mp4", text(row(rv, 1), R.id.tvName));
        assertEquals("a.mp4", text(row(rv, 2), R.id.tvName));
        // Removing a history record leaves the file itself on disk.
        assertTrue(VideoFixture.c.exists());
    }

    @Test
    public void deleteInTheTwoColumnGridSkipsAFileAlreadyGone() {
        UP_FolderActivity folders = Robolectric.buildActivity(UP_FolderActivity.class).setup().get();
        row(folders.findViewById(R.id.recyclerView), 1).findViewById(R.id.llMain).performClick();
        // Android hands the screen a copy of the folder.
        Parcel parcel = Parcel.obtain();
        shadowOf(folders).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UP_VideoActivity activity = Robolectric.buildActivity(UP_VideoActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        // One tap of the layout button gives the two-column grid, as the span-count check in
        // VideoActivityTest shows.
        activity.findViewById(R.id.btngrid).performClick();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);

        // a.mp4 is removed behind the app's back. Deleting its row then changes nothing, and the
        // adapter keeps all three entries.
        assertTrue(VideoFixture.a.delete());
        row(rv, 1).findViewById(R.id.imgMore).performClick();
        click(R.id.lay_dleltevideo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VideoFixture.idle();
        assertEquals(3, rv.getAdapter().getItemCount());

        // Deleting b.mp4 at row 2 removes the file and its row, and the Movies folder item drops
        // to one video.
        row(rv, 2).findViewById(R.id.imgMore).performClick();
        click(R.id.lay_dleltevideo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VideoFixture.idle();
        assertFalse(VideoFixture.b.exists());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(1, UP_FolderActivity.folderGridItems.get(1).getItems().size());
        // Both files are gone now, and no layout brings one back.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.btngrid).performClick();
            assertEquals(0, rv.getAdapter().getItemCount());
        }
    }

    @Test
    public void eachDeleteTakesItsOwnRowAndNoLayoutBringsItBack() {
        for (char name = 'd'; name <= 'g'; name++) {
            // Four more videos go into Download, all older than c.mp4: 1000 * (200 - 'd') is
            // 100000 ms for d, down to 97000 for g. The newest-first order is then a, b, c, d, e,
            // f, g.
            HostMedia.put("Download/" + name + ".mp4", 1000, null, null).setLastModified(1000L * (200 - name));
        }
        UP_FolderActivity folders = Robolectric.buildActivity(UP_FolderActivity.class).setup().get();
        RecyclerView rv = folders.findViewById(R.id.recyclerView_videos);
        String[] firstRows = {"a.mp4", "c.mp4", "e.mp4", "g.mp4"};
        // Each round deletes the top two rows, checks that the next video moved up, then switches
        // layout with sortby. a and b go, then c and d, then e and f, leaving g.
        for (int i = 0; i < 3; i++) {
            assertEquals(firstRows[i], text(row(rv, 1), R.id.tvName));
            VideoFixture.delete(rv, 1);
            VideoFixture.delete(rv, 1);
            assertEquals(firstRows[i + 1], text(row(rv, 1), R.id.tvName));
            folders.findViewById(R.id.sortby).performClick();
        }
        assertEquals("g.mp4", text(row(rv, 1), R.id.tvName));
        // Movies and DCIM/Camera are empty now: only Download is left, in every folder layout.
        folders.findViewById(R.id.sortby).performClick();
        // A count of 2 is the leading entry plus Download.
        assertEquals(2, ((RecyclerView) folders.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void tagsFollowTheParentFolder() {
        for (File f : new File[]{VideoFixture.a, VideoFixture.b, VideoFixture.c}) {
            f.delete();
        }
        // The modification times put the rows in the order d, e, f.
        HostMedia.put("Download/d.mp4", 1000, null, null).setLastModified(3_000_000L);
        HostMedia.put("Download/sub/e.mp4", 1000, null, null).setLastModified(2_000_000L);
        HostMedia.put("WhatsApp/Media/WhatsApp Video/f.mp4", 1000, null, null).setLastModified(1_000_000L);
        RecyclerView rv = Robolectric.buildActivity(UP_VideoFragment.class).setup().get().findViewById(R.id.recyclerView);
        // This list starts at position 0. The file directly in Download is tagged Download, the
        // one in a subfolder of Download gets an empty tag, and the third gets the name of its top
        // folder.
        assertEquals("Download", text(row(rv, 0), R.id.tvTag));
        assertEquals("", text(row(rv, 1), R.id.tvTag));
        assertEquals("WhatsApp", text(row(rv, 2), R.id.tvTag));
    }

    @Test
    public void noVideosShowsTheEmptyView() {
        for (File f : new File[]{VideoFixture.a, VideoFixture.b, VideoFixture.c}) {
            f.delete();
        }
        UP_FolderActivity folders = Robolectric.buildActivity(UP_FolderActivity.class).setup().get();
        // Idling runs any posted work before the empty view is checked.
        VideoFixture.idle();
        assertEquals(View.VISIBLE, folders.findViewById(R.id.llNoData).getVisibility());
        // The folder adapter then has no entries at all, not even the leading one.
        assertEquals(0, ((RecyclerView) folders.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
