/*
 * Binds a mixed list of history entries to a RecyclerView: each entry is a video row, a date
 * header or a native ad slot, told apart by the entry itself rather than a separate type list.
 * Tapping a video row rebuilds the shared static playlist from video rows only and, once the
 * interstitial callback completes, opens the player at that video's index in it. The more button
 * hands the row to MoreMenuListener, whose action listeners read and change this adapter's list
 * and history flag.
 */
package app.downloader.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_VideoPlayerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import app.gallery.model.HistoryEntry;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; only the video, date and ad types are produced.
     */
    private int TYPE_VIDEO = 0, TYPE_DATE = 1, TYPE_AD = 2, TYPE_EXTRA = 3;

    /**
     * The caller's list, held by reference; the delete listeners remove from it directly and then
     * notify the adapter.
     */
    ArrayList<HistoryEntry> videos;
    /**
     * Static so the play paths here and in PlayClickListener share one list; it is cleared and
     * refilled before each launch and sent to the player as the "list" extra.
     */
    public static ArrayList<HistoryEntry> playlist = new ArrayList<>();
    /**
     * True when the list shows watch history; delete then removes the history record instead of
     * the file.
     */
    boolean historyMode;
    private Activity activity;

    public VideoListAdapter(Activity activity, boolean historyMode, ArrayList<HistoryEntry> videos) {
        this.historyMode = historyMode;
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {

        // a null entry is an ad slot, an entry without a path is a date header
        if (videos.get(position) == null)
            return TYPE_AD;
        if (videos.get(position).getVideoPath() == null)
            return TYPE_DATE;

        return TYPE_VIDEO;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int type = getItemViewType(position);
        HistoryEntry videoFile = videos.get(position);
        if (type == TYPE_VIDEO) {

            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // Glide loads the thumbnail from the video file path, showing the primary color until
            // it is ready.
            Glide.with(holder.itemView).load(videoFile.getVideoPath()).priority(Priority.IMMEDIATE).apply(new RequestOptions().centerCrop().placeholder(R.color.colorPrimary)).into(videoViewHolder.thumbnail);
            videoViewHolder.durationText.setText(videoFile.getDuration());
            videoViewHolder.nameText.setText(videoFile.getVideoName());
            videoViewHolder.sizeText.setText(videoFile.getSize());

            // Parent folder with a trailing slash so the checks below match whole folder names;
            // e.g. /sdcard/Download/a.mp4 gives /sdcard/Download/, which ends with /Download/,
            // while /sdcard/Downloads/ would not.
            String path = new File(videoFile.getVideoPath()).getParent() + "/";

            // Checks run in order and the first match sets the tag, so a path under several known
            // folders gets the earliest one.
            if (path.contains("/WhatsApp/Media/")) {
                videoViewHolder.tagImage.setImageResource(R.drawable.new_vdp_ic_whatsapp_tag);
                videoViewHolder.tagText.setText("WhatsApp");
            } else if (path.contains("/Snapchat/")) {
                videoViewHolder.tagImage.setImageResource(R.drawable.new_vdp_ic_snapchat_tag);
                videoViewHolder.tagText.setText("Snapchat");
            } else if (path.endsWith("/Download/")) {
                videoViewHolder.tagImage.setImageResource(R.drawable.new_vdp_ic_download_tag);
                videoViewHolder.tagText.setText("Download");
            } else if (path.contains("/DCIM/Camera/")) {
                videoViewHolder.tagImage.setImageResource(R.drawable.new_vdp_ic_camera_tag);
                videoViewHolder.tagText.setText("Camera");
            } else if (path.contains("/Xender/")) {
                videoViewHolder.tagImage.setImageResource(R.drawable.new_vdp_ic_xender_tag);
                videoViewHolder.tagText.setText("Xender");
            } else {
                // Resource 0 clears the image, so a recycled holder keeps no tag from an earlier
                // row.
                videoViewHolder.tagImage.setImageResource(0);
                videoViewHolder.tagText.setText("");
            }

            // A fresh menu listener on each bind, carrying this row's entry and position.
            videoViewHolder.moreButton.setOnClickListener(new MoreMenuListener(this, videoFile, position));

            videoViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playlist.clear();

                    for (int i = 0; i < videos.size(); i++) {

                        if (videos.get(i) != null) {

                            if (videos.get(i).getVideoPath() != null) {
                                playlist.add(videos.get(i));
                            }
                        }
                    }

                    // Index in the filtered playlist, last match by path; e.g. [date, A, ad, B]
                    // with B tapped gives 1.
                    int position = 0;
                    for (int i = 0; i < playlist.size(); i++) {

                        if (playlist.get(i).getVideoPath().equals(videoFile.getVideoPath())) {
                            position = i;
                        }
                    }

                    final int finalPosition = position;
                    // The player only starts inside onComplete, so the launch waits for the ad
                    // manager's callback.
                    AdManager.showInterstitialWithInterval(activity, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(view.getContext(), UP_VideoPlayerActivity.class);
                            intent.putExtra("list", playlist);
                            intent.putExtra("position", finalPosition);
                            view.getContext().startActivity(intent);
                        }
                    });

                }
            });
        } else if (type == TYPE_DATE) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            // Date rows show the entry's taken date as their only text.
            dateViewHolder.dateText.setText(videoFile.getDateTaken());
        } else if (type == TYPE_AD) {
            // Ad rows load a native ad into their container on every bind.
            AdManager.showRecyclerNative(activity, ((AdViewHolder) holder).adContainer, "grid");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_vdp_item_video, parent, false));
        } else if (viewType == TYPE_AD) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_native, parent, false));
        } else if (viewType == TYPE_DATE) {
            return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_vdp_item_date, parent, false));
        }
        return null;
    }

    /**
     * Holds the views of one video row, looked up once when the holder is created and reused on
     * each bind.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView tagText;
        public ImageView tagImage;
        public LinearLayout mainLayout;
        public ImageView moreButton;
        public TextView durationText;
        public ImageView thumbnail;
        public TextView nameText;
        public TextView sizeText;

        public VideoViewHolder(View root) {
            super(root);
            mainLayout = root.findViewById(R.id.llMain);
            thumbnail = root.findViewById(R.id.imgThumbnail);
            durationText = root.findViewById(R.id.tvDuration);
            nameText = root.findViewById(R.id.tvName);
            sizeText = root.findViewById(R.id.tvSize);
            tagImage = root.findViewById(R.id.imgTag);
            tagText = root.findViewById(R.id.tvTag);
            moreButton = root.findViewById(R.id.imgMore);
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;

        public DateViewHolder(View v) {
            super(v);
            dateText = v.findViewById(R.id.tvDate);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout adContainer;

        public AdViewHolder(View v) {
            super(v);
            adContainer = v.findViewById(R.id.relAd_bignative);
        }
    }
}
