/*
 * Dispatches playlist popup menu choices: Delete and Rename show a layout dialog through
 * MediaManager with a setup callback that wires its buttons, while Open reuses the adapter's
 * openPlaylist with the stored view and position.
 */
package app.adapters;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

class PlaylistMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final PlaylistItemClickListener clickListener;
    final View anchorView;

    PlaylistMenuItemListener(PlaylistItemClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.anchorView = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menuDelete) {
            MediaManager.showLayoutDialog(clickListener.adapter.activity, R.layout.new_vdp_dialog_delete, new DeleteDialogSetup(this));
            return true;
        } else if (itemId == R.id.menuOpen) {
            clickListener.adapter.openPlaylist(anchorView, clickListener.position);
            return true;
        } else if (itemId != R.id.menuRename) {
            return false;
        } else {
            MediaManager.showLayoutDialog(clickListener.adapter.activity, R.layout.new_vdp_dialog_rename, new RenameDialogSetup(this));
            return true;
        }
    }


}
