package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.a_2;

import com.Prireno.VideoPlayerNew.R;

/**
 * Shows a Properties dialog with the entry's name, path, size and duration, then closes the item
 * menu.
 */
class DetailsClickListener implements View.OnClickListener {

    final VideoMenuListener menuListener;
    final View anchorView;
    final a_2 dialog;

    DetailsClickListener(VideoMenuListener menuListener, View anchorView, a_2 dialog) {
        this.menuListener = menuListener;
        this.anchorView = anchorView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LayoutInflater layoutInflater1 = (LayoutInflater) anchorView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        a_2.a_3 alertDialogBuilder1 = new a_2.a_3(anchorView.getContext());

        // Inflated without a parent because the dialog supplies the window.
        @SuppressLint("InflateParams")
        View properties = layoutInflater1.inflate(R.layout.new_vdp_layout_dialog_video_property, null);
        alertDialogBuilder1.m(properties);
        alertDialogBuilder1.l("Properties");
        // OK is wired to DetailsOkListener, whose handler has no body.
        alertDialogBuilder1.j("OK", new DetailsOkListener(this));

        ((TextView) properties.findViewById(R.id.tvFile)).setText(menuListener.video.getVideoName());
        ((TextView) properties.findViewById(R.id.tvLocation)).setText(menuListener.video.getVideoPath());
        ((TextView) properties.findViewById(R.id.tvSize)).setText(menuListener.video.getSize());
        ((TextView) properties.findViewById(R.id.tvDuration)).setText(menuListener.video.getDuration());

        alertDialogBuilder1.a().show();
        // The menu is dismissed only after the properties dialog has been shown.
        dialog.dismiss();
    }
}
