/*
 * Handles the delete dialog's confirm button by following the setup, menu listener and click
 * listener chain back to the playlist, its adapter and its row position, then updating storage and
 * the list before closing the dialog.
 */
package app.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

class DeleteConfirmListener implements View.OnClickListener {
    final DeleteDialogSetup setup;
    final AlertDialog dialog;

    DeleteConfirmListener(DeleteDialogSetup deleteDialogSetup, AlertDialog alertDialog) {
        this.setup = deleteDialogSetup;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Deletes the playlist from the table first, then removes the row at its bind-time position.
        MediaManager.adHelper.deletePlaylist(setup.menuListener.clickListener.playlist.getId());
        setup.menuListener.clickListener.adapter.playlists.remove(setup.menuListener.clickListener.position);
        // A full refresh rebinds the remaining rows, so the listeners created during binding pick
        // up the shifted positions.
        setup.menuListener.clickListener.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
