/*
 * Robolectric tests for UP_GalleryActivity over image files that HostMedia places for each test.
 * They cover the folder list in its three-column grid and one-column list forms, the full-row ad
 * slots, and the empty state. openGallery and row are shared with ImageViewerTest to open the
 * screen and reach a laid-out row.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import app.gallery.model.GenreGroup;

import host.HostMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Each test starts from a fresh HostMedia install, with the IsAdShow preference at 0 before
     * any screen is built.
     */
    @Before
    public void setUp() {
        HostMedia.install();
        AdPreferences.putInt("IsAdShow", 0);
    }

    static UP_GalleryActivity openGallery() {
        UP_GalleryActivity gallery = Robolectric.buildActivity(UP_GalleryActivity.class).setup().get();
        // Runs the work posted to the main looper during setup, so the folder list is filled
        // before a test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition finds only rows that are laid out. The list is
        // therefore measured and laid out in a 1080 by 5000 pixel area, tall enough for every row
        // these tests use.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsImageFoldersAsGridAndList() {
        HostMedia.put("Pictures/Holiday/a.jpg", 0, null, null);
        HostMedia.put("Pictures/Holiday/b.png", 0, null, null);
        // Two folders: Holiday with two images and Holi with one. With the slot at position 0, the
        // adapter holds 3 items.
        HostMedia.put("DCIM/Holi/c.jpg", 0, null, null).setLastModified(0);
        UP_GalleryActivity gallery = openGallery();
        RecyclerView rv = gallery.findViewById(R.id.recyclerView);

        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(3, rv.getAdapter().getItemCount());
        assertNull(UP_GalleryActivity.gridItems.get(0));
        View cell = row(rv, 1);
        String name = ((TextView) cell.findViewById(R.id.tvName)).getText().toString();
        // The folders may come in either order, so the expected count follows from the name in row
        // 1. The count text ends with a space.
        assertEquals(name.equals("Holiday") ? "2 " : "1 ", ((TextView) cell.findViewById(R.id.tvImageCount)).getText().toString());
        assertTrue(Color.luminance(((TextView) cell.findViewById(R.id.tvName)).getCurrentTextColor()) < 0.5f);
        assertEquals(View.GONE, gallery.findViewById(R.id.llNoData).getVisibility());

        // The same button switches between one and three columns, and the item count stays 3 in
        // both forms.
        gallery.findViewById(R.id.gridimg).performClick();
        assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(name, ((TextView) row(rv, 1).findViewById(R.id.tvName)).getText().toString());
        assertTrue(Color.luminance(((TextView) row(rv, 1).findViewById(R.id.tvImageCount)).getCurrentTextColor()) < 0.5f);

        // A row tap starts UP_ImageActivity with the folder as a GenreGroup extra.
        row(rv, 1).performClick();
        Intent folder = shadowOf(gallery).getNextStartedActivity();
        assertEquals(UP_ImageActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals(name, ((GenreGroup) folder.getSerializableExtra("imageFolderDetails")).getName());

        gallery.findViewById(R.id.gridimg).performClick();
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());

        // Left on the list, the next visit still opens on the grid and its first tap shows the list.
        gallery.findViewById(R.id.gridimg).performClick();
        UP_GalleryActivity next = openGallery();
        next.findViewById(R.id.gridimg).performClick();
        assertEquals(1, ((GridLayoutManager) ((RecyclerView) next.findViewById(R.id.recyclerView)).getLayoutManager()).getSpanCount());
    }

    @Test
    public void adSlotsTakeFullRowsAndAVisitDoesNotAddMore() {
        // Worked count at the default interval 3: four folders with one jpg each give [null, A, B,
        // C, null, D], 6 items. The folder holding only a gif adds no row.
        for (String folder : new String[]{"A", "B", "C", "D"}) {
            HostMedia.put("Pictures/" + folder + "/x.jpg", 0, null, null);
        }
        HostMedia.put("Pictures/Anim/y.gif", 0, null, null);
        RecyclerView rv = openGallery().findViewById(R.id.recyclerView);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) rv.getLayoutManager()).getSpanSizeLookup();
        assertEquals(6, rv.getAdapter().getItemCount());
        assertNull(UP_GalleryActivity.gridItems.get(4));
        // The ad slot spans all three columns; a folder cell spans one.
        assertEquals(3, spans.getSpanSize(4));
        assertEquals(1, spans.getSpanSize(5));

        // A second visit rebuilds the shared gridItems list instead of adding to it, so it still
        // holds 6.
        openGallery();
        assertEquals(6, UP_GalleryActivity.gridItems.size());
    }

    @Test
    public void noImagesShowsNoData() {
        // Only an audio file exists, so no image folder is found.
        HostMedia.put("Music/song.mp3", 1000, "a", "b");
        UP_GalleryActivity gallery = openGallery();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.llNoData).getVisibility());
        // Loading again with nothing found must not leave MediaManager's progress dialog showing.
        MediaManager.loadImageFiles(gallery, () -> { });
        assertFalse(MediaManager.progressDialog.isShowing());
    }
}
