/*
 * Opens the per-row more-menu for one history entry as a popup dialog. The adapter creates a new
 * instance on each row bind, holding the adapter, the entry and the row position, and every action
 * listener reads these back through it. The play, delete, share and details listeners all get the
 * same dialog so each can dismiss it after acting.
 */
package app.downloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.Prireno.VideoPlayerNew.R;

import app.gallery.model.HistoryEntry;

class MoreMenuListener implements View.OnClickListener {

    final HistoryEntry entry;
    /**
     * Row index as of the last bind; in history mode DeleteClickListener removes the row at this
     * index.
     */
    final int position;
    final VideoListAdapter adapter;

    MoreMenuListener(VideoListAdapter adapter, HistoryEntry entry, int position) {

        this.adapter = adapter;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        View dialogView = inflater.inflate(R.layout.new_vdp_layout_popup, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        TextView menuDelete_tv = dialogView.findViewById(R.id.txt_dlelelte);

        // The label follows the same flag DeleteClickListener checks, so it matches what the
        // delete item will actually do.
        if (adapter.historyMode) {
            menuDelete_tv.setText("Remove History");
        } else {
            menuDelete_tv.setText("Delete");
        }

        LinearLayout menuPlay = dialogView.findViewById(R.id.lay_playvideo);
        LinearLayout menuDelete = dialogView.findViewById(R.id.lay_dleltevideo);
        LinearLayout menuShare = dialogView.findViewById(R.id.lay_sharevideo);
        LinearLayout menuDetails = dialogView.findViewById(R.id.lay_details);

        menuPlay.setOnClickListener(new PlayClickListener(this, view, dialog));

        menuDelete.setOnClickListener(new DeleteClickListener(this, view, dialog));

        menuShare.setOnClickListener(new ShareClickListener(this, view, dialog));

        menuDetails.setOnClickListener(new DetailsClickListener(this, view, dialog));

        dialog.show();
    }
}
