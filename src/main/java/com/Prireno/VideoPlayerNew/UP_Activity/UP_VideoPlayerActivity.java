/*
 * Plays a list of videos, passed in through the intent, full screen in landscape in one VideoView.
 * Controls cover seeking, speed, mute, night mode, shuffle, resize, rotation, picture-in-picture
 * and a touch lock. onCreate binds the views and sends every button's clicks to the one onClick
 * switch, then after a delay calls loadCurrentVideo. Its onPrepared callback keeps the
 * MediaPlayer, shows the controls, sets up the seek bar and gestures through setupControls, and
 * starts playback by clicking the play button. Swipes on the root layout seek or change brightness
 * and volume, sharing timing fields and per-swipe starting values that finger-up resets. Two
 * handlers drive the progress refresh and the auto-hide of the controls, and onDestroy cancels
 * both.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.gallery.model.HistoryEntry;

/**
 * Implements View.OnClickListener so that all buttons registered in onCreate share the single
 * onClick dispatch below.
 */
@SuppressLint("WrongConstant")
public class UP_VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Window brightness, 0.01 to 1, at the start of the current vertical swipe. A value of -1
     * means it has not been read yet, so adjustBrightness reads it fresh. The touch listener sets
     * it back to -1 on finger up.
     */
    private float brightness = -1;
    /**
     * Target position in milliseconds computed by the latest seekBy call. Near the start a
     * backward target can be negative and is passed to seekTo as it is.
     */
    private int seekOffset = 0;

    /**
     * Stream volume at the start of the current volume swipe, with -1 meaning not read yet. It is
     * reset on finger up, just like brightness.
     */
    private int savedVolume = -1;
    /** The stream volume when mute was pressed, which unmute restores. */
    private int mutedVolume;

    private TextView totalTimeText;

    /**
     * Both handlers are created with the activity, so their runnables run on the main thread.
     */
    private Handler uiHandler = new Handler();
    private Handler hideHandler = new Handler();

    /**
     * Latest runnables posted to uiHandler and hideHandler. They are kept so that removeCallbacks
     * can cancel the pending one, and each post replaces them with a new instance.
     */
    private Runnable updateRunnable, hideRunnable;
    /**
     * Both timestamps start at the activity's creation time, so during the first second neither
     * kind of swipe passes its time check.
     */
    private Long lastSeekTime = System.currentTimeMillis();
    private Long lastAdjustTime = System.currentTimeMillis();

    private Activity activity;
    /**
     * Index into videoList of the video being played. It must stay within 0 to size-1, because
     * loadCurrentVideo and the info dialog index the list with it.
     */
    private int currentIndex;
    /**
     * Replaced in onCreate by the intent's list, and by toggleShuffle with a shuffled copy or the
     * intent's order.
     */
    private ArrayList<HistoryEntry> videoList = new ArrayList<>();

    /**
     * The video's pixel size comes from onPrepared. resizeMode is the step toggleResize applies
     * next, and each new video resets it to 0.
     */
    private int videoWidth, videoHeight, resizeMode = 0;

    private TextView centerLabel,titleText,currentTimeText;
    private VideoView videoView;
    private SeekBar brightnessBar, volumeBar, seekBar;
    private ImageView lockButton, previousButton, playPauseButton, nextButton, resizeButton;
    private ImageView centerIcon, backButton, rotationButton, menuButton, pipButton, muteButton, shuffleButton, nightButton, infoButton, unlockButton;
    private Button speedButton;
    private LinearLayout controlsLayout,menuLayout;

    /**
     * Path of the loaded video, used by toggleShuffle to find it again after the list is
     * reordered.
     */
    private String currentPath;
    private RelativeLayout rootLayout;
    private AudioManager audioManager;
    private View.OnTouchListener touchListener;
    private GestureDetector gestureDetector;
    private ProgressBar progressSpinner;

    private boolean locked = false,muted = false,nightMode=false, shuffled = false;

    /**
     * Set in onPrepared and cleared at the start of each load, so it is null while a video
     * prepares.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Refreshed on each scroll event before adjustVolume scales by it.
     */
    private int maxVolume;
    /**
     * Only the dialog's values 0.5, 1, 2, 3 and 4 are ever assigned, which is why showSpeedDialog
     * can compare them exactly. Each new video resets it to 1.
     */
    private float playbackSpeed = 1.0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vdp_activity_video_player);

        // The fullscreen flag hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity =this;
        // Sensor landscape allows either landscape direction until the rotation button picks a
        // fixed orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // Any exception during setup is only printed, and the setup steps after the failing one
        // are skipped.
        try {
            MediaManager.isNetworkAvailable(this);
            // The list is expected as a serializable ArrayList of HistoryEntry under "list", read
            // with an unchecked cast. The "position" extra defaults to 0 and is not range-checked
            // here.
            videoList = (ArrayList<HistoryEntry>) getIntent().getSerializableExtra("list");
            currentIndex = getIntent().getIntExtra("position",0);

            videoView =findViewById(R.id.videoView);
            brightnessBar =findViewById(R.id.sbBrightness);
            volumeBar =findViewById(R.id.sbVolume);
            centerIcon =findViewById(R.id.imgCenter);
            centerLabel =findViewById(R.id.tvCenter);
            progressSpinner =findViewById(R.id.progressBar);
            controlsLayout =findViewById(R.id.llControls);

            titleText =findViewById(R.id.tvTitle);
            backButton =findViewById(R.id.imgBack);
            rotationButton =findViewById(R.id.imgRotation);
            menuButton =findViewById(R.id.imgMenu);
            menuLayout =findViewById(R.id.llMenu);

            pipButton =findViewById(R.id.imgPictureInPicture);
            speedButton =findViewById(R.id.imgVideoSpeed);
            muteButton =findViewById(R.id.imgMute);
            nightButton =findViewById(R.id.imgNightMode);
            shuffleButton =findViewById(R.id.imgShuffle);
            infoButton =findViewById(R.id.imgInformation);
            rootLayout =findViewById(R.id.rlMain);

            seekBar =findViewById(R.id.seekBar);
            currentTimeText =findViewById(R.id.tvCurrentDuration);
            totalTimeText =findViewById(R.id.tvTotalDuration);
            lockButton =findViewById(R.id.imgLock);
            previousButton =findViewById(R.id.imgPrevious);
            playPauseButton =findViewById(R.id.imgPlayPause);
            nextButton =findViewById(R.id.imgNext);
            resizeButton =findViewById(R.id.imgResize);
            unlockButton =findViewById(R.id.imgUnlock);

            // The controls stay hidden until onPrepared shows them, and the side menu starts open.
            // The swipe overlays stay hidden until a gesture needs them.
            controlsLayout.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            brightnessBar.setVisibility(View.GONE);
            centerIcon.setVisibility(View.GONE);
            volumeBar.setVisibility(View.GONE);
            centerLabel.setVisibility(View.GONE);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // Every button uses this activity as its listener, so the handling for all of them is
            // in onClick.
            backButton.setOnClickListener(this);
            rotationButton.setOnClickListener(this);
            menuButton.setOnClickListener(this);
            pipButton.setOnClickListener(this);
            speedButton.setOnClickListener(this);
            muteButton.setOnClickListener(this);
            nightButton.setOnClickListener(this);
            shuffleButton.setOnClickListener(this);
            infoButton.setOnClickListener(this);
            lockButton.setOnClickListener(this);
            previousButton.setOnClickListener(this);
            playPauseButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            resizeButton.setOnClickListener(this);
            unlockButton.setOnClickListener(this);

            // The first load runs 100 ms later on the main thread, after onCreate has returned. By
            // then this try block has ended, so an exception thrown by loadCurrentVideo is not
            // caught here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadCurrentVideo();
                }
            }, 100);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from each onPrepared, so the volume listener, gesture detector and touch listener are
     * rebuilt for every loaded video. The volume bar's range is 0 to the music stream's maximum,
     * and it starts at the current volume.
     */
    public void setupControls() {
        volumeBar.setKeyProgressIncrement(1);
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change sets the music stream volume, whether it comes from a drag
                // or from adjustVolume's setProgress, and flag 0 shows no system volume UI.
                // adjustVolume changes the sound only through this listener.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // A range of 0 to 100 matches adjustBrightness, which sets progress to screenBrightness ×
        // 100.
        brightnessBar.setMax(100);
        brightnessBar.setKeyProgressIncrement(1);

        // onDown returns true so that the detector keeps following the gesture and later reports
        // scrolls and taps.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Double taps are consumed and do nothing, and onSingleTapConfirmed is not called for
            // them, so they don't toggle the controls.
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While locked, swipes change nothing, as taps don't.
                if (locked) {
                    return false;
                }
                try {
                    // Both distances run from the gesture's first event to the current one, not
                    // per event. distY is positive when the finger moved up, and distX is negative
                    // when it moved right.
                    float distY = e1.getRawY() - e2.getRawY();
                    float distX = e1.getRawX() - e2.getRawX();

                    Long systemTime = System.currentTimeMillis();
                    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                    // Horizontal swipes seek; vertical swipes change brightness (left half) or volume (right half).
                    // Each kind of gesture blocks the other for one second.
                    if (Math.abs(distX) > Math.abs(distY)) {
                        // A horizontal swipe must pass 20 px before it seeks. The time check reads
                        // lastAdjustTime, which only vertical swipes set. Once past 20 px, every
                        // further scroll event in the same swipe seeks another step.
                        if (Math.abs(distX) > 20) {
                            if (systemTime >= (lastAdjustTime + 1000)) {
                                lastSeekTime = systemTime;
                                // A swipe to the right seeks forward 700 ms per scroll event, and
                                // a swipe to the left seeks back.
                                seekBy(distX < 0);
                            }
                        }
                    } else if (Math.abs(distY) > 60 && systemTime >= (lastSeekTime + 1000)) {
                         // The split is at half the screen width, and a touch starting exactly on
                         // the middle changes nothing.
                         if (e1.getX() < 0.5 * getScreenWidth(activity)) {
                            lastAdjustTime = systemTime;
                            // The swiped fraction of the screen height is passed on, and
                            // adjustBySwipe doubles it. For example, 270 px upward on a 1080 px
                            // high screen gives 0.25, so the brightness rises by 0.5. Side 1 is
                            // brightness and side 2 is volume.
                            adjustBySwipe(distY / getScreenHeight(activity), 1);
                        } else if (e1.getX() > 0.5 * getScreenWidth(activity)) {
                            lastAdjustTime = systemTime;
                            adjustBySwipe(distY / getScreenHeight(activity), 2);
                        }
                    }
                    return true;
                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // While locked, taps are still consumed but leave the controls as they are. Only
                // the unlock button restores them.
                if (!locked) {
                    if (controlsLayout.getVisibility() == View.VISIBLE) {
                        showControls(false);
                    } else {
                        showControls(true);
                    }
                }
                return true;
            }
        });


        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // When the detector does not consume a finger-up, the gesture has ended. Both
                // starting values go back to -1 so the next swipe reads fresh ones, and the swipe
                // overlays are hidden.
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    savedVolume = -1;
                    brightness = -1;

                    brightnessBar.setVisibility(View.GONE);
                    centerIcon.setVisibility(View.GONE);
                    volumeBar.setVisibility(View.GONE);
                    centerLabel.setVisibility(View.GONE);
                    return false;
                } else {
                    return false;
                }
            }
        };

        rootLayout.setOnTouchListener(touchListener);
    }


    /**
     * Reads the default display's current metrics, so the height follows the orientation. The
     * swipe code divides vertical distances by this height.
     */
    public int getScreenHeight(Context context) {
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(display);

        return display.heightPixels;
    }

    public int getScreenWidth(Context context) {
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(display);

        return display.widthPixels;
    }


    /**
     * Flips nightMode and writes the matching level to the window: 0 when entering and 100f when
     * leaving. The button tint is white in both cases.
     */
    public void toggleNightMode() {
        WindowManager.LayoutParams layoutParams;
        if (nightMode) {
            nightMode = false;
            layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = 100f;
        } else {
            nightMode = true;
            layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = 0f;
        }
        getWindow().setAttributes(layoutParams);
        nightButton.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);
    }


    /**
     * Moves 700 ms per call, and only if the VideoView reports it can seek in that direction. The
     * center label then shows the position as hours, minutes within the hour and seconds within
     * the minute; for example, 3,725,000 ms shows as "01:02:05".
     */
    public void seekBy(boolean forward) {
        if ((forward && videoView.canSeekForward()) || (!forward && videoView.canSeekBackward())) {

            if (forward) {
                seekOffset = videoView.getCurrentPosition() + 700;
            } else {
                seekOffset = videoView.getCurrentPosition() - 700;
            }

            videoView.seekTo(seekOffset);

            brightnessBar.setVisibility(View.GONE);
            centerIcon.setVisibility(View.GONE);
            volumeBar.setVisibility(View.GONE);

            centerLabel.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(videoView.getCurrentPosition()), TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(videoView.getCurrentPosition())), TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()))));
            centerLabel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The fraction is doubled, so a swipe over half the screen height moves brightness or volume
     * across its whole range. Any side other than 1 is treated as volume.
     */
    public void adjustBySwipe(float percent, int side) {
        if (side == 1) {
            brightnessBar.setVisibility(View.VISIBLE);
            centerIcon.setImageResource(R.drawable.new_vdp_ic_brightness_svg);
            centerIcon.setVisibility(View.VISIBLE);
            volumeBar.setVisibility(View.GONE);
            centerLabel.setVisibility(View.GONE);

            adjustBrightness(percent * 2);
        } else {
            brightnessBar.setVisibility(View.GONE);
            centerIcon.setImageResource(R.drawable.new_vdp_ic_volume_svg);
            centerIcon.setVisibility(View.VISIBLE);
            volumeBar.setVisibility(View.VISIBLE);
            centerLabel.setVisibility(View.GONE);

            // A volume swipe clears the muted flag without restoring mutedVolume, since the swipe
            // sets the volume itself. A later mute tap therefore mutes again instead of unmuting.
            if (muted) {
                muted = false;
                muteButton.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);
            }
            adjustVolume(percent * 2);
        }
    }

    public void enterPictureInPicture() {
        // Picture-in-picture needs API 26. The controls are hidden before the switch, and default
        // parameters are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            controlsLayout.setVisibility(View.GONE);
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        } else {
            Toast.makeText(activity, "Your device does not support this feature", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Each tap applies the layout for the current resizeMode and advances it, cycling through 0, 1
     * and 2. Widths and heights in dp are multiplied by the display density, while the 150 margins
     * are raw pixels.
     */
    public void toggleResize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (resizeMode == 0) {
            resizeMode += 1;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            // For example, at a density of 2.0 the width becomes 2000 px, and the height is left
            // as it was.
            params.width = (int) (1000 * metrics.density);

            params.leftMargin = 150;
            params.rightMargin = 150;
            params.topMargin = 0;
            params.bottomMargin = 0;
            videoView.setLayoutParams(params);

        } else if (resizeMode == 1) {
            resizeMode += 1;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            // Fills the display's current pixel size with no margins.
            params.width = metrics.widthPixels;
            params.height = metrics.heightPixels;

            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            videoView.setLayoutParams(params);
            Toast.makeText(activity, "Fit to Screen", Toast.LENGTH_SHORT).show();
        } else if (resizeMode == 2) {
            resizeMode = 0;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            // 400 × 300 dp with 150 px margins on every side, after which the cycle returns to
            // mode 0.
            params.width = (int) (400 * metrics.density);
            params.height = (int) (300 * metrics.density);

            params.leftMargin = 150;
            params.rightMargin = 150;
            params.topMargin = 150;
            params.bottomMargin = 150;
            videoView.setLayoutParams(params);
            Toast.makeText(activity, "Crop", Toast.LENGTH_SHORT).show();

        } else if (resizeMode == 3) {
            resizeMode = 0;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            params.width = videoWidth;
            params.height = videoHeight;
            videoView.setLayoutParams(params);
            Toast.makeText(activity, "Original", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Requests a fixed orientation opposite to the current one. After this the sensor no longer
     * rotates the screen.
     */
    public void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Sets the seek bar and the time label from the current position in milliseconds. While the
     * video plays, the method posts itself again after 10 ms on uiHandler. Each post stores a new
     * runnable in updateRunnable so that pause and loadCurrentVideo can cancel the pending one.
     * Once playback stops, the chain ends on its next run.
     */
    public void updateProgress() {
        seekBar.setProgress(videoView.getCurrentPosition());
        currentTimeText.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(videoView.getCurrentPosition()), TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(videoView.getCurrentPosition())), TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()))));
        if (videoView.isPlaying()) {
            updateRunnable = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                }
            };
            uiHandler.postDelayed(updateRunnable, 10);
        }
    }

    /**
     * value is the doubled swipe fraction, added to the brightness at the start of the swipe and
     * clamped to 0.01–1. For example, a start of 0.4 and a quarter-height upward swipe gives 0.4 +
     * 0.5 = 0.9, and the bar shows 90.
     */
    public void adjustBrightness(float value) {
        if (brightness == -1) {
            brightness = getWindow().getAttributes().screenBrightness;

            // A negative window value means the system brightness (0-255) is in use, so the swipe
            // starts from it. A level below 0.01 is raised to 0.01.
            if (brightness < 0) {
                // If the system setting cannot be read, 255 is used, giving full brightness.
                brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
            }
            if (brightness <= 0.01f) {
                brightness = 0.01f;
            }
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = brightness + value;

        if (layoutParams.screenBrightness >= 1) {
            layoutParams.screenBrightness = 1;
        } else if (layoutParams.screenBrightness <= 0.01f) {
            layoutParams.screenBrightness = 0.01f;
        }

        getWindow().setAttributes(layoutParams);
        brightnessBar.setProgress((int) (layoutParams.screenBrightness * 100));
    }

    public void showControls(boolean show) {
        // Cancelling any pending hide first stops an earlier timer from hiding controls that were
        // just shown again.
        hideHandler.removeCallbacks(hideRunnable);

        if (show) {
            controlsLayout.setVisibility(View.VISIBLE);
            // Fades in over 1 s, then schedules a hide 5 s after the fade ends, so the controls
            // stay about six seconds after being shown.
            controlsLayout.animate().alpha(1).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            showControls(false);
                        }
                    };
                    hideHandler.postDelayed(hideRunnable, 5000);
                }
            });
        } else {
            // Fades out over 1 s and sets GONE only at the end, so taps during the fade still see
            // VISIBLE and call showControls(true).
            controlsLayout.animate().alpha(0).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    controlsLayout.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Resets the per-video state, passes the entry to addHistory, shows its name and starts
     * loading its path. The rest of the setup waits for onPrepared.
     */
    public void loadCurrentVideo() {
        progressSpinner.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.GONE);
        resizeMode = 0;
        playbackSpeed = 1.0f;
        speedButton.setText("1.0X");
        // setVideoPath releases the previous video's player.
        mediaPlayer = null;
        // Unmuting goes through the mute button and leaving night mode through toggleNightMode,
        // so the sound, the icon and the brightness follow the flags.
        if (muted) {
            muteButton.performClick();
        }
        muteButton.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);
        if (nightMode) {
            toggleNightMode();
        }

        // Throws if the list is empty or currentIndex is out of range. Next, previous and shuffle
        // keep it in range, but onCreate takes the index from the intent unchecked.
        HistoryEntry videoItem = videoList.get(currentIndex);
        MediaManager.adHelper.addHistory(videoItem);
        titleText.setText(videoItem.getVideoName());
        // Stops the previous video's progress refresh before the new path is set.
        uiHandler.removeCallbacks(updateRunnable);

        currentPath = videoItem.getVideoPath();
        videoView.setVideoPath(videoItem.getVideoPath());
        // The prepared and completion listeners are installed again on every load, each replacing
        // the one from the previous video.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                mediaPlayer = mp;
                // A speed picked in the dialog (API 23+) while the video prepared applies now.
                if (playbackSpeed != 1.0f) {
                    mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(playbackSpeed));
                }
                progressSpinner.setVisibility(View.GONE);
                showControls(true);
                currentTimeText.setText("00:00:00");
                // The total duration uses the same hours:minutes:seconds split as updateProgress.
                totalTimeText.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(videoView.getDuration()), TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(videoView.getDuration())), TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()))));
                seekBar.setProgress(videoView.getCurrentPosition());
                // The maximum is the duration in milliseconds, so seek bar progress equals the
                // playback position.
                seekBar.setMax(videoView.getDuration());
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only drags seek. setProgress from updateProgress reports fromUser as
                        // false, so the refresh never seeks back to where it already is.
                        if ((videoView != null) && fromUser) {
                            videoView.seekTo(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

                // The gesture handling is installed only after the first video is prepared, and
                // reinstalled after each later one.
                setupControls();
                // Playback starts through the button's click path, so the pause icon and the
                // progress refresh start too. The fresh video is not playing, so that branch
                // starts it.
                playPauseButton.performClick();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of a video the next one loads, and after the last entry playback goes
                // back to the first, so the list loops.
                nextButton.performClick();
            }
        });
    }

    /**
     * Also shows the controls, which restarts their hide timer. The menu icon is rotated 180°
     * while the menu is open and 0° while it is closed.
     */
    public void toggleMenu() {
        showControls(true);
        if (menuLayout.getVisibility() == View.VISIBLE) {
            menuButton.animate().rotation(0).start();
            menuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left));
            menuLayout.setVisibility(View.GONE);
        } else {
            menuButton.animate().rotation(180).start();
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right));
        }
    }

    /**
     * Reads the start volume once per swipe, adds maxVolume × value cut to an int, and clamps the
     * sum to 0–maxVolume. For example, with a max of 15 and a start of 5, value 0.5 gives 7 + 5 =
     * 12, and value -0.5 gives -7 + 5 = -2, which becomes 0.
     */
    public void adjustVolume(float value) {
        int newVolume = 0;

        if (savedVolume == -1) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (savedVolume < 0.01f) {
                savedVolume = 0;
            }
        }

        newVolume = (int) (maxVolume * value) + savedVolume;
        newVolume = (newVolume > maxVolume) ? maxVolume : newVolume;
        newVolume = (newVolume < 0.01f) ? 0 : newVolume;

        // The stream volume is set by the volume bar's listener from setupControls, not here.
        volumeBar.setProgress(newVolume);
    }

    /**
     * Turning shuffle off reads the list from the intent again, and turning it on shuffles a copy.
     * Either way currentIndex is moved to the entry whose path matches the playing video. The loop
     * does not stop at a match, so with duplicate paths the last match wins, and with no match the
     * index stays as it was.
     */
    public void toggleShuffle() {
        if (shuffled) {
            shuffled = false;
            videoList = (ArrayList<HistoryEntry>) getIntent().getSerializableExtra("list");
            for (int i = 0; i < videoList.size(); ++i) {
                if (videoList.get(i).getVideoPath().equals(currentPath)) {
                    currentIndex = i;
                }
            }
        } else {
            shuffled = true;
            // Shuffles a copy, so the intent's list keeps the original order.
            videoList = new ArrayList<>(videoList);
            Collections.shuffle(videoList);
            for (int i = 0; i < videoList.size(); ++i) {
                if (videoList.get(i).getVideoPath().equals(currentPath)) {
                    currentIndex = i;
                }
            }
        }
        shuffleButton.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);
    }

    public void showSpeedDialog() {
        // The speed change uses PlaybackParams, which needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MediaManager.showLayoutDialog(activity, R.layout.new_vdp_dialog_video_speed, new MediaManager.DialogListener() {
                @Override
                public void onDialogShown(AlertDialog dialog) {
                    dialog.setCancelable(true);
                    RadioGroup speedGroup = dialog.findViewById(R.id.radioGroup);
                    RadioButton half = dialog.findViewById(R.id.rdo0_5);
                    RadioButton one = dialog.findViewById(R.id.rdo1_0);
                    RadioButton two = dialog.findViewById(R.id.rdo2_0);
                    RadioButton three = dialog.findViewById(R.id.rdo3_0);
                    RadioButton four = dialog.findViewById(R.id.rdo4_0);
                    ImageView close = dialog.findViewById(R.id.imgClose);

                    // The current speed's button is checked before the change listener is set, so
                    // this preselection neither changes the speed nor dismisses the dialog.
                    if (playbackSpeed == 0.5f) {
                        half.setChecked(true);
                    } else if (playbackSpeed == 1.0f) {
                        one.setChecked(true);
                    } else if (playbackSpeed == 2.0f) {
                        two.setChecked(true);
                    } else if (playbackSpeed == 3.0f) {
                        three.setChecked(true);
                    } else if (playbackSpeed == 4.0f) {
                        four.setChecked(true);
                    }

                    // Picking any option sets the speed and the button label, applies the speed to
                    // a prepared player, and closes the dialog.
                    speedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (checkedId == R.id.rdo0_5) {
                                playbackSpeed = 0.5f;
                                speedButton.setText("0.5X");
                            } else if (checkedId == R.id.rdo1_0) {
                                playbackSpeed = 1.0f;
                                speedButton.setText("1.0X");
                            } else if (checkedId == R.id.rdo2_0) {
                                playbackSpeed = 2.0f;
                                speedButton.setText("2.0X");
                            } else if (checkedId == R.id.rdo3_0) {
                                playbackSpeed = 3.0f;
                                speedButton.setText("3.0X");
                            } else if (checkedId == R.id.rdo4_0) {
                                playbackSpeed = 4.0f;
                                speedButton.setText("4.0X");
                            }
                            // mediaPlayer is set in onPrepared. While the video prepares there is
                            // none, and onPrepared sets the speed picked.
                            if (mediaPlayer != null) {
                                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                            }
                            dialog.dismiss();
                        }
                    });
                    close.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });

        } else {
            Toast.makeText(activity, "Your device does not support this feature", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        // The activity finishes only from the callback's onComplete, and super.onBackPressed is
        // not called.
        AdManager.showInterstitialWithFrequency(activity, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
               finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Set only by the previous button, to wrap from the first entry to the last.
        boolean wrapToEnd = false;
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgInformation:
                MediaManager.showLayoutDialog(activity, R.layout.new_vdp_dialog_video_information, new MediaManager.DialogListener() {
                    @Override
                    public void onDialogShown(AlertDialog dialog) {
                        dialog.setCancelable(true);
                        // Reads the entry at currentIndex in the current, possibly shuffled,
                        // order, which is the video being played.
                        HistoryEntry videoItem = videoList.get(currentIndex);
                        ((TextView) dialog.findViewById(R.id.tvFile)).setText(videoItem.getVideoName());
                        ((TextView) dialog.findViewById(R.id.tvLocation)).setText(videoItem.getVideoPath());
                        ((TextView) dialog.findViewById(R.id.tvSize)).setText(videoItem.getSize());
                        ((TextView) dialog.findViewById(R.id.tvDuration)).setText(videoItem.getDuration());
                        ((TextView) dialog.findViewById(R.id.tvDate)).setText(videoItem.getDateTaken());
                        dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case R.id.imgLock:
                // Locking hides the controls and makes taps and swipes do nothing until the unlock
                // button is pressed.
                locked = true;
                showControls(false);
                unlockButton.setVisibility(View.VISIBLE);
                break;
            case R.id.imgMenu:
                toggleMenu();
                break;
            case R.id.imgMute:
                // Mute keeps the volume in mutedVolume and sets the stream to 0, so on unmute the
                // read usually gives 0 and the kept volume is set. A non-zero value means the
                // volume was raised meanwhile, and it is kept.
                if (muted) {
                    muted = false;
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (volume == 0) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mutedVolume, 0);
                    } else {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    }
                    muteButton.setImageResource(R.drawable.new_vdp_ic_volume_svg);
                    muteButton.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);
                    break;
                }
                muted = true;
                mutedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                muteButton.setImageResource(R.drawable.new_vdp_ic_mute_svg);
                muteButton.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.imgNext:
                // Wraps past the end: with 3 videos, index 2 goes to 0.
                if (currentIndex != videoList.size() - 1) {
                    currentIndex++;
                } else {
                    currentIndex = 0;
                }
                loadCurrentVideo();
                break;
            case R.id.imgNightMode:
                toggleNightMode();
                break;
            case R.id.imgPictureInPicture:
                enterPictureInPicture();
                break;
            case R.id.imgPlayPause:
                // Plays if stopped and pauses otherwise, with the icon and the progress refresh
                // following. It returns instead of breaking, which has the same effect at the end
                // of the switch.
                if (!videoView.isPlaying()) {
                    videoView.start();
                    playPauseButton.setImageResource(R.drawable.new_vdp_ic_pause_svg);
                    updateProgress();
                    return;
                }
                videoView.pause();
                playPauseButton.setImageResource(R.drawable.new_vdp_ic_play_svg);
                uiHandler.removeCallbacks(updateRunnable);
                return;
            case R.id.imgPrevious:
                // Wraps past the start: with 3 videos, index 0 becomes 3 and is then decremented
                // to 2.
                if (currentIndex == 0) {
                    wrapToEnd = true;
                }
                if (wrapToEnd) {
                    currentIndex = videoList.size();
                }
                currentIndex--;
                loadCurrentVideo();
                break;
            case R.id.imgResize:
                toggleResize();
                break;
            case R.id.imgRotation:
                toggleOrientation();
                break;
            case R.id.imgShuffle:
                toggleShuffle();
                break;
            case R.id.imgUnlock:
                // Unlocking shows the controls again, which starts their hide timer.
                locked = false;
                showControls(true);
                unlockButton.setVisibility(View.GONE);
                break;
            case R.id.imgVideoSpeed:
                showSpeedDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The video is paused and the reference dropped only if it is playing.
        if ((videoView != null) && videoView.isPlaying()) {
            videoView.pause();
            videoView = null;
        }
        // Removes any pending progress refresh and auto-hide so that neither runs after the
        // activity is destroyed.
        uiHandler.removeCallbacks(updateRunnable);
        hideHandler.removeCallbacks(hideRunnable);

    }
}
