package app.downloader.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.Prireno.VideoPlayerNew.UP_Fragment.UP_FolderActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.io.File;

/**
 * Deletes the file after confirmation and updates the folder lists.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener deleteListener;

	ConfirmDeleteListener(DeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void onClick(DialogInterface dialog, int which) {

		File file = new File(deleteListener.menuListener.entry.getVideoPath());
		// If the file is already gone, nothing else happens: no message and no list change. A
		// delete that fails only says so.
		if (file.exists()) {
			if (!file.delete()) {
				Toast.makeText(deleteListener.menuView.getContext(), "File not deleted", Toast.LENGTH_SHORT).show();
				return;
			}

			Toast.makeText(deleteListener.menuView.getContext(), "File deleted successfully", Toast.LENGTH_SHORT).show();

			// Asks the media scanner to rescan the path so the media store drops the file.
			deleteListener.menuView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

			// drop the deleted video from the folder lists, and empty folders with it
			for (int j = 0; j < UP_FolderActivity.folderGridItems.size(); j++) {

				// A failure in one folder is printed and the loop moves on to the next.
				try {
					if (UP_FolderActivity.folderGridItems.get(j) != null) {

						for (int k = 0; k < UP_FolderActivity.folderGridItems.get(j).getItems().size(); k++) {
							if (UP_FolderActivity.folderGridItems.get(j).getItems().get(k).getVideoPath().equals(deleteListener.menuListener.entry.getVideoPath())) {

								UP_FolderActivity.folderGridItems.get(j).getItems().remove(k);

								if (UP_FolderActivity.folderGridItems.get(j).getItems().size() == 0) {
									UP_FolderActivity.folderGridItems.remove(j);
									// The next folder now sits at j; the outer loop reads it next.
									j--;
									break;
								}
							}
						}
					}
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}

			MediaManager.removeVideo(deleteListener.menuListener.entry.getVideoPath());
			int index = deleteListener.menuListener.adapter.videos.indexOf(deleteListener.menuListener.entry);
			deleteListener.menuListener.adapter.videos.remove(index);
			deleteListener.menuListener.adapter.notifyItemRemoved(index);
			// Only set while a folder screen is listening.
			if (UP_FolderActivity.folderRefreshListener != null) {
				UP_FolderActivity.folderRefreshListener.refresh();
			}
		}
	}
}
