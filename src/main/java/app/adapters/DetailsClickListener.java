/*
 * Shows a Properties dialog for the video chosen in the row menu, then closes that menu. It reads
 * the entry through the VideoMenuListener that created it. The anchor view supplies only the
 * Context used to inflate and build the dialog.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.Prireno.VideoPlayerNew.R;

class DetailsClickListener implements View.OnClickListener {

    final VideoMenuListener menuListener;
    final View anchorView;
    final AlertDialog dialog;

    DetailsClickListener(VideoMenuListener menuListener, View anchorView, AlertDialog dialog) {
        this.menuListener = menuListener;
        this.anchorView = anchorView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LayoutInflater layoutInflater = (LayoutInflater) anchorView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(anchorView.getContext());

        // Inflated with a null parent because the AlertDialog supplies its own container once
        // setView is called, which is why the lint warning about a null root is suppressed.
        @SuppressLint("InflateParams")
        View properties = layoutInflater.inflate(R.layout.new_vdp_layout_dialog_video_property, null);
        alertDialogBuilder.setView(properties);
        alertDialogBuilder.setTitle("Properties");
        // The OK listener does nothing itself, because an AlertDialog closes when any of its
        // buttons is pressed.
        alertDialogBuilder.setPositiveButton("OK", new DetailsOkListener(this));

        ((TextView) properties.findViewById(R.id.tvFile)).setText(menuListener.video.getVideoName());
        ((TextView) properties.findViewById(R.id.tvLocation)).setText(menuListener.video.getVideoPath());
        ((TextView) properties.findViewById(R.id.tvSize)).setText(menuListener.video.getSize());
        ((TextView) properties.findViewById(R.id.tvDuration)).setText(menuListener.video.getDuration());

        // The properties dialog is shown first, and then the menu dialog handed in by
        // VideoMenuListener is dismissed, so only the properties dialog stays open.
        alertDialogBuilder.create().show();
        dialog.dismiss();
    }
}
