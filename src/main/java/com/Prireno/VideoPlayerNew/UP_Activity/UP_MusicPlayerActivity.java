/*
 * Plays one song at a time from the shared SongListAdapter.songs list, starting at the "position"
 * intent extra, with previous, play/pause and next controls and a seek bar. loadTrack loads the
 * thumbnail, tints the status bar and layout from its dominant color, and resets and prepares the
 * single MediaPlayer. It then starts playback by clicking the play button, and updateProgress
 * reposts itself every 10 ms while playing. When a track completes, the completion listener clicks
 * next, so playback moves on and wraps at the end of the list. onDestroy stops and releases the
 * player and removes the pending progress tick.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import app.adapters.SongListAdapter;
import app.gallery.model.Song;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class UP_MusicPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    private SeekBar seekBar;
    private TextView tvTimeLeft, tvTimeRight, tvName, tvArtist;
    private ImageView imgThumbnail, imgPrevious, imgPlayPause, imgNext, back_;
    /**
     * One player is created with the activity and reused for every track through reset. It is
     * released only in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Index into songList. The previous and next handlers skip null entries when they move it.
     */
    private int currentIndex;

    private ArrayList<Song> songList = new ArrayList<>();
    /**
     * Progress ticks are posted through this handler, which is created on the thread that
     * constructs the activity.
     */
    private Handler progressHandler = new Handler();
    /**
     * Each tick replaces this with a new Runnable, so removeCallbacks targets the most recently
     * posted one.
     */
    private Runnable progressRunnable;
    private RelativeLayout linearLayout;
    private Activity activity;

    public UP_MusicPlayerActivity() {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitialWithFrequency(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vdp_activity_music_player);
        activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (MediaManager.isNetworkAvailable(this)) {
            AdManager.showNativeBannerById(this, R.id.relAd_smallnativetemp);
        }

        try {
            back_=findViewById(R.id.back_);
            back_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            linearLayout = (RelativeLayout) findViewById(R.id.linearLayout);
            imgThumbnail = (ImageView) findViewById(R.id.imgThumbnail);
            tvName = (TextView) findViewById(R.id.tvName);
            tvArtist = (TextView) findViewById(R.id.tvArtist);
            seekBar = (SeekBar) findViewById(R.id.seekBar);
            tvTimeLeft = (TextView) findViewById(R.id.tvTimeLeft);
            tvTimeRight = (TextView) findViewById(R.id.tvTimeRight);

            imgPrevious = (ImageView) findViewById(R.id.imgPrevious);
            imgPlayPause = (ImageView) findViewById(R.id.imgPlayPause);
            imgNext = (ImageView) findViewById(R.id.imgNext);

            // This assigns a reference to the adapter's static list, so later changes to that list
            // are visible here.
            songList = SongListAdapter.songs;
            // Falls back to index 0 when the extra is missing.
            currentIndex = getIntent().getIntExtra("position", 0);

            // loadTrack runs 100 ms later, after the click listeners below are attached. Its
            // performClick on imgPlayPause needs that listener in order to start playback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTrack();
                }
            }, 100);

            imgPrevious.setOnClickListener(this);
            imgPlayPause.setOnClickListener(this);
            imgNext.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public void loadTrack() {
        try {

            Glide.with(activity).asBitmap().load(songList.get(currentIndex).getThumbnail())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.transparent)
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.turnvp_musicwave))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            // Returning false here and in onLoadFailed lets Glide go on and set
                            // the image or placeholder into imgThumbnail itself.
                            if (resource == null) return false;

                            int defaultColor = ContextCompat.getColor(activity, R.color.colorPrimary);

                            // Uses colorPrimary when Palette finds no dominant swatch.
                            int barColor = Palette.from(resource).generate().getDominantColor(defaultColor);

                            Window window = getWindow();
                            // setStatusBarColor only takes effect while the window draws its own
                            // system bar backgrounds, so this flag is added first.
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(barColor);

                            linearLayout.setBackgroundColor(barColor);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                    })

                    .into(imgThumbnail);

            tvName.setText(MediaManager.getFileName(songList.get(currentIndex).getPath()));
            tvArtist.setText(songList.get(currentIndex).getArtist());
            tvName.setSelected(true);

            // Drops the pending tick from the previous track before the player is reset.
            progressHandler.removeCallbacks(progressRunnable);

            // reset returns the player to its idle state, which setDataSource requires when a
            // track is already loaded.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(activity, Uri.parse(songList.get(currentIndex).getPath()));
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(100, 100);
            // prepare blocks until the track is ready. A failure here skips the rest of the method
            // and ends in the toast below.
            mediaPlayer.prepare();
            // A freshly prepared player is not playing, so this click takes onClick's start
            // branch. That branch starts playback, shows the pause icon and begins the
            // updateProgress ticks.
            imgPlayPause.performClick();

            // The bar's range is the duration in milliseconds, so its progress equals the player
            // position in milliseconds.
            seekBar.setMax(mediaPlayer.getDuration());
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // A drag only seeks while playing. If the player is paused, it keeps its
                    // position, and the next updateProgress after play moves the bar back to that
                    // position.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.seekTo(seekBar.getProgress());
                    }
                }
            });

            tvTimeLeft.setText("00:00");
            // Whole minutes, then the leftover seconds. For example, 185000 ms gives 3 minutes and
            // 185 − 180 = 5 seconds, shown as "03:05". Tracks of 100 minutes or more show three
            // digits for the minutes.
            tvTimeRight.setText(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getDuration()),
                    TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getDuration()))));

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Reuses the next handler, so the track after the last one is index 0.
                    imgNext.performClick();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            // The exception text is shown to the user as a toast.
            Toast.makeText(activity, "" + ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void updateProgress() {

        seekBar.setProgress(mediaPlayer.getCurrentPosition());

        tvTimeLeft.setText(String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition()),
                TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getCurrentPosition()) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition()))));

        if (mediaPlayer.isPlaying()) {
            // The next tick is queued only while playing, so a pause or the end of a track ends
            // the chain after one last update.
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                }
            };
            progressHandler.postDelayed(progressRunnable, 10);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgPrevious:
                // Index 0 wraps to the last song; ad slots (null entries) are stepped over.
                do {
                    // Moving back from index 0 wraps to the end of the list. For example, with 5
                    // songs, index 0 becomes 4.
                    currentIndex = (currentIndex == 0) ? songList.size() - 1 : currentIndex - 1;
                } while (songList.get(currentIndex) == null);
                loadTrack();
                break;
            case R.id.imgPlayPause:
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    imgPlayPause.setImageResource(R.drawable.turnvp_pausebtn);
                    updateProgress();
                } else {
                    mediaPlayer.pause();
                    imgPlayPause.setImageResource(R.drawable.turnvp_playmsc);
                    // Removes the queued tick so the bar and time stop at the paused position.
                    progressHandler.removeCallbacks(progressRunnable);
                }
                break;
            case R.id.imgNext:
                // The last index wraps to 0; ad slots (null entries) are stepped over.
                do {
                    // Moving on from the last index wraps to the start. For example, with 5 songs,
                    // index 4 becomes 0.
                    currentIndex = (currentIndex == songList.size() - 1) ? 0 : currentIndex + 1;
                } while (songList.get(currentIndex) == null);
                loadTrack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // After release the field is set to null, so the seek listener's null check skips the
            // released player.
            mediaPlayer = null;
        }
        // Removing the queued tick stops updateProgress from running against the player after it
        // has been released and set to null.
        progressHandler.removeCallbacks(progressRunnable);
    }
}
