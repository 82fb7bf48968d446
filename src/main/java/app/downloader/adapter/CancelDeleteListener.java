/*
 * Closes the delete confirmation dialog by cancelling it when its Cancel button is pressed,
 * leaving the file untouched.
 */
package app.downloader.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener deleteListener;

	CancelDeleteListener(DeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
