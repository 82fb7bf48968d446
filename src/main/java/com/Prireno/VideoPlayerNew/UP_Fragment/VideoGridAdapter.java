/*
 * Binds a mixed list of video entries, date headers and ad slots into a RecyclerView grid,
 * choosing the row kind from the entry itself: null is an ad, an entry without a path is a date
 * header, and anything else is a video. Video rows show a Glide thumbnail, text fields and a
 * source tag taken from the parent folder, and their more button opens a popup to play, delete or
 * remove from history, share, or show properties. Both play paths rebuild the static sharedVideos
 * list from the playable entries and pass it, with the tapped entry's index, to
 * UP_VideoPlayerActivity. A delete outside history mode removes the file, then removes its entry
 * from UP_FolderActivity.folderGridItems, MediaManager and this adapter's list, and then asks the
 * folder screen to refresh.
 */
package com.Prireno.VideoPlayerNew.UP_Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_VideoPlayerActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import app.gallery.model.HistoryEntry;

public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private int VIEW_TYPE_AD = 2;
    private int VIEW_TYPE_VIDEO = 0;
    private int VIEW_TYPE_DATE = 1;

    /**
     * Static, so every instance of this adapter shares one list; each play tap clears and refills
     * it, and it is the list sent to the player.
     */
    public static ArrayList<HistoryEntry> sharedVideos = new ArrayList<>();

    Activity activity;
    /**
     * The caller's list, held by reference; the delete paths below remove entries from it
     * directly.
     */
    ArrayList<HistoryEntry> videoList;
    /**
     * When true, the popup label reads Remove History and deleting removes only the history record
     * for the path.
     */
    boolean isHistory;


    public VideoGridAdapter(Activity activity, boolean isHistory, ArrayList<HistoryEntry> videoList) {
        this.activity = activity;
        this.isHistory = isHistory;
        this.videoList = videoList;

    }


    @Override
    public int getItemCount() {
        return videoList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The null check must come first, because calling getVideoPath on a null ad slot would
        // throw.
        if (videoList.get(position) == null) {
            return VIEW_TYPE_AD;
        } else if (videoList.get(position).getVideoPath() == null) {
            return VIEW_TYPE_DATE;
        } else {
            return VIEW_TYPE_VIDEO;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        int type = getItemViewType(position);
        // history is null for ad rows and has no path for date rows; only the video branch reads
        // its path.
        HistoryEntry history = videoList.get(position);

        if (type == VIEW_TYPE_VIDEO) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;


            // Glide loads an image from the video path, centre-cropped, and shows the primary
            // colour until it arrives.
            Glide.with(holder.itemView).load(history.getVideoPath()).priority(Priority.IMMEDIATE).apply(new RequestOptions().centerCrop().placeholder(R.color.colorPrimary)).into(videoViewHolder.thumbnail);


            videoViewHolder.durationText.setText(history.getDuration());
            videoViewHolder.nameText.setText(history.getVideoName());
            videoViewHolder.sizeText.setText(history.getSize());
            // Appends a slash to the parent directory so each pattern below matches whole folder
            // names. Example: /storage/emulated/0/Download/a.mp4 gives
            // /storage/emulated/0/Download/, which ends with /Download/; a file in Download/Sub/
            // fails that test, because it uses endsWith rather than contains.
            String videoTag = new File(history.getVideoPath()).getParent() + "/";
            // The first match wins, so a path containing both /WhatsApp/Media/ and /Snapchat/ gets
            // the WhatsApp tag.
            if (videoTag.contains("/WhatsApp/Media/")) {
                videoViewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_whatsapp_tag);
                videoViewHolder.tagText.setText("WhatsApp");
            } else if (videoTag.contains("/Snapchat/")) {
                videoViewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_snapchat_tag);
                videoViewHolder.tagText.setText("Snapchat");
            } else if (videoTag.endsWith("/Download/")) {
                videoViewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_download_tag);
                videoViewHolder.tagText.setText("Download");
            } else if (videoTag.contains("/DCIM/Camera/")) {
                videoViewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_camera_tag);
                videoViewHolder.tagText.setText("Camera");
            } else if (videoTag.contains("/Xender/")) {
                videoViewHolder.tagIcon.setImageResource(R.drawable.new_vdp_ic_xender_tag);
                videoViewHolder.tagText.setText("Xender");
            } else {
                // The tag is cleared explicitly because holders are recycled and would otherwise
                // keep the previous row's icon and text.
                videoViewHolder.tagIcon.setImageResource(0);
                videoViewHolder.tagText.setText("");
            }
            // Each bind attaches a new listener that captures this row's history entry and
            // position.
            videoViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(v.getContext());
                    View popupView = inflater.inflate(R.layout.new_vdp_layout_popup, null);
                    dialogBuilder.setView(popupView);

                    AlertDialog alertDialog = dialogBuilder.create();

                    TextView textView = popupView.findViewById(R.id.txt_dlelelte);
                    if (isHistory) {
                        textView.setText("Remove History");
                    } else {
                        textView.setText("Delete");
                    }

                    LinearLayout layoutPlayVideo = popupView.findViewById(R.id.lay_playvideo);
                    LinearLayout layoutDeleteVideo = popupView.findViewById(R.id.lay_dleltevideo);
                    LinearLayout layoutShareVideo = popupView.findViewById(R.id.lay_sharevideo);
                    LinearLayout layoutDetails = popupView.findViewById(R.id.lay_details);

                    layoutPlayVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // Rebuilds sharedVideos from videoList, skipping ad slots (null) and
                            // date headers (null path), so its indexes count only playable videos.
                            sharedVideos.clear();
                            for (int i = 0; i < videoList.size(); i++) {
                                if (videoList.get(i) != null) {
                                    if (videoList.get(i).getVideoPath() != null) {
                                        sharedVideos.add(videoList.get(i));
                                    }
                                }
                            }

                            // Finds the tapped entry's index in the filtered list by comparing
                            // paths; if several entries share the path the last one wins, and 0 is
                            // kept if none matches. Example: videoList [date, A, null, B] gives
                            // sharedVideos [A, B], and tapping B yields 1.
                            int positionVideo = 0;
                            for (int j = 0; j < sharedVideos.size(); j++) {
                                if (sharedVideos.get(j).getVideoPath().equals(history.getVideoPath())) {
                                    positionVideo = j;
                                }
                            }
                            // Copied into an effectively final local so that the ad callback can
                            // read it.
                            int finalPositionVideo = positionVideo;
                            // The player starts and the popup closes only when the interstitial
                            // callback reports completion.
                            AdManager.showInterstitialWithInterval(activity, new AdManager.AdCallback() {
                                @Override
                                public void onComplete() {
                                    Intent intent = new Intent(v.getContext(), UP_VideoPlayerActivity.class);
                                    intent.putExtra("list", sharedVideos);
                                    intent.putExtra("position", finalPositionVideo);
                                    v.getContext().startActivity(intent);
                                    alertDialog.dismiss();
                                }
                            });

                        }
                    });
                    layoutDeleteVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isHistory) {
                                // In history mode, removes the stored history record for this path
                                // and the row at the position captured when this row was bound,
                                // then redraws the whole list.
                                MediaManager.adHelper.deleteHistoryByPath(history.getVideoPath());
                                videoList.remove(position);
                                notifyDataSetChanged();
                                Toast.makeText(v.getContext(), "File removed successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                // Outside history mode, a confirmation dialog guards the deletion;
                                // the popup itself is dismissed straight away below, while this
                                // dialog stays open.
                                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                                builder.setMessage("Are you sure you want to delete?").setCancelable(true).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        File file = new File(history.getVideoPath());
                                        // If the file is already gone nothing happens: there is no
                                        // toast, no broadcast and no change to the list. A failed
                                        // delete shows its own toast and changes no list either.
                                        if (file.exists()) {

                                            if (!file.delete()) {
                                                Toast.makeText(v.getContext(), "File could not be deleted", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            Toast.makeText(v.getContext(), "File deleted successfully", Toast.LENGTH_SHORT).show();
                                            // Tells the media scanner that the file has changed,
                                            // so the system's media index can drop it.
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                                            v.getContext().sendBroadcast(intent);
                                            // Remove the video from every folder's list, and
                                            // remove a folder once its list is empty; a folder holds
                                            // a path once, so its loop ends there. Null folder
                                            // entries are skipped, and an exception in one folder
                                            // is printed without stopping the loop.
                                            for (int i = 0; i < UP_FolderActivity.folderGridItems.size(); i++) {
                                                try {
                                                    if (UP_FolderActivity.folderGridItems.get(i) != null) {
                                                        for (int j = 0; j < UP_FolderActivity.folderGridItems.get(i).getItems().size(); j++) {
                                                            if (UP_FolderActivity.folderGridItems.get(i).getItems().get(j).getVideoPath().equals(history.getVideoPath())) {
                                                                UP_FolderActivity.folderGridItems.get(i).getItems().remove(j);
                                                                if (UP_FolderActivity.folderGridItems.get(i).getItems().size() == 0) {
                                                                    // The post-decrement removes folder i and then steps
                                                                    // i back, so the folder that shifts into slot i is
                                                                    // checked next. Example: with folders F0, F1, F2 and
                                                                    // F1 emptied, i becomes 0 and the loop moves on to
                                                                    // 1, which now holds F2.
                                                                    UP_FolderActivity.folderGridItems.remove(i--);
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            MediaManager.removeVideo(history.getVideoPath());
                                            // Looks the entry up again instead of using the bound
                                            // position, then reports a single removal so the row
                                            // animates out and later rows shift up.
                                            int index = videoList.indexOf(history);
                                            videoList.remove(index);
                                            notifyItemRemoved(index);
                                            // The folder screen is refreshed through its static
                                            // listener only when one is set.
                                            UP_FolderActivity.FolderRefreshListener folderRefreshListener = UP_FolderActivity.folderRefreshListener;
                                            if (folderRefreshListener != null) {
                                                folderRefreshListener.refresh();
                                            }
                                        }
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                builder.create().show();

                            }
                            // Runs in both branches and closes the popup whether or not a
                            // confirmation dialog was opened.
                            alertDialog.dismiss();


                        }

                    });
                    layoutShareVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Other apps read the file through the app's FileProvider.
                            Uri videoUri = FileProvider.getUriForFile(v.getContext(), "com.Prireno.VideoPlayerNew.provider", new File(history.getVideoPath()));
                            // FLAG_GRANT_READ_URI_PERMISSION lets the app that receives the intent
                            // read the content URI; the video name is sent as the subject.
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.putExtra(Intent.EXTRA_SUBJECT, history.getVideoName());
                            share.putExtra(Intent.EXTRA_STREAM, videoUri);
                            v.getContext().startActivity(Intent.createChooser(share, "Share Video"));
                            alertDialog.dismiss();
                        }
                    });
                    layoutDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                            View propertiesView = inflater.inflate(R.layout.new_vdp_layout_dialog_video_property, null);
                            builder.setView(propertiesView);
                            builder.setTitle("Properties");
                            // An empty handler is enough, because pressing the button still closes
                            // the dialog.
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                            TextView txtName = propertiesView.findViewById(R.id.tvFile);
                            TextView txtSize = propertiesView.findViewById(R.id.tvSize);
                            TextView txtLocation = propertiesView.findViewById(R.id.tvLocation);
                            TextView txt_duration = propertiesView.findViewById(R.id.tvDuration);


                            txtName.setText(history.getVideoName());
                            txtLocation.setText(history.getVideoPath());
                            txtSize.setText(history.getSize());
                            txt_duration.setText(history.getDuration());

                            builder.create().show();
                            alertDialog.dismiss();

                        }
                    });
                    alertDialog.show();

                }
            });

            // Tapping the row itself builds the same sharedVideos list and index as the Play item,
            // but starts the player directly, with no interstitial.
            videoViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    sharedVideos.clear();
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoList.get(i) != null) {
                            if (videoList.get(i).getVideoPath() != null) {
                                sharedVideos.add(videoList.get(i));
                            }
                        }
                    }

                    int positionVideo = 0;
                    for (int j = 0; j < sharedVideos.size(); j++) {
                        if (sharedVideos.get(j).getVideoPath().equals(history.getVideoPath())) {
                            positionVideo = j;
                        }
                    }
                    Intent intent = new Intent(v.getContext(), UP_VideoPlayerActivity.class);
                    intent.putExtra("list", sharedVideos);
                    intent.putExtra("position", positionVideo);
                    v.getContext().startActivity(intent);

                }
            });
        } else if (type == VIEW_TYPE_DATE) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            // Date rows show only the entry's date text.
            dateViewHolder.dateText.setText(history.getDateTaken());
        } else if (type == VIEW_TYPE_AD) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // On every bind, ad rows hand their container to AdManager to fill with a native ad in
            // its grid style.
            AdManager.showRecyclerNative(activity, adViewHolder.adRoot, "grid");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates a layout for each of the three codes that getItemViewType returns; any other
        // code yields null.
        if (viewType == VIEW_TYPE_VIDEO) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_vdp_item_video_grid, parent, false));
        } else if (viewType == VIEW_TYPE_AD) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_native, parent, false));
        } else if (viewType == VIEW_TYPE_DATE) {
            return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_vdp_item_date, parent, false));
        }
        return null;
    }

    /**
     * Caches the views of one video row, so each bind reuses them instead of searching the layout
     * again.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView moreButton;
        public ImageView thumbnail;
        public TextView durationText, nameText, tagText, sizeText,installDateText;
        public ImageView tagIcon;
        public LinearLayout mainLayout;

        public VideoViewHolder(View itemView) {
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

    /**
     * Holds the container that AdManager fills with a native ad.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adRoot;

        public AdViewHolder(View v) {
            super(v);
            adRoot = v.findViewById(R.id.relAd_bignative);
        }
    }

    /**
     * Holds the text view for a date header row.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;

        public DateViewHolder(View itemView) {
            super(itemView);
            this.dateText = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }

}
