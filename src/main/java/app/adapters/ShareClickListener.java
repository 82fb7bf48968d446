/*
 * Shares the menu's video file with another app chosen by the user, then closes the row menu.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;

class ShareClickListener implements View.OnClickListener {

    final VideoMenuListener menuListener;
    final View anchorView;
    final AlertDialog dialog;

    ShareClickListener(VideoMenuListener menuListener, View anchorView, AlertDialog dialog) {
        this.menuListener = menuListener;
        this.anchorView = anchorView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Other apps read the file through the app's FileProvider.
        Uri videoUri = FileProvider.getUriForFile(anchorView.getContext(), "com.Prireno.VideoPlayerNew.provider", new File(menuListener.video.getVideoPath()));
        // If the path lies outside the provider's configured paths, getUriForFile above throws
        // IllegalArgumentException and nothing below runs.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        // The receiving app needs this flag to open the content URI, because the file is exposed
        // only through the provider.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, menuListener.video.getVideoName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
        anchorView.getContext().startActivity(Intent.createChooser(shareIntent, "Share Video"));
        dialog.dismiss();
    }
}
