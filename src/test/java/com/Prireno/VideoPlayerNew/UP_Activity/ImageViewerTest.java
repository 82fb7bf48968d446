/*
 * Robolectric tests for the screens past the gallery. UP_ImageActivity shows one folder's images
 * in two or three columns, with long-press share and delete. UP_ImagePagerActivity pages through
 * them and offers details, rename, delete, set-as and share. setUp places two images in Cam and
 * one, c.v2.jpg, in Shots, then opens the gallery. openFolder taps a folder row and builds the
 * screen it starts, and openImage does the same for an image. Folder lists keep a null ad slot at
 * position 0, so image rows start at 1.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;

import host.HostMedia;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    /**
     * The files put in place by setUp. c has two dots in its name, which the rename and details
     * tests depend on.
     */
    File a, b, c;
    UP_GalleryActivity gallery;
    /**
     * The pager opened last, kept so openImage can take it down before opening the next.
     */
    ActivityController<UP_ImagePagerActivity> viewer;

    @Before
    public void setUp() throws Exception {
        HostMedia.install();
        AdPreferences.putInt("IsAdShow", 0);
        a = HostMedia.put("Pictures/Cam/a.jpg", 0, null, null);
        b = HostMedia.put("Pictures/Cam/b.jpg", 0, null, null);
        c = HostMedia.put("DCIM/Shots/c.v2.jpg", 0, null, null);
        gallery = GalleryTest.openGallery();
    }

    /** Taps the gallery's folder named name and opens the screen it starts. */
    UP_ImageActivity openFolder(String name) {
        RecyclerView rv = gallery.findViewById(R.id.recyclerView);
        // Starts at 1 to skip the ad slot, and stops at the first row whose name matches.
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            View cell = GalleryTest.row(rv, i);
            if (((TextView) cell.findViewById(R.id.tvName)).getText().toString().equals(name)) {
                cell.performClick();
                break;
            }
        }
        // Android hands the next screen a copy of the intent's extras.
        Parcel parcel = Parcel.obtain();
        shadowOf(gallery).getNextStartedActivity().writeToParcel(parcel, 0);
        // The parcel must be rewound to 0 before Intent.CREATOR reads it back; otherwise reading
        // starts at its end.
        parcel.setDataPosition(0);
        // setup() takes the screen through create, start and resume with that copied intent.
        UP_ImageActivity folder = Robolectric.buildActivity(UP_ImageActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return folder;
    }

    /** Leaves the viewer open before (as back does), taps the image at position i and opens the pager. */
    UP_ImagePagerActivity openImage(UP_ImageActivity folder, int i) {
        // The previous pager goes through pause, stop and destroy first, as it would when back
        // leaves it, so only one viewer is alive.
        if (viewer != null) {
            viewer.pause().stop().destroy();
        }
        GalleryTest.row(folder.findViewById(R.id.recyclerView), i).performClick();
        Intent intent = shadowOf(folder).getNextStartedActivity();
        viewer = Robolectric.buildActivity(UP_ImagePagerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer.get();
    }

    /**
     * Idles first, since the dialog may be shown by work posted to the main looper.
     */
    AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void folderShowsItsImagesInTwoThenThreeColumns() throws Exception {
        // a.jpg gets a real PNG's bytes so its thumbnail can decode to a bitmap.
        Files.copy(Paths.get("stubs/config/files/logo1.png"), a.toPath(), StandardCopyOption.REPLACE_EXISTING);
        UP_ImageActivity folder = openFolder("Cam");
        RecyclerView rv = folder.findViewById(R.id.recyclerView);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(3, rv.getAdapter().getItemCount());
        // a may be in row 1 or row 2 depending on order; getValue of a grid item holds the file's
        // path.
        ImageView picture = GalleryTest.row(rv, a.getAbsolutePath().equals(UP_ImageActivity.gridItems.get(1).getValue()) ? 1 : 2).findViewById(R.id.imgThumbnail);
        // The thumbnail arrives asynchronously. The loop waits in 10 ms steps, at most 200 times,
        // in both real time and looper time, until a bitmap is set.
        for (int i = 0; i < 200 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);

        // img_folder1 switches between two and three columns. The count stays 3: the slot and two
        // images.
        folder.findViewById(R.id.img_folder1).performClick();
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(3, rv.getAdapter().getItemCount());

        folder.findViewById(R.id.img_folder1).performClick();
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
    }

    @Test
    public void longPressSharesOrDeletesTheImageAndAColumnSwitchKeepsItDeleted() {
        UP_ImageActivity folder = openFolder("Cam");
        RecyclerView rv = folder.findViewById(R.id.recyclerView);
        // Worked count: two columns show the slot and both Cam images, 5 - 2 = 3, and one delete
        // leaves 2. After the switch to three columns, 5 - 3 = 2 remain, and the last delete
        // leaves 4 - 3 = 1. A deleted image therefore does not come back in the other column list.
        for (int columns = 2; columns <= 3; columns++) {
            assertEquals(5 - columns, rv.getAdapter().getItemCount());
            // Two columns read gridItems and three read listItems; position 1 is the first image
            // in either.
            File image = new File((columns == 2 ? UP_ImageActivity.gridItems : UP_ImageActivity.listItems).get(1).getValue());
            assertTrue(GalleryTest.row(rv, 1).performLongClick());
            // Share goes through a chooser, and the stream is a content URI of the app's provider
            // for the file's external path.
            ShadowDialog.getLatestDialog().findViewById(R.id.lasharevideo).performClick();
            Intent share = shadowOf(folder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("content://com.Prireno.VideoPlayerNew.provider/external/Pictures/Cam/" + image.getName(),
                    share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

            GalleryTest.row(rv, 1).performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.lay_dleltevideo).performClick();
            // The confirm dialog's positive button is what deletes the file.
            latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(image.exists());
            assertEquals(4 - columns, rv.getAdapter().getItemCount());
            folder.findViewById(R.id.img_folder1).performClick();
        }
    }

    @Test
    public void pagerOpensAtTheTappedImageAndTogglesBars() {
        openImage(openFolder("Shots"), 1);
        UP_ImageActivity folder = openFolder("Cam");
        openImage(folder, 1);
        // Adapter position 2 is Cam's second image. Without the slot, the pager index is 2 - 1 =
        // 1, and the pager holds only Cam's two images.
        UP_ImagePagerActivity pager = openImage(folder, 2);
        ViewPager vp = pager.findViewById(R.id.viewPager);
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());

        vp.setCurrentItem(0);
        assertEquals(0, vp.getCurrentItem());

        // A tap on the photo hides the toolbar and bottom menu, and a second tap shows them again.
        vp.getChildAt(0).findViewById(R.id.imgPhoto).performClick();
        assertEquals(View.GONE, pager.findViewById(R.id.llToolbar).getVisibility());
        assertEquals(View.GONE, pager.findViewById(R.id.llBottomMenu).getVisibility());
        vp.getChildAt(0).findViewById(R.id.imgPhoto).performClick();
        assertEquals(View.VISIBLE, pager.findViewById(R.id.llToolbar).getVisibility());
    }

    @Test
    public void detailsShowNamePathAndSize() {
        UP_ImagePagerActivity pager = openImage(openFolder("Shots"), 1);
        pager.findViewById(R.id.imgDetails).performClick();
        AlertDialog dialog = latestDialog();
        // The full name, both dots included, is shown along with the absolute path.
        assertEquals("c.v2.jpg", ((TextView) dialog.findViewById(R.id.tvFile)).getText().toString());
        assertEquals(c.getAbsolutePath(), ((TextView) dialog.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals("1 KB", ((TextView) dialog.findViewById(R.id.tvSize)).getText().toString());
    }

    @Test
    public void renameKeepsTheExtensionAndUpdatesTheLists() {
        UP_ImagePagerActivity pager = openImage(openFolder("Shots"), 1);
        String first = c.getAbsolutePath();
        // The name of another file is refused, so neither file is lost.
        File taken = HostMedia.put("DCIM/Shots/taken.jpg", 0, null, null);
        // Entering taken would give taken.jpg, a file that already exists. The rename is refused
        // with a toast, and gridItems keeps the old path.
        pager.findViewById(R.id.llRename).performClick();
        AlertDialog refused = latestDialog();
        ((EditText) refused.findViewById(R.id.etName)).setText("taken");
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("File could not be renamed", ShadowToast.getTextOfLatestToast());
        assertTrue(c.exists() && taken.exists());
        assertEquals(first, UP_ImageActivity.gridItems.get(1).getValue());

        pager.findViewById(R.id.llRename).performClick();
        AlertDialog dialog = latestDialog();
        EditText name = dialog.findViewById(R.id.etName);
        // The field is prefilled without the last extension, so c.v2.jpg becomes c.v2.
        assertEquals("c.v2", name.getText().toString());
        name.setText("renamed");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The kept extension is added back: renamed becomes renamed.jpg in the same folder, and
        // gridItems now holds its path.
        File renamed = new File(new File(first).getParentFile(), "renamed.jpg");
        assertFalse(new File(first).exists());
        assertTrue(renamed.exists());
        assertEquals(renamed.getAbsolutePath(), UP_ImageActivity.gridItems.get(1).getValue());

        pager.findViewById(R.id.imgDetails).performClick();
        assertEquals("renamed.jpg", ((TextView) latestDialog().findViewById(R.id.tvFile)).getText().toString());
    }

    @Test
    public void deleteFromThreeColumnsRemovesFileAndEmptiedFolder() {
        // The gallery is switched to its list form first, so the checks below cover both forms
        // after a folder is emptied.
        gallery.findViewById(R.id.gridimg).performClick();
        UP_ImageActivity folder = openFolder("Shots");
        // In three columns, the delete works on listItems.
        folder.findViewById(R.id.img_folder1).performClick();
        UP_ImagePagerActivity pager = openImage(folder, 1);
        pager.findViewById(R.id.llDelete).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(c.exists());
        // Deleting the only image in Shots finishes the pager and leaves listItems with just its
        // ad slot. The gallery drops the Shots row, leaving the slot and Cam.
        assertTrue(pager.isFinishing());
        assertEquals(1, UP_ImageActivity.listItems.size());
        assertNull(UP_ImageActivity.listItems.get(0));
        RecyclerView rv = gallery.findViewById(R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Cam", ((TextView) GalleryTest.row(rv, 1).findViewById(R.id.tvName)).getText().toString());
        // Switching back to the grid form shows the same two items.
        gallery.findViewById(R.id.gridimg).performClick();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Cam", ((TextView) GalleryTest.row(rv, 1).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void setAsAndShareStartTheirIntents() {
        UP_ImagePagerActivity pager = openImage(openFolder("Shots"), 1);
        pager.findViewById(R.id.llSetAs).performClick();
        // Set-as is a chooser around an ATTACH_DATA intent whose data is the file's content URI.
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.ATTACH_DATA", setAs.getAction());
        assertEquals("content://com.Prireno.VideoPlayerNew.provider/external/DCIM/Shots/c.v2.jpg", setAs.getData().toString());

        pager.findViewById(R.id.llShare).performClick();
        Intent share = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share starts a single chooser, and nothing else follows it.
        assertNull(shadowOf(pager).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://com.Prireno.VideoPlayerNew.provider/external/DCIM/Shots/c.v2.jpg",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
