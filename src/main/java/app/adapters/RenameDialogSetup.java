/*
 * Wires the rename dialog's buttons in the onDialogShown callback that
 * MediaManager.showLayoutDialog receives, looking them up on the dialog itself.
 */
package app.adapters;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

class RenameDialogSetup implements MediaManager.DialogListener {
    final PlaylistMenuItemListener menuListener;

    RenameDialogSetup(PlaylistMenuItemListener menuItemListener) {
        this.menuListener = menuItemListener;
    }

    @Override
    public void onDialogShown(AlertDialog alertDialog) {
        // The name field is looked up here and handed to the confirm listener, which reads its
        // text only when Rename is tapped.
        EditText editText = (EditText) alertDialog.findViewById(R.id.etName);
        ((Button) alertDialog.findViewById(R.id.btnCancel)).setOnClickListener(new RenameCancelListener(this, alertDialog));
        ((Button) alertDialog.findViewById(R.id.btnRename)).setOnClickListener(new RenameConfirmListener(this, editText, alertDialog));
    }
}
