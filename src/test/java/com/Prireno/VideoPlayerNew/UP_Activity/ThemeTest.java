/*
 * Checks the theme picker. A tapped row is framed and the button reads Confirm. Confirm saves the
 * position in AdPreferences and closes the screen. Leaving without confirming keeps the saved
 * theme. The gallery screen then draws the saved theme's image as its background. setUp installs
 * HostMedia and turns ads off (IsAdShow 0) before each test, and rows are reached through
 * GalleryTest.row.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;

import host.HostMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Before
    public void setUp() {
        HostMedia.install();
        AdPreferences.putInt("IsAdShow", 0);
    }

    @Test
    public void pickedThemeIsSavedAndShownOnEveryScreen() {
        UP_ThemeActivity theme = Robolectric.buildActivity(UP_ThemeActivity.class).setup().get();
        RecyclerView rv = theme.findViewById(R.id.rec_theme);
        Button use = theme.findViewById(R.id.btnUse);
        // The picker lists 42 themes.
        assertEquals(42, rv.getAdapter().getItemCount());

        GalleryTest.row(rv, 2).performClick();
        // selectedPosition is a static on the activity, so it can be read right after the click.
        assertEquals(2, UP_ThemeActivity.selectedPosition);
        assertEquals("Confirm", use.getText().toString());
        // Only the picked row gets a background frame; row 1 has none.
        assertNotNull(GalleryTest.row(rv, 2).getBackground());
        assertNull(GalleryTest.row(rv, 1).getBackground());
        use.performClick();
        assertTrue(theme.isFinishing());
        assertEquals(2, AdPreferences.getBackgroundPosition());

        UP_ThemeActivity again = Robolectric.buildActivity(UP_ThemeActivity.class).setup().get();
        // A reopened picker whose saved theme is still current shows Apply instead of Confirm.
        assertEquals("Apply", ((Button) again.findViewById(R.id.btnUse)).getText().toString());
        // Row 3 is tapped, then this instance is abandoned without the button, so the saved value
        // must not change.
        GalleryTest.row(again.findViewById(R.id.rec_theme), 3).performClick();

        // Left without confirming: the saved theme opens framed, and Apply keeps it.
        UP_ThemeActivity third = Robolectric.buildActivity(UP_ThemeActivity.class).setup().get();
        assertEquals("Apply", ((Button) third.findViewById(R.id.btnUse)).getText().toString());
        assertNotNull(GalleryTest.row(third.findViewById(R.id.rec_theme), 2).getBackground());
        third.findViewById(R.id.btnUse).performClick();
        assertEquals(2, AdPreferences.getBackgroundPosition());

        // For saved position 2, the expected background image is new_vdp_ic_theme_31.
        UP_GalleryActivity gallery = GalleryTest.openGallery();
        Bitmap shown = ((BitmapDrawable) gallery.findViewById(R.id.llMain).getBackground()).getBitmap();
        int expected = BitmapFactory.decodeResource(gallery.getResources(), R.drawable.new_vdp_ic_theme_31).getPixel(5, 5);
        int pixel = shown.getPixel(5, 5);
        // The pixel at (5,5) is compared with a tolerance: the summed RGB differences must stay
        // under 10. For example, differences of 3, 4 and 2 sum to 9 and pass, which absorbs small
        // changes from scaling or decoding.
        assertTrue(Math.abs(Color.red(pixel) - Color.red(expected)) + Math.abs(Color.green(pixel) - Color.green(expected))
                + Math.abs(Color.blue(pixel) - Color.blue(expected)) < 10);
    }
}
