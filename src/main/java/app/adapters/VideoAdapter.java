/*
 * Lists video entries in a RecyclerView and treats null entries as native ad slots. Each video row
 * shows a Glide thumbnail, the duration, name and size, and a source tag taken from the file's
 * folder. Tapping a row rebuilds the static selectedVideos list and opens UP_VideoPlayerActivity
 * after AdManager's interstitial step. The more button opens a VideoMenuListener menu, whose
 * listeners in this package read the activity, videos and isHistory fields directly.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import app.gallery.model.HistoryEntry;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int adViewType = 2, videoViewType = 0, headerType = 3, footerType = 1;
    /**
     * Shared by every adapter instance and by PlayClickListener and PlayAdCallback. Each play
     * request clears and refills it, so it holds only the latest selection.
     */
    public static ArrayList<HistoryEntry> selectedVideos = new ArrayList<>();
    Activity activity;
    ArrayList<HistoryEntry> videos;
    /**
     * True when the rows come from viewing history. In that case the menu labels delete as "Remove
     * History", and VideoDeleteClickListener removes the record instead of the file.
     */
    boolean isHistory;
    public VideoAdapter(Activity act, boolean isHistory, ArrayList<HistoryEntry> videos) {
        this.activity = act;
        this.isHistory = isHistory;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // null entries are ad slots
        if (videos.get(position) == null) {
            return adViewType;
        } else {
            return videoViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewtype = getItemViewType(position);
        HistoryEntry video = videos.get(position);
        if (viewtype == videoViewType) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            // Glide loads the thumbnail from the local video path, crops it to fill the view, and
            // shows the primary color until the load finishes.
            Glide.with(holder.itemView).load(video.getVideoPath()).priority(Priority.IMMEDIATE)
                    .apply(new RequestOptions().centerCrop().placeholder(R.color.colorPrimary)).into(viewHolder.thumbnail);

            viewHolder.durationText.setText(video.getDuration());
            viewHolder.nameText.setText(video.getVideoName());
            viewHolder.sizeText.setText(video.getSize());

            // A trailing slash is added to the parent directory so that folder names match whole.
            // For example, "/storage/emulated/0/Download/a.mp4" becomes
            // "/storage/emulated/0/Download/", which ends with "/Download/", but a file in
            // Download/Clips does not match. The checks run in order, and the first match wins.
            String path = new File(video.getVideoPath()).getParent() + "/";
            if (path.contains("/WhatsApp/Media/")) {
                viewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_whatsapp_tag);
                viewHolder.tagText.setText("WhatsApp");
            } else if (path.contains("/Snapchat/")) {
                viewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_snapchat_tag);
                viewHolder.tagText.setText("Snapchat");
            } else if (path.endsWith("/Download/")) {
                viewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_download_tag);
                viewHolder.tagText.setText("Download");
            } else if (path.contains("/DCIM/Camera/")) {
                viewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_camera_tag);
                viewHolder.tagText.setText("Camera");
            } else if (path.contains("/Xender/")) {
                viewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_xender_tag);
                viewHolder.tagText.setText("Xender");
            } else {
                // Cleared explicitly because holders are reused and would otherwise keep the
                // previous row's tag.
                viewHolder.tagIcon.setImageResource(0);
                viewHolder.tagText.setText("");
            }

            // The menu gets the position from this bind, which history removal uses to drop the
            // row.
            viewHolder.moreButton.setOnClickListener(new VideoMenuListener(this, video, position));

            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is rebuilt from the adapter's current rows at click time, not at
                    // bind time, so rows added or removed since binding are reflected.
                    selectedVideos.clear();

                    for (int i = 0; i < videos.size(); i++) {
                        if (videos.get(i) != null) {
                            if (videos.get(i).getVideoPath() != null)
                                selectedVideos.add(videos.get(i));
                        }
                    }
                    // This is the tapped video's index within the filtered list, not its adapter
                    // position. For example, rows [A, ad, B, C] with C tapped give selectedVideos
                    // [A, B, C] and index 2. It stays 0 if no path matches.
                    int selectedPosition = 0;
                    for (int i = 0; i < selectedVideos.size(); i++) {
                        if (selectedVideos.get(i).getVideoPath().equals(video.getVideoPath())) {
                            selectedPosition = i;
                        }
                    }


                    // Copied into a new local because selectedPosition is reassigned, and the
                    // anonymous callback can capture only effectively final variables.
                    int finalSelectedPosition = selectedPosition;
                    AdManager.showInterstitialWithInterval(activity, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent i = new Intent(v.getContext(), UP_VideoPlayerActivity.class);
                            i.putExtra("list", selectedVideos);
                            i.putExtra("position", finalSelectedPosition);
                            v.getContext().startActivity(i);
                        }
                    });
                }
            });
        } else if (viewtype == adViewType) {

            // Every bind of an ad row passes the container and the "grid" style name to AdManager
            // to fill the slot.
            AdManager.showRecyclerNative(VideoAdapter.this.activity, ((AdViewHolder) holder).adLayout, "grid");

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == videoViewType) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_vdp_item_video1, parent, false));
        } else if (viewType == adViewType) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_native, parent, false));
        }
        return null;
    }


    /**
     * Static, unlike AdViewHolder, so it keeps no reference to an adapter. It looks up a video
     * row's views once, when the holder is created.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainLayout;
        public ImageView thumbnail, moreButton;
        public TextView durationText, nameText, sizeText, tagText;
        public TextView installDateText;
        public ImageView tagIcon;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.llMain);
            thumbnail = itemView.findViewById(R.id.imgThumbnail);
            durationText = itemView.findViewById(R.id.tvDuration);
            nameText = itemView.findViewById(R.id.tvName);
            sizeText = itemView.findViewById(R.id.tvSize);
            tagIcon = itemView.findViewById(R.id.imgTag);
            tagText = itemView.findViewById(R.id.tvTag);
            moreButton = itemView.findViewById(R.id.imgMore);
            installDateText = itemView.findViewById(R.id.txtAppInstallDate);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adLayout;

        public AdViewHolder(View itemView) {
            super(itemView);
            this.adLayout = itemView.findViewById(R.id.relAd_bignative);
        }
    }
}
