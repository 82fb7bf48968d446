/*
 * Shows a Properties dialog for the entry picked in the more-menu, filling four text fields of an
 * inflated layout with the name, path, size and duration stored on the entry. The more-menu dialog
 * is dismissed just after the properties dialog is shown, so only the properties dialog stays on
 * screen until OK closes it.
 */
package app.downloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.Prireno.VideoPlayerNew.R;

class DetailsClickListener implements  View.OnClickListener {

	final AlertDialog dialog;
	final View menuView;
	final MoreMenuListener menuListener;

	DetailsClickListener(MoreMenuListener menuListener, View view, AlertDialog dialog) {
		this.menuListener = menuListener;
		this.menuView = view;
		this.dialog = dialog;
	}


	public void onClick(View v) {

		LayoutInflater inflater = (LayoutInflater) menuView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		AlertDialog.Builder builder = new AlertDialog.Builder(menuView.getContext());

		// No parent is passed because the builder attaches the view to the dialog itself.
		View dialogView = inflater.inflate(R.layout.new_vdp_layout_dialog_video_property, null);

		builder.setView(dialogView);
		builder.setTitle("Properties");
		builder.setPositiveButton("OK", new OkDialogListener(this));

		TextView tvFile = dialogView.findViewById(R.id.tvFile);
		TextView tvLocation = dialogView.findViewById(R.id.tvLocation);
		TextView tvSize = dialogView.findViewById(R.id.tvSize);
		TextView tvDuration = dialogView.findViewById(R.id.tvDuration);

		tvFile.setText(menuListener.entry.getVideoName());
		tvLocation.setText(menuListener.entry.getVideoPath());
		// Size and duration are shown as the entry already holds them; nothing is computed here.
		tvSize.setText(menuListener.entry.getSize());
		tvDuration.setText(menuListener.entry.getDuration());

		builder.create().show();
		dialog.dismiss();
	}
}
