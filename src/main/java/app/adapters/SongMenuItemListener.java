/*
 * Maps each chosen popup menu item to the matching SongListAdapter action. It uses the song and
 * bound position stored in the SongMenuClickListener that created it.
 */
package app.adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.Prireno.VideoPlayerNew.R;

class SongMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final SongMenuClickListener clickListener;

    SongMenuItemListener(SongMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each handled item returns true to mark the click as consumed, and any id not listed
        // falls through to false.
        switch (item.getItemId()) {

            // Play takes the same path as tapping the row, so it also goes through the
            // interstitial ad.
            case R.id.menuPlay:
                clickListener.adapter.playSong(clickListener.position);
                return true;

            case R.id.menuAddToPlaylist:
                clickListener.adapter.showAddToPlaylistDialog(clickListener.song);
                return true;

            case R.id.menuRemoveFromPlaylist:
                clickListener.adapter.removeFromPlaylist(clickListener.song, clickListener.position);
                return true;

            case R.id.menuShare:
                clickListener.adapter.shareSong(clickListener.song);
                return true;

            case R.id.menuDelete:
                clickListener.adapter.showDeleteDialog(clickListener.song, clickListener.position);
                return true;

            case R.id.menuDetails:
                clickListener.adapter.showSongDetails(clickListener.song);
                return true;
        }
        return false;
    }
}
