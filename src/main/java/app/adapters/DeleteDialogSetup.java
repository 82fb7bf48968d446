/*
 * Wires the delete dialog's cancel and delete buttons in the onDialogShown callback that
 * MediaManager.showLayoutDialog receives, looking them up on the dialog itself and giving each
 * listener this setup and the dialog so it can reach the playlist and close the dialog.
 */
package app.adapters;

import android.app.AlertDialog;
import android.widget.Button;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

class DeleteDialogSetup implements MediaManager.DialogListener {
    final PlaylistMenuItemListener menuListener;

    DeleteDialogSetup(PlaylistMenuItemListener menuItemListener) {
        this.menuListener = menuItemListener;
    }

    @Override
    public void onDialogShown(AlertDialog alertDialog) {
        ((Button) alertDialog.findViewById(R.id.btnCancel)).setOnClickListener(new DeleteCancelListener(this, alertDialog));
        ((Button) alertDialog.findViewById(R.id.btnDelete)).setOnClickListener(new DeleteConfirmListener(this, alertDialog));
    }
}
