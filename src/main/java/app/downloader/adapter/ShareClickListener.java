/*
 * Shares the chosen video through the system chooser from the more-menu's Share item, then closes
 * the menu.
 */
package app.downloader.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;

class ShareClickListener implements  View.OnClickListener {

	final AlertDialog dialog;
	final View menuView;
	final MoreMenuListener menuListener;

	ShareClickListener(MoreMenuListener menuListener, View view, AlertDialog dialog) {
		this.menuListener = menuListener;
		this.menuView = view;
		this.dialog = dialog;
	}


	public void onClick(View v) {

		// The app's FileProvider Uri for the stored path.
		Uri myLocalVideoUri = FileProvider.getUriForFile(menuView.getContext(), "com.Prireno.VideoPlayerNew.provider", new File(menuListener.entry.getVideoPath()));

		Intent shareVideoIntent = new Intent(Intent.ACTION_SEND);
		// The wildcard video type lets the chooser offer any app that accepts video.
		shareVideoIntent.setType("video/*");
		// The read grant lets the app picked in the chooser open the content Uri carried in
		// EXTRA_STREAM.
		shareVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareVideoIntent.putExtra(Intent.EXTRA_SUBJECT, menuListener.entry.getVideoName());
		shareVideoIntent.putExtra(Intent.EXTRA_STREAM, myLocalVideoUri);
		// The entry's name goes as the subject, for targets that use one.
		menuView.getContext().startActivity(Intent.createChooser(shareVideoIntent, "Share Video"));

		dialog.dismiss();
	}
}
