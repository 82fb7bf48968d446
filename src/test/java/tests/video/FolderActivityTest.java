/*
 * Checks the folder screen and the two screens it opens, the all-videos list and the history list,
 * against the videos that VideoFixture installs before each test. The tests tap the layout buttons
 * and check the grid span, using 0 for a plain list, and check the button icons, the ad row and
 * the row texts. The history test loads every fixture video into history first, then removes
 * records one at a time while changing layouts.
 */
package tests.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tests.video.VideoFixture.click;
import static tests.video.VideoFixture.row;
import static tests.video.VideoFixture.text;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Fragment.UP_FolderActivity;
import com.Prireno.VideoPlayerNew.UP_Fragment.UP_HistoryActivity;
import com.Prireno.VideoPlayerNew.UP_Fragment.UP_VideoFragment;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.gallery.model.HistoryEntry;
import app.network.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
    private UP_FolderActivity activity;

    @Before
    public void setUp() {
        VideoFixture.install();
        activity = Robolectric.buildActivity(UP_FolderActivity.class).setup().get();
    }

    /**
     * Any layout manager that is not a grid is reported as span 0, so the list layout can be
     * compared as a number.
     */
    private static int span(RecyclerView rv) {
        return rv.getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) rv.getLayoutManager()).getSpanCount() : 0;
    }

    @Test
    public void listsFoldersAndSwitchesLayouts() {
        RecyclerView folders = activity.findViewById(R.id.recyclerView);
        RecyclerView videos = activity.findViewById(R.id.recyclerView_videos);
        // Row 0 is the ad row, and the folder rows start at row 1.
        assertNotNull(row(folders, 0).findViewById(R.id.relAd_bignative));
        assertEquals("Movies", text(row(folders, 1), R.id.tvName));
        assertEquals("2 Videos", text(row(folders, 1), R.id.tvVideoCount));
        assertEquals("Camera", text(row(folders, 2), R.id.tvName));

        activity.findViewById(R.id.folder_btn).performClick();
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals(View.VISIBLE, videos.getVisibility());
        assertEquals(4, videos.getAdapter().getItemCount());

        // Each tap on sortby moves to the next span (2, then 1, then 3) with the icon to match,
        // and the ad row stays first in every layout.
        int[] spans = {2, 1, 3};
        int[] icons = {R.drawable.new_vdp_app_grid2, R.drawable.new_vdp_app_grid1, R.drawable.new_vdp_app_grid3};
        ImageView sortBy = activity.findViewById(R.id.sortby);
        for (int i = 0; i < spans.length; i++) {
            sortBy.performClick();
            assertEquals(spans[i], span(folders));
            assertEquals(icons[i], shadowOf(sortBy.getDrawable()).getCreatedFromResId());
            assertNotNull(row(folders, 0).findViewById(R.id.relAd_bignative));
        }
        // In the 3-column videos grid, position 0 spans all three columns.
        assertEquals(3, ((GridLayoutManager) videos.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));

        // sortby1 switches the stored view type between list and grid; going back to grid restores
        // the 3-column span chosen before.
        activity.findViewById(R.id.sortby1).performClick();
        assertEquals("list", AppUtils.getViewType(activity));
        assertEquals(0, span(folders));
        activity.findViewById(R.id.sortby1).performClick();
        assertEquals("grid", AppUtils.getViewType(activity));
        assertEquals(3, span(folders));
    }

    @Test
    public void opensAllVideosListOrGrid() {
        activity.findViewById(R.id.openvidofrag).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UP_VideoFragment.class.getName(), next.getComponent().getClassName());
        UP_VideoFragment all = Robolectric.buildActivity(UP_VideoFragment.class, next).setup().get();
        RecyclerView rv = all.findViewById(R.id.recyclerView);
        assertEquals("a.mp4", text(row(rv, 0), R.id.tvName));
        assertEquals(3, rv.getAdapter().getItemCount());
        // After a row is deleted, switching to the grid still shows two items, so the deletion
        // survives the layout change.
        VideoFixture.delete(rv, 0);
        all.findViewById(R.id.verticlehori).performClick();
        assertEquals(2, span(rv));
        assertEquals(2, rv.getAdapter().getItemCount());
        all.findViewById(R.id.verticlehori).performClick();
        assertEquals(0, span(rv));
        all.findViewById(R.id.verticlehori).performClick();

        // A new instance built from the same intent is expected to reach the 2-column grid after
        // one tap.
        UP_VideoFragment again = Robolectric.buildActivity(UP_VideoFragment.class, next).setup().get();
        VideoFixture.idle();
        again.findViewById(R.id.verticlehori).performClick();
        assertEquals(2, span(again.findViewById(R.id.recyclerView)));
    }

    @Test
    public void historyNewestFirstAndOnlyRemovesRecords() {
        // Loops over a copy of the list while every video is added to history.
        for (HistoryEntry e : new ArrayList<>(MediaManager.videos)) {
            MediaManager.adHelper.addHistory(e);
        }
        activity.findViewById(R.id.openhistoryfrag).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UP_HistoryActivity.class.getName(), next.getComponent().getClassName());
        UP_HistoryActivity history = Robolectric.buildActivity(UP_HistoryActivity.class, next).setup().get();
        RecyclerView rv = history.findViewById(R.id.recyclerView);
        // History starts as a 3-column grid, and each sortby_history tap moves to 2 columns and
        // then to a list. Row 1 is expected to hold the newest remaining record: c, then b, then
        // a.
        int[] spans = {3, 2, 0};
        String[] names = {"c.mp4", "b.mp4", "a.mp4"};
        for (int i = 0; i < spans.length; i++) {
            if (i > 0) {
                history.findViewById(R.id.sortby_history).performClick();
            }
            assertEquals(spans[i], span(rv));
            assertEquals(names[i], text(row(rv, 1), R.id.tvName));
            row(rv, 1).findViewById(R.id.imgMore).performClick();
            assertEquals("Remove History", VideoFixture.dialogText(R.id.txt_dlelelte));
            click(R.id.lay_dleltevideo);
            assertFalse(MediaManager.adHelper.getHistory().toString().contains(names[i]));
        }
        // Removing history records leaves the video files on disk.
        assertTrue(VideoFixture.c.exists());
    }
}
