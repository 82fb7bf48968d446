/*
 * Shows a grid of video files given as path strings, with Glide loading each file's Uri as its
 * thumbnail. The adapter has one view type, so every position gets a VideoViewHolder whose size
 * comes from the screen dimensions. Tapping a thumbnail goes through AdManager's interstitial
 * step, and its onComplete callback starts UP_WhatsappVideoPlayerActivity with the path under
 * "videoPath".
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_WhatsappVideoPlayerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class DownloadVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private int itemType = 0;
    private ArrayList<String> videoPaths;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView thumbnail;

        public VideoViewHolder(View view) {
            super(view);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.llMain);
            this.thumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
            // Each cell is half the screen width by a third of the screen height, less 10dp each
            // way. At 1080x1920 px, if dpToPx(10) returns 30, the cell is (1080-30)/2 = 525 wide
            // and (1920-30)/3 = 630 high.
            int widthPixels = view.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = view.getResources().getDisplayMetrics().heightPixels;
            this.itemLayout.getLayoutParams().width = (widthPixels - MediaManager.dpToPx(10)) / 2;
            this.itemLayout.getLayoutParams().height = (heightPixels - MediaManager.dpToPx(10)) / 3;
        }
    }

    public DownloadVideoAdapter(Activity activity, ArrayList<String> arrayList) {
        this.activity = activity;
        this.videoPaths = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.videoPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This always returns itemType, so null entries are not treated as ad slots here. Every
        // path must be non-null, because new File(null) throws NullPointerException.
        return this.itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        final String path = this.videoPaths.get(position);
        if (itemViewType == this.itemType) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // The launcher icon is shown as the placeholder, and the loading gif is loaded as the
            // thumbnail request until the frame from the file is ready.
            Glide.with(this.activity).load(Uri.fromFile(new File(path))).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).thumbnail(Glide.with(this.activity).load(R.drawable.new_vdp_ic_loading_gif)).into(videoViewHolder.thumbnail);
            // Only the thumbnail listens for taps, not the surrounding item layout.
            videoViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdManager.showInterstitialWithInterval(DownloadVideoAdapter.this.activity, new AdManager.AdCallback()
                 {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(DownloadVideoAdapter.this.activity, UP_WhatsappVideoPlayerActivity.class);
                            intent.putExtra("videoPath", path);
                            // setFlags replaces any existing flags on the intent with
                            // FLAG_ACTIVITY_NEW_TASK alone.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            DownloadVideoAdapter.this.activity.startActivity(intent);
                        }
                    });
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == this.itemType) {
            return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_vdp_item_download_video, viewGroup, false));
        }
        // Only one view type exists, so this null branch is never reached through getItemViewType.
        return null;
    }
}
