/*
 * Closes the delete-confirmation dialog from its Cancel button and leaves the song, its file and
 * all lists unchanged.
 */
package app.adapters;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final DeleteDialogCallback callback;
    final AlertDialog dialog;

    CancelClickListener(DeleteDialogCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
