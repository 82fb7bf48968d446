/*
 * Opens the song's options popup next to the row's options button. It shows either Add to playlist
 * or Remove from playlist, depending on the adapter's playlist mode. Menu choices go to a
 * SongMenuItemListener, which reads this object's adapter, song and position.
 */
package app.adapters;

import android.view.View;
import android.widget.PopupMenu;

import app.gallery.model.Song;

import com.Prireno.VideoPlayerNew.R;

class SongMenuClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    final SongListAdapter.SongViewHolder holder;
    final Song song;
    /**
     * The position captured when the row was bound; later menu actions use it unchanged.
     */
    final int position;

    SongMenuClickListener(SongListAdapter adapter, SongListAdapter.SongViewHolder holder, Song song, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.song = song;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(adapter.activity, holder.optionsButton);
        popupMenu.inflate(R.menu.turnvp_menu_song);

        if (adapter.playlistMode)
        {
            popupMenu.getMenu().findItem(R.id.menuAddToPlaylist).setVisible(false);
            popupMenu.getMenu().findItem(R.id.menuRemoveFromPlaylist).setVisible(true);
        }
        else
        {
            popupMenu.getMenu().findItem(R.id.menuAddToPlaylist).setVisible(true);
            popupMenu.getMenu().findItem(R.id.menuRemoveFromPlaylist).setVisible(false);
        }

        popupMenu.setOnMenuItemClickListener(new SongMenuItemListener(this));
        popupMenu.show();
    }
}
