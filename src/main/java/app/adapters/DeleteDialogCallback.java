/*
 * Wires the delete-confirmation dialog once MediaManager shows it. The Cancel button gets a
 * CancelClickListener and the Delete button a DeleteClickListener, and both share this callback's
 * adapter, song and list position.
 */
package app.adapters;

import android.app.AlertDialog;
import android.widget.Button;

import app.gallery.model.Song;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

class DeleteDialogCallback implements MediaManager.DialogListener {

    final SongListAdapter adapter;
    final Song song;
    final int position;

    DeleteDialogCallback(SongListAdapter adapter, Song song, int position) {
        this.adapter = adapter;
        this.song = song;
        this.position = position;
    }

    @Override
    public void onDialogShown(AlertDialog alertDialog) {
        // Tapping outside the dialog or pressing back also closes it, with nothing deleted.
        alertDialog.setCancelable(true);
        ((Button) alertDialog.findViewById(R.id.btnCancel)).setOnClickListener(new CancelClickListener(this, alertDialog));
        ((Button) alertDialog.findViewById(R.id.btnDelete)).setOnClickListener(new DeleteClickListener(this, alertDialog));
    }
}
