package app.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.Prireno.VideoPlayerNew.UP_Fragment.UP_FolderActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.io.File;

/**
 * Deletes the confirmed file and drops it from the shared folder groups and from this adapter.
 */
class VideoDeleteConfirmListener implements DialogInterface.OnClickListener {

    final VideoDeleteClickListener deleteListener;

    VideoDeleteConfirmListener(VideoDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(deleteListener.menuListener.video.getVideoPath());
        // If the file no longer exists, nothing changes, including the lists. A failed delete
        // shows its own toast and changes no list either.
        if (file.exists()) {
            if (!file.delete()) {
                Toast.makeText(deleteListener.anchorView.getContext(), "File could not be deleted", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(deleteListener.anchorView.getContext(), "File deleted successfully", Toast.LENGTH_SHORT).show();
            // Asks the media scanner to rescan the path so the media store drops the deleted file.
            deleteListener.anchorView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            // Removes the deleted path from every folder group, and removes groups left with no
            // items; a group holds a path once, so its loop ends there. Null groups (ad slots) are
            // skipped. Exceptions are caught per group so one failure doesn't stop the loop.
            for (int i = 0; i < UP_FolderActivity.folderGridItems.size(); i++) {
                try {
                    if (UP_FolderActivity.folderGridItems.get(i) != null) {
                        for (int j = 0; j < UP_FolderActivity.folderGridItems.get(i).getItems().size(); j++) {
                            if (UP_FolderActivity.folderGridItems.get(i).getItems().get(j).getVideoPath().equals(deleteListener.menuListener.video.getVideoPath())) {
                                UP_FolderActivity.folderGridItems.get(i).getItems().remove(j);
                                if (UP_FolderActivity.folderGridItems.get(i).getItems().size() == 0) {
                                    UP_FolderActivity.folderGridItems.remove(i--);
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Drops the path from the shared videos, removes the entry's row at its current index,
            // then refreshes the folder screen if a listener is registered.
            MediaManager.removeVideo(deleteListener.menuListener.video.getVideoPath());
            int index = deleteListener.menuListener.adapter.videos.indexOf(deleteListener.menuListener.video);
            deleteListener.menuListener.adapter.videos.remove(index);
            deleteListener.menuListener.adapter.notifyItemRemoved(index);
            if (UP_FolderActivity.folderRefreshListener != null)
                UP_FolderActivity.folderRefreshListener.refresh();
        }
    }
}
