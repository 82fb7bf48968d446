/*
 * Starts the player from the more-menu's Play item, passing the adapter's playable rows as the
 * playlist.
 */
package app.downloader.adapter;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.Prireno.VideoPlayerNew.UP_Activity.UP_VideoPlayerActivity;

class PlayClickListener implements View.OnClickListener {

    final AlertDialog dialog;
    final View menuView;
    final MoreMenuListener menuListener;

    PlayClickListener(MoreMenuListener menuListener, View view, AlertDialog dialog) {
        this.menuListener = menuListener;
        this.menuView = view;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The shared static playlist is rebuilt on each launch; null ad slots and pathless date
        // headers are skipped so only videos remain.
        VideoListAdapter.playlist.clear();

        for (int i = 0; i < menuListener.adapter.videos.size(); i++) {

            if (menuListener.adapter.videos.get(i) != null) {

                if (menuListener.adapter.videos.get(i).getVideoPath() != null) {
                    VideoListAdapter.playlist.add(menuListener.adapter.videos.get(i));
                }
            }
        }

        // Index of the chosen entry within the filtered list, not the adapter; e.g. rows [header,
        // ad, A, B] with B chosen give 1. If several rows share the path the last one wins, and no
        // match leaves 0.
        int position = 0;
        for (int i = 0; i < VideoListAdapter.playlist.size(); i++) {

            if (VideoListAdapter.playlist.get(i).getVideoPath().equals(menuListener.entry.getVideoPath())) {
                position = i;
            }
        }

        Intent intent = new Intent(menuView.getContext(), UP_VideoPlayerActivity.class);
        intent.putExtra("list", VideoListAdapter.playlist);
        intent.putExtra("position", position);
        menuView.getContext().startActivity(intent);
        // Dismissed after the launch, so the menu is gone when the user comes back.
        dialog.dismiss();
    }
}
