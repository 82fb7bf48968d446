/*
 * Opens the video player once the interstitial step finishes. It hands the player the shared
 * selectedVideos list and the index chosen by PlayClickListener, then closes the row menu.
 */
package app.adapters;

import android.content.Intent;

import com.Prireno.VideoPlayerNew.UP_Activity.UP_VideoPlayerActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;

class PlayAdCallback implements AdManager.AdCallback {

    final PlayClickListener playListener;
    final int position;

    PlayAdCallback(PlayClickListener playListener, int position) {
        this.playListener = playListener;
        this.position = position;
    }

    @Override
    public void onComplete() {
        Intent intent = new Intent(playListener.anchorView.getContext(), UP_VideoPlayerActivity.class);
        // The static list is read when onComplete runs, so the player gets whatever
        // VideoAdapter.selectedVideos holds at that moment.
        intent.putExtra("list", VideoAdapter.selectedVideos);
        intent.putExtra("position", position);
        playListener.anchorView.getContext().startActivity(intent);
        playListener.dialog.dismiss();
    }
}
