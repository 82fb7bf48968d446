/*
 * Closes the rename dialog when its cancel button is tapped, leaving the stored name, the list
 * entry and the displayed row unchanged.
 */
package app.adapters;

import android.app.AlertDialog;
import android.view.View;

class RenameCancelListener implements View.OnClickListener {
    final RenameDialogSetup setup;
    final AlertDialog dialog;

    RenameCancelListener(RenameDialogSetup renameDialogSetup, AlertDialog alertDialog) {
        this.setup = renameDialogSetup;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
