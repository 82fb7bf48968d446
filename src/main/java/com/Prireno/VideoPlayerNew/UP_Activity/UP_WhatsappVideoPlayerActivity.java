/*
 * Plays one video, whose path comes in the intent extra "videoPath", on a loop, and offers save or
 * delete, share, and send to WhatsApp. updateDownloadButton picks savedFile and sets the button to
 * Delete or Download. The download click reads savedFile: it deletes it and closes the screen, or
 * copies the video there through copyFile and refreshes the button. Sharing builds a FileProvider
 * URI for the played file. Playback pauses in onPause and restarts in onPostResume.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.network.AppUtils;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class UP_WhatsappVideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * onClick reads this field, so updateDownloadButton must run before the click listeners are
     * attached; onCreate keeps that order.
     */
    private File savedFile;
    private VideoView videoView;
    private String videoPath;
    private Activity activity;
    private ImageView shareButton, whatsappButton, downloadButton;
    private TextView downloadLabel;

    /**
     * Sets savedFile, which onClick also uses to choose between delete and save: the video itself
     * when it lies in the app's download folder, else its copy under AppUtils.whatsAppDir. An
     * existing savedFile turns the button into Delete.
     */
    public void updateDownloadButton() {
        // The appended separator makes this a folder test, not a prefix test: with a download
        // folder ".../Saved", the path ".../Saved/a.mp4" is the saved file itself, while
        // ".../Saved2/a.mp4" falls through to a copy under whatsAppDir.
        savedFile = videoPath.startsWith(new File(MediaManager.getDownloadPath("")) + File.separator) ? new File(videoPath)
                : new File(AppUtils.whatsAppDir.getAbsolutePath() + "/" + MediaManager.getFileName(videoPath));
        if (savedFile.exists()) {
            downloadButton.setImageResource(R.drawable.new_vdp_ic_delete_svg);
            downloadLabel.setText("Delete");
        } else {
            downloadButton.setImageResource(R.drawable.new_vdp_ic_save_svg);
            downloadLabel.setText("Download");
        }
    }

    /**
     * Creates missing parent folders and an empty destination, then copies the whole source
     * through file channels. Errors during the copy are printed and rethrown to the caller.
     */
    public void copyFile(File source, File destination) throws IOException {
        // mkdirs creates every missing folder on the way, so the copy can land in a folder that
        // did not exist yet.
        if (!destination.getParentFile().exists()) {
            destination.getParentFile().mkdirs();
        }

        if (!destination.exists()) {
            destination.createNewFile();
        }

        try {
            // The source is opened before the inner try, so a failure opening the destination
            // still reaches the catch that closes it.
            FileChannel src = new FileInputStream(source).getChannel();
            FileChannel dst = null;
            try {
                dst = new FileOutputStream(destination).getChannel();

                // Writes from position 0 of the destination, overwriting the empty file created
                // above.
                dst.transferFrom(src, 0, src.size());

                src.close();
                dst.close();
            } catch (Throwable e) {
                if (src != null) {
                    src.close();
                }
                if (dst != null) {
                    dst.close();
                }
                // Java's precise rethrow allows these catch-all blocks to rethrow under "throws
                // IOException", since the try body throws only IOException or unchecked errors.
                throw e;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            throw th;
        }
    }

    @Override
    public void onBackPressed() {
        // Closing waits for the interstitial callback, so the screen finishes only after the ad
        // step completes.
        AdManager.showInterstitialWithFrequency(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.imgDownload) {
            AdManager.showInterstitialWithInterval(this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    // An existing savedFile means the Delete state; when it is the playing video
                    // itself, the screen is closed after deleting.
                    if (savedFile.exists()) {
                        if (!savedFile.delete()) {
                            Toast.makeText(activity, "Video not deleted.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The toast is built from the activity reference, which remains usable
                        // after finish is requested.
                        finish();
                        Toast.makeText(activity, "Video deleted successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        File src = new File(videoPath);
                        try {
                            copyFile(src, savedFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Drops the empty or partial copy, so the button stays on Download.
                            savedFile.delete();
                            Toast.makeText(activity, "Video not saved.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Re-runs the check so the button now reads Delete, as savedFile exists.
                        updateDownloadButton();
                        Toast.makeText(activity, "Video saved successfully.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (id == R.id.imgShare) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            // The read grant lets the receiving app open the content URI without storage access of
            // its own.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared for this app; getUriForFile throws
            // for a file outside the paths that provider exposes.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.Prireno.VideoPlayerNew.provider", new File(videoPath)));
            shareIntent.putExtra(Intent.EXTRA_TEXT, MediaManager.playStoreUrl);
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        } else if (id == R.id.imgWhatsapp) {
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("video/*");
            // setPackage limits the send to WhatsApp; when it is not installed, startActivity
            // throws ActivityNotFoundException, caught below.
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.Prireno.VideoPlayerNew.provider", new File(videoPath)));
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, MediaManager.playStoreUrl);
            try {
                startActivity(whatsappIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Whatsapp not installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vdp_activity_whatsapp_video_player);

        activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try{
            if (MediaManager.isNetworkAvailable(UP_WhatsappVideoPlayerActivity.this)) {
                AdManager.showNativeBannerById(UP_WhatsappVideoPlayerActivity.this, R.id.relAd_smallnativetemp);
            }

            MediaManager.setupToolbar(activity, "WhatsApp Video");

            // Without extras this throws, and the catch below prints it before any view is bound
            // or played.
            videoPath = getIntent().getExtras().getString("videoPath");

            videoView = (VideoView) findViewById(R.id.videoView);
            shareButton = (ImageView) findViewById(R.id.imgShare);
            whatsappButton = (ImageView) findViewById(R.id.imgWhatsapp);
            downloadButton = (ImageView) findViewById(R.id.imgDownload);
            downloadLabel = (TextView) findViewById(R.id.tvDownload);

            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.setMediaController(new MediaController(activity));

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts as soon as the video is prepared, with no user tap needed.
                    videoView.start();
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarting on completion makes the video loop until the screen pauses or
                    // closes.
                    videoView.start();
                }
            });

            // Called after downloadButton and downloadLabel are found, since it sets both.
            updateDownloadButton();

            shareButton.setOnClickListener(this);
            whatsappButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses only while playing, so a video already stopped is left as is.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        if (videoView != null) {
            // videoView stays null when onCreate failed before finding it; otherwise playback
            // resumes on every return to the screen.
            videoView.start();
        }
    }
}
