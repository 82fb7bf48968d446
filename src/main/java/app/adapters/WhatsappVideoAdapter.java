/*
 * Shows a grid of video files from a list of paths, each cell with a thumbnail, a share button and
 * a save button that toggles to delete. Each bind checks whether a copy with the same file name
 * already sits in AppUtils.whatsAppDir and picks the icon from that. Save copies the source there
 * through copyFile, and delete removes that copy. Tapping the thumbnail opens the player activity
 * with the path only once the ad manager's callback completes. The view holder sizes every cell to
 * about half the screen width and a third of its height.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.network.AppUtils;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_WhatsappVideoPlayerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class WhatsappVideoAdapter extends RecyclerView.Adapter<WhatsappVideoAdapter.VideoViewHolder> {

    /**
     * The caller's list is kept by reference, so changes to it show only after the adapter is
     * notified; null is allowed and reads as an empty grid in getItemCount.
     */
    private ArrayList<String> videoPaths;
    private Activity activity;
    boolean autoPlay;

    public WhatsappVideoAdapter(Activity activity, ArrayList<String> videoPaths, RecyclerView recyclerView, boolean autoPlay) {
        this.activity = activity;
        this.videoPaths = videoPaths;
        this.autoPlay = autoPlay;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.new_vdp_item_whatsapp_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (videoPaths != null)
            return videoPaths.size();
        else
            return 0;
    }

    /**
     * Creates missing parent folders and an empty destination, then copies the whole source from
     * position 0 in one transferFrom call. Opening a FileOutputStream truncates an existing
     * destination, so a second save overwrites rather than appends. The destination must have a
     * parent folder, which holds for the absolute paths built in onBindViewHolder.
     */
    public void copyFile(File source, File destination) throws IOException {
        //checks if the directory  exists or not, it not creates the directory
        if (!destination.getParentFile().exists()) {
            destination.getParentFile().mkdirs();
        }
        //checks if the file  exists or not, it not creates the file
        if (!destination.exists()) {
            destination.createNewFile();
        }
        // Start as null so the finally block skips any channel that never opened, for example when
        // a missing source makes the input stream throw before the output is created. Closing an
        // already closed channel has no effect, so the second close in finally is harmless after a
        // normal run.
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            //Create a file channel from the file input stream.
            inChannel = new FileInputStream(source).getChannel();
            outChannel = new FileOutputStream(destination).getChannel();
            //Transfers the bytes of the source channel into the destination file.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            //closes the channels
            inChannel.close();
            outChannel.close();
        } finally {
            // Both channels are closed here as well, so they are released even when the transfer
            // throws.
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        String path = videoPaths.get(position);

        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher))
                .thumbnail(Glide.with(activity).load(R.drawable.new_vdp_ic_loading_gif))
                .into(holder.thumbnail);

        // The saved copy is keyed only by file name, so two source paths with the same name map to
        // one copy and show the same icon. This File is built once per bind and captured by the
        // save listener below.
        File file = new File(AppUtils.whatsAppDir.getAbsolutePath() + "/" + MediaManager.getFileName(path));
        if (file.exists()) {
            holder.saveButton.setImageResource(R.drawable.new_vdp_ic_delete_svg);
        } else {
            holder.saveButton.setImageResource(R.drawable.new_vdp_ic_save_svg);
        }

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player starts only inside onComplete, so opening the video waits for the ad
                // manager to report back.
                AdManager.showInterstitialWithInterval(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(activity, UP_WhatsappVideoPlayerActivity.class);
                        intent.putExtra("videoPath", path);
                        // NEW_TASK is set because the activity is started from a listener rather
                        // than from inside activity code.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Shares the source through the app's FileProvider, along with the store link as
                // text.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // getUriForFile throws IllegalArgumentException when the path lies outside the
                // folders configured for this provider authority.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.Prireno.VideoPlayerNew.provider", new File(path)));
                intent.putExtra(Intent.EXTRA_TEXT, MediaManager.playStoreUrl);
                activity.startActivity(Intent.createChooser(intent, "Share with"));
            }
        });

        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // The choice is made from the file's existence at click time, not from the icon,
                // so the two stay in step even if the copy changed on disk since the last bind.
                if (file.exists()) {
                    if (!file.delete()) {
                        Toast.makeText(activity, "Video not deleted.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(activity, "Video deleted successfully.", Toast.LENGTH_SHORT).show();
                    holder.saveButton.setImageResource(R.drawable.new_vdp_ic_save_svg);
                } else {
                    try {
                        // The destination is built the same way as file, so after a successful
                        // copy file.exists() is true and the next tap deletes it.
                        copyFile(new File(path), new File(AppUtils.whatsAppDir.getAbsolutePath() + "/" + MediaManager.getFileName(path)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Drops the empty or partial copy, so the icon stays on save.
                        file.delete();
                        Toast.makeText(activity, "Video not saved.", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(activity, "Video saved successfully.", Toast.LENGTH_SHORT).show();
                    holder.saveButton.setImageResource(R.drawable.new_vdp_ic_delete_svg);
                }
            }
        });
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail, shareButton, saveButton;
        private LinearLayout mainLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.llMain);
            thumbnail = itemView.findViewById(R.id.imgThumbnail);
            shareButton = itemView.findViewById(R.id.imgShare);
            saveButton = itemView.findViewById(R.id.imgSave);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;

            // With a screen 1080 px wide and 2340 px tall, and dpToPx(10) returning 30, the cell
            // becomes (1080 - 30) / 2 = 525 by (2340 - 30) / 3 = 770. The inflated layout's params
            // are changed before the view is attached, so no extra layout request is needed.
            mainLayout.getLayoutParams().width = (width - MediaManager.dpToPx(10)) / 2;
            mainLayout.getLayoutParams().height = (height - MediaManager.dpToPx(10)) / 3;

        }
    }
}
