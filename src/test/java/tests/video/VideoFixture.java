/*
 * Shared test set-up and helpers. install resets the host media and the ad settings, then creates
 * the three videos with set durations and modification times, so newest-first order is a, b, c.
 * The helpers drain the main looper after each action, force a layout so rows exist, and act on
 * whichever dialog was shown last.
 */
package tests.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;



import config.AdConfig;
import host.HostMedia;

/** Shared set-up for the video tests: three videos in two folders, ads off, ad slots every 3. */
final class VideoFixture {
    /**
     * Reassigned by every install. Tests check these files to see what a delete removed.
     */
    static File a, b, c;

    private VideoFixture() {
    }

    static void install() {
        HostMedia.install();
        AdPreferences.putInt("IsAdShow", 0);
        AdConfig.gridAdInterval = AdConfig.listAdInterval = AdConfig.grid2AdInterval = 3;
        AdConfig.videoSpacing = AdConfig.linearSpacing = AdConfig.gridSpacing = AdConfig.altGridSpacing = 3;
        AdConfig.historyGridAdInterval = AdConfig.historyGrid2AdInterval = 3;
        // The second argument is the duration in milliseconds: 61000 shows as 00:01:01 in the
        // player.
        a = HostMedia.put("Movies/a.mp4", 61000, null, null);
        b = HostMedia.put("Movies/b.mp4", 62000, null, null);
        c = HostMedia.put("DCIM/Camera/c.mp4", 63000, null, null);
        a.setLastModified(3_000_000L);
        b.setLastModified(2_000_000L);
        c.setLastModified(1_000_000L);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out so its rows are bound, then returns the row at position. */
    static View row(RecyclerView rv, int position) {
        idle();
        // An exact 480 by 4000 pixels is tall enough for every row of these small lists to be laid
        // out and bound. Without a layout, findViewHolderForAdapterPosition finds nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // Null when the position is past the end or was not laid out.
        return holder == null ? null : holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Deletes the video at position through its popup and the confirmation. */
    static void delete(RecyclerView rv, int position) {
        row(rv, position).findViewById(R.id.imgMore).performClick();
        click(R.id.lay_dleltevideo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks a view of the latest dialog. */
    static Dialog click(int id) {
        // The dialog is returned so callers can check whether the click dismissed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
        return dialog;
    }
}
