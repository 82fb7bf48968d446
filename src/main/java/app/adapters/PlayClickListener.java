/*
 * Handles Play in the row menu. It rebuilds the shared play list from the adapter's rows, finds
 * the chosen video's index in that list, and passes the index to PlayAdCallback through
 * AdManager's interstitial step.
 */
package app.adapters;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;

class PlayClickListener implements View.OnClickListener {

    final VideoMenuListener menuListener;
    final View anchorView;
    final AlertDialog dialog;

    PlayClickListener(VideoMenuListener menuListener, View anchorView, AlertDialog dialog) {
        this.menuListener = menuListener;
        this.anchorView = anchorView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Ad slots (null entries) and entries without a path are left out, so indexes in this list
        // can differ from adapter positions.
        VideoAdapter.selectedVideos.clear();
        for (int i = 0; i < menuListener.adapter.videos.size(); i++) {
            if (menuListener.adapter.videos.get(i) != null) {
                if (menuListener.adapter.videos.get(i).getVideoPath() != null)
                    VideoAdapter.selectedVideos.add(menuListener.adapter.videos.get(i));
            }
        }
        // Stays 0 if no path matches, and the last match wins when paths repeat, because the loop
        // does not break.
        int selectedPosition = 0;
        for (int i = 0; i < VideoAdapter.selectedVideos.size(); i++) {
            if (VideoAdapter.selectedVideos.get(i).getVideoPath().equals(menuListener.video.getVideoPath())) {
                selectedPosition = i;
            }
        }
        AdManager.showInterstitialWithInterval(menuListener.adapter.activity, new PlayAdCallback(this, selectedPosition));
    }
}
