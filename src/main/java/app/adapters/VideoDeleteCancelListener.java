/*
 * Negative-button handler for the delete confirmation that VideoDeleteClickListener builds; it
 * only cancels that dialog, so the file, lists and adapter stay unchanged.
 */
package app.adapters;

import android.content.DialogInterface;

class VideoDeleteCancelListener implements DialogInterface.OnClickListener {

    final VideoDeleteClickListener deleteListener;

    VideoDeleteCancelListener(VideoDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the confirmation dialog without deleting anything.
        dialog.cancel();
    }
}
