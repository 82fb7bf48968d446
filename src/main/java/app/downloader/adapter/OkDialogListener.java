/*
 * Empty handler for the Properties dialog's OK button; the alert dialog closes itself after the
 * press.
 */
package app.downloader.adapter;

import android.content.DialogInterface;

class OkDialogListener implements DialogInterface.OnClickListener {
	final DetailsClickListener detailsListener;

	OkDialogListener(DetailsClickListener detailsListener) {
		this.detailsListener = detailsListener;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
