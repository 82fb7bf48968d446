/*
 * Opens the playlist options popup for one row, anchored to that row's options icon, and keeps the
 * adapter, holder, playlist and bind-time position for the menu listener and the dialogs reached
 * from it.
 */
package app.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.Prireno.VideoPlayerNew.R;

import app.gallery.model.Playlist;

class PlaylistItemClickListener implements View.OnClickListener {
    final PlaylistAdapter2 adapter;
    final PlaylistAdapter2.PlaylistHolder playlistHolder;
    final Playlist playlist;
    final int position;

    PlaylistItemClickListener(PlaylistAdapter2 adapter, PlaylistAdapter2.PlaylistHolder playlistHolder, Playlist playlist, int position) {
        this.adapter = adapter;
        this.playlistHolder = playlistHolder;
        this.playlist = playlist;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(adapter.activity, playlistHolder.optionsView);
        popup.inflate(R.menu.turnvp_menu_playlist);
        // The tapped view is passed on and later used as the view argument of openPlaylist.
        popup.setOnMenuItemClickListener(new PlaylistMenuItemListener(this, view));
        popup.show();
    }
}
