/*
 * Handles the Delete or Remove History item of a video's more-menu. In history mode it deletes the
 * stored history record by path, removes the row at the position captured when the row was bound,
 * redraws the whole list and shows a toast; otherwise it only asks for confirmation first.
 */
package app.downloader.adapter;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

class DeleteClickListener implements  View.OnClickListener {

	final AlertDialog dialog;
	final View menuView;
	final MoreMenuListener menuListener;

	DeleteClickListener(MoreMenuListener menuListener, View view, AlertDialog dialog) {
		this.menuListener = menuListener;
		this.menuView = view;
		this.dialog = dialog;
	}


	public void onClick(View v) {

		if (menuListener.adapter.historyMode) {
			MediaManager.adHelper.deleteHistoryByPath(menuListener.entry.getVideoPath());
			menuListener.adapter.videos.remove(menuListener.position);
			menuListener.adapter.notifyDataSetChanged();

			Toast.makeText(menuView.getContext(), "File removed successfully", Toast.LENGTH_SHORT).show();
		} else {

			AlertDialog.Builder builder = new AlertDialog.Builder(menuView.getContext());
			// Cancelable, so tapping outside or pressing back closes it without deleting; Delete
			// goes to ConfirmDeleteListener.
			builder.setMessage("Are you sure you want to delete?").setCancelable(true).setPositiveButton("Delete", new ConfirmDeleteListener(this)).setNegativeButton("Cancel", new CancelDeleteListener(this));

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		// Runs on both branches, so the more-menu never stays open behind the next dialog.
		dialog.dismiss();
	}
}
