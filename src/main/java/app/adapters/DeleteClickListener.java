/*
 * Handles the Delete button of the confirmation dialog. It deletes the song's file from storage,
 * asks the media scanner to scan that path, then drops entries with the same path from the shared
 * song, album and artist lists in MediaManager. It also removes the row at the bound position from
 * the adapter's list and closes the dialog. The song, its position and the adapter all come from
 * the DeleteDialogCallback that built this listener.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.gallery.model.Song;

import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.io.File;
import java.util.ArrayList;

class DeleteClickListener implements View.OnClickListener {

    final DeleteDialogCallback callback;
    final AlertDialog dialog;

    DeleteClickListener(DeleteDialogCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // The file is located by the song's stored path, and the list matching below also compares
        // paths, not object identity.
        File file = new File(callback.song.getPath());
        // If the file is already gone or can't be deleted, nothing changes and the dialog stays
        // open.
        if (file.exists()) {
            if (!file.delete()) {
                Toast.makeText(callback.adapter.activity, "Song could not be deleted", Toast.LENGTH_SHORT).show();
                return;
            }
            // Asks the media scanner to scan the deleted path, so the system media index can catch
            // up with the removal.
            callback.adapter.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));

            for (int i = 0; i < MediaManager.songs.size(); i++) {
                if (MediaManager.songs.get(i).getPath().equals(callback.song.getPath())) {
                    MediaManager.songs.remove(i);
                }
            }

            for (int i = 0; i < MediaManager.albums.size(); i++) {
                ArrayList<Song> songs = MediaManager.albums.get(i).getSongs();
                for (int j = 0; j < songs.size(); j++) {
                    if (songs.get(j).getPath().equals(callback.song.getPath())) {
                        songs.remove(j);
                    }
                }
                // An album whose song list ends up empty is removed from the album list as a
                // whole.
                if (songs.size() == 0) {
                    MediaManager.albums.remove(i);
                }
            }

            for (int i = 0; i < MediaManager.artists.size(); i++) {
                ArrayList<Song> songs = MediaManager.artists.get(i).getSongs();
                for (int j = 0; j < songs.size(); j++) {
                    if (songs.get(j).getPath().equals(callback.song.getPath())) {
                        songs.remove(j);
                    }
                }
                // Artists follow the same rule: an artist left with no songs is removed.
                if (songs.size() == 0) {
                    MediaManager.artists.remove(i);
                }
            }

            // This is the static list shared by all SongListAdapter instances. The row is removed
            // at the bound position before the change is notified; the rows below are bound again,
            // so their listeners hold their new positions.
            SongListAdapter.songs.remove(callback.position);
            callback.adapter.notifyItemRemoved(callback.position);
            // Example: deleting position 0 from 4 songs leaves 3 entries, so rows 0 to 2 are
            // rebound.
            callback.adapter.notifyItemRangeChanged(callback.position, SongListAdapter.songs.size() - callback.position);
            Toast.makeText(callback.adapter.activity, "Song deleted successfully", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
