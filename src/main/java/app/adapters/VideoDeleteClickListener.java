/*
 * Handles the menu's delete entry. In history mode it removes the history record and the row at
 * once. Otherwise it opens a Delete/Cancel dialog wired to VideoDeleteConfirmListener and
 * VideoDeleteCancelListener. The row menu is dismissed in both modes.
 */
package app.adapters;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

class VideoDeleteClickListener implements View.OnClickListener {

    final VideoMenuListener menuListener;
    final View anchorView;
    final AlertDialog dialog;

    VideoDeleteClickListener(VideoMenuListener menuListener, View anchorView, AlertDialog dialog) {
        this.menuListener = menuListener;
        this.anchorView = anchorView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (menuListener.adapter.isHistory) {
            // The row is removed at the position captured when it was bound. notifyDataSetChanged
            // then rebinds the rows, so their new menus get current positions.
            MediaManager.adHelper.deleteHistoryByPath(menuListener.video.getVideoPath());
            menuListener.adapter.videos.remove(menuListener.position);
            menuListener.adapter.notifyDataSetChanged();
            Toast.makeText(anchorView.getContext(), "File removed successfully", Toast.LENGTH_SHORT).show();
        } else {

            // Normal mode only asks for confirmation here. Deletion happens in
            // VideoDeleteConfirmListener.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(anchorView.getContext());
            alertDialogBuilder.setMessage("Are you sure you want to delete?")
                    .setCancelable(true)
                    .setPositiveButton("Delete", new VideoDeleteConfirmListener(this))
                    .setNegativeButton("Cancel", new VideoDeleteCancelListener(this));

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        // The menu closes in both modes, and in normal mode the confirmation dialog shown above
        // stays open on its own.
        dialog.dismiss();
    }
}
