/*
 * Closes the delete-playlist dialog when its cancel button is tapped, leaving the stored
 * playlists, the adapter list and the screen unchanged.
 */
package app.adapters;

import android.app.AlertDialog;
import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
    final DeleteDialogSetup setup;
    final AlertDialog dialog;

    DeleteCancelListener(DeleteDialogSetup deleteDialogSetup, AlertDialog alertDialog) {
        this.setup = deleteDialogSetup;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
