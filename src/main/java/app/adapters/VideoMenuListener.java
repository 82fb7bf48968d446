/*
 * Opens the popup menu for one video row when its more button is clicked. The dialog is created
 * before the four entries (Play, Delete, Share, Details) are wired, so each entry's listener can
 * receive it along with this object and the clicked view. Those listeners read the adapter, entry
 * and position from this object and close the dialog when they act.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.gallery.model.HistoryEntry;

import com.Prireno.VideoPlayerNew.R;

class VideoMenuListener implements View.OnClickListener {

    final VideoAdapter adapter;
    final HistoryEntry video;
    /**
     * The adapter position at bind time, which only the history removal path uses.
     */
    final int position;

    VideoMenuListener(VideoAdapter adapter, HistoryEntry video, int position) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater layoutInflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
        // Uses a null parent because the dialog supplies the container through setView.
        @SuppressLint("InflateParams") View menuView = layoutInflater.inflate(R.layout.new_vdp_layout_popup, null);
        alertDialogBuilder.setView(menuView);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        TextView txt_delete = menuView.findViewById(R.id.txt_dlelelte);
        // The same entry deletes the file in normal mode but only the history record in history
        // mode, so the label follows adapter.isHistory.
        txt_delete.setText(adapter.isHistory ? "Remove History" : "Delete");

        LinearLayout lay_playvideo = menuView.findViewById(R.id.lay_playvideo);
        LinearLayout lay_dleltevideo = menuView.findViewById(R.id.lay_dleltevideo);
        LinearLayout lay_sharevideo = menuView.findViewById(R.id.lay_sharevideo);
        LinearLayout lay_details = menuView.findViewById(R.id.lay_details);

        lay_playvideo.setOnClickListener(new PlayClickListener(this, v, alertDialog));

        lay_dleltevideo.setOnClickListener(new VideoDeleteClickListener(this, v, alertDialog));

        lay_sharevideo.setOnClickListener(new ShareClickListener(this, v, alertDialog));

        lay_details.setOnClickListener(new DetailsClickListener(this, v, alertDialog));

        alertDialog.show();
    }
}
