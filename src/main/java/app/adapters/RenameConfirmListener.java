/*
 * Validates the typed playlist name and, if it is non-empty, saves it through
 * MediaManager.adHelper, updates the matching list entry and refreshes the adapter before closing
 * the dialog.
 */
package app.adapters;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

class RenameConfirmListener implements View.OnClickListener {
    final RenameDialogSetup setup;
    final EditText nameField;
    final AlertDialog dialog;

    RenameConfirmListener(RenameDialogSetup renameDialogSetup, EditText editText, AlertDialog alertDialog) {
        this.setup = renameDialogSetup;
        this.nameField = editText;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        String newName = nameField.getText().toString().trim();
        // Whitespace-only input trims to empty, so "   " shows the error and returns, leaving the
        // dialog open for another try.
        if (TextUtils.isEmpty(newName)) {
            nameField.setError("Please enter playlist name");
            nameField.requestFocus();
            return;
        }
        MediaManager.adHelper.renamePlaylist(newName, setup.menuListener.clickListener.playlist.getId());
        // The entry is found by the position captured at bind time.
        setup.menuListener.clickListener.adapter.playlists.get(setup.menuListener.clickListener.position).setName(newName);
        setup.menuListener.clickListener.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
