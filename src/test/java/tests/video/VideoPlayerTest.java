/*
 * Robolectric tests of the video player screen. setUp builds a three-entry list (a, b, c) and
 * opens the player on its first entry. prepared then does what VideoView does when preparation
 * ends: it prepares a MediaPlayer on the same path and fires the activity's prepared listener.
 * That MediaPlayer records the speed the activity sets into the speed field, which the speed
 * checks read. The tests cover playback and list navigation, the side controls and their reset on
 * the next video, and a speed picked before preparation ends.
 */
package tests.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tests.video.VideoFixture.click;
import static tests.video.VideoFixture.dialogText;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Activity.UP_VideoPlayerActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import app.gallery.model.HistoryEntry;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private UP_VideoPlayerActivity player;
    private ShadowVideoView video;
    private MediaPlayer mediaPlayer;
    /**
     * Written by the MediaPlayer built in prepared and read by the speed assertions; it stays 1
     * until the activity sets a speed.
     */
    private float speed = 1f;

    @Before
    public void setUp() throws IOException {
        VideoFixture.install();
        // Entries are built by hand with fixed size, duration and date strings, and the
        // information dialog later shows the date string as given.
        ArrayList<HistoryEntry> list = new ArrayList<>();
        for (File f : new File[]{VideoFixture.a, VideoFixture.b, VideoFixture.c}) {
            HistoryEntry e = new HistoryEntry();
            e.setVideoName(f.getName());
            e.setVideoPath(f.getPath());
            e.setSize("1 KB");
            e.setDuration("01:01");
            e.setDateTaken("01-01-2020");
            list.add(e);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UP_VideoPlayerActivity.class)
                .putExtra("list", list).putExtra("position", 0);
        open(intent);
        prepared();
    }

    /** Opens the player on intent; its first video is then preparing. */
    private void open(Intent intent) {
        player = Robolectric.buildActivity(UP_VideoPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        video = shadowOf((VideoView) player.findViewById(R.id.videoView));
    }

    /** What VideoView reports once the file is open: a prepared player with the file's media info. */
    private void prepared() throws IOException {
        // Overriding the playback-param calls lets the test see the speed the activity applies to
        // this player.
        mediaPlayer = new MediaPlayer() {
            @Override
            public PlaybackParams getPlaybackParams() {
                return new PlaybackParams().setSpeed(speed);
            }

            @Override
            public void setPlaybackParams(PlaybackParams params) {
                speed = params.getSpeed();
            }
        };
        // Prepares on the path the activity gave the VideoView, so the duration is the one the
        // fixture gave that file, 61000 ms for a.mp4.
        mediaPlayer.setDataSource(video.getVideoPath());
        mediaPlayer.prepare();
        video.setDuration(mediaPlayer.getDuration());
        // Calls the listener that the activity set on the view.
        video.getOnPreparedListener().onPrepared(mediaPlayer);
    }

    private void tap(int id) {
        player.findViewById(id).performClick();
        VideoFixture.idle();
    }

    private String playing() {
        return new File(video.getVideoPath()).getName();
    }

    /** Swipes up from y 400 to toY on the right half, which sets the volume, a real second after the last swipe. */
    private void swipeUp(int toY) throws InterruptedException {
        Thread.sleep(1000);
        View root = player.findViewById(R.id.rlMain);
        View.OnTouchListener touch = shadowOf(root).getOnTouchListener();
        // x 300 counts as the right half. The move and up events carry the target y, 50 and 60 ms
        // after the down event.
        touch.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
        touch.onTouch(root, MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 300, toY, 0));
        touch.onTouch(root, MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 300, toY, 0));
    }

    @Test
    public void playsPausesSeeksAndMovesThroughTheList() throws IOException {
        assertEquals("a.mp4", ((TextView) player.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("00:01:01", ((TextView) player.findViewById(R.id.tvTotalDuration)).getText().toString());
        // Once prepared, the video is already playing, and each play/pause tap flips the state.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        tap(R.id.imgPlayPause);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        tap(R.id.imgPlayPause);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        SeekBar seekBar = player.findViewById(R.id.seekBar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 5000, true);
        assertEquals(5000, ((VideoView) player.findViewById(R.id.videoView)).getCurrentPosition());

        // From the first video, previous wraps to the last (c.mp4), and next from the last wraps
        // back to a.mp4.
        tap(R.id.imgPrevious);
        assertEquals("c.mp4", playing());
        tap(R.id.imgNext);
        assertEquals("a.mp4", playing());
        // Finishing a video moves on to the next one in the list.
        video.getOnCompletionListener().onCompletion(mediaPlayer);
        assertEquals("b.mp4", playing());
        // After plays of a, c, a and b, the history holds three entries with the latest, b.mp4,
        // first.
        assertEquals("b.mp4", MediaManager.adHelper.getHistory().get(0).getVideoName());
        assertEquals(3, MediaManager.adHelper.getHistory().size());

        String[] order = {"a.mp4", "b.mp4", "c.mp4"};
        // Two shuffle taps turn it on and back off, so next keeps list order. Starting from b, i =
        // 0 gives c, i = 1 gives a, and so on round the list.
        for (int i = 0; i < 20; i++) {
            tap(R.id.imgShuffle);
            tap(R.id.imgShuffle);
            tap(R.id.imgNext);
            assertEquals(order[(i + 2) % 3], playing());
        }
    }

    @Test
    public void sideControls() throws InterruptedException {
        View menu = player.findViewById(R.id.llMenu);
        tap(R.id.imgMenu);
        assertEquals(View.GONE, menu.getVisibility());
        tap(R.id.imgMenu);
        assertEquals(View.VISIBLE, menu.getVisibility());

        AudioManager audio = (AudioManager) player.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // While locked, the unlock button shows and a swipe leaves the volume at 3. Once unlocked,
        // a swipe from y 400 to 100 takes the volume to the stream maximum.
        tap(R.id.imgLock);
        assertEquals(View.VISIBLE, player.findViewById(R.id.imgUnlock).getVisibility());
        swipeUp(100);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tap(R.id.imgUnlock);
        assertEquals(View.GONE, player.findViewById(R.id.imgUnlock).getVisibility());
        swipeUp(100);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Rotation requests the orientation opposite to the current configuration.
        boolean portrait = player.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        tap(R.id.imgRotation);
        assertEquals(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                player.getRequestedOrientation());

        DisplayMetrics metrics = new DisplayMetrics();
        player.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Resize cycles the VideoView width through 1000 dp, the screen width in pixels, then 400
        // dp; dp are converted with the display density.
        int[] widths = {(int) (1000 * metrics.density), metrics.widthPixels, (int) (400 * metrics.density)};
        for (int width : widths) {
            tap(R.id.imgResize);
            assertEquals(width, player.findViewById(R.id.videoView).getLayoutParams().width);
        }

        // Mute drops the volume to 0, and a second tap restores the 6 set before it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        tap(R.id.imgMute);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tap(R.id.imgMute);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A short swipe up raises the volume from there.
        swipeUp(330);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 6);

        // Night mode sets the window brightness to 0, and turning it off sets 100.
        tap(R.id.imgNightMode);
        assertEquals(0f, player.getWindow().getAttributes().screenBrightness, 0f);
        tap(R.id.imgNightMode);
        assertEquals(100f, player.getWindow().getAttributes().screenBrightness, 0f);

        // Turning shuffle on does not change the current video, so the information dialog still
        // describes a.mp4.
        tap(R.id.imgShuffle);
        tap(R.id.imgInformation);
        assertEquals("a.mp4", dialogText(R.id.tvFile));
        assertEquals(VideoFixture.a.getPath(), dialogText(R.id.tvLocation));
        assertEquals("01-01-2020", dialogText(R.id.tvDate));
        assertFalse(click(R.id.tvClose).isShowing());

        // The speed dialog opens on 1.0. Picking 2.0 sets the player's speed, relabels the button
        // and closes the dialog.
        tap(R.id.imgVideoSpeed);
        Dialog speedDialog = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.RadioButton) speedDialog.findViewById(R.id.rdo1_0)).isChecked());
        click(R.id.rdo2_0);
        assertEquals(2f, speed, 0f);
        assertEquals("2.0X", ((Button) player.findViewById(R.id.imgVideoSpeed)).getText().toString());
        assertFalse(speedDialog.isShowing());

        // Mute and night mode are left on before next. The new video starts at 1.0X, with sound
        // and full brightness again.
        tap(R.id.imgMute);
        tap(R.id.imgNightMode);
        tap(R.id.imgNext);
        assertEquals("1.0X", ((Button) player.findViewById(R.id.imgVideoSpeed)).getText().toString());
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        assertEquals(100f, player.getWindow().getAttributes().screenBrightness, 0f);

        tap(R.id.imgPictureInPicture);
        assertTrue(player.isInPictureInPictureMode());
    }

    @Test
    public void speedPickedWhileTheVideoPreparesAppliesOnceItIsReady() throws IOException {
        // Opens a second player on the same intent and picks a speed before calling prepared,
        // while the new video is still preparing.
        open(player.getIntent());
        tap(R.id.imgVideoSpeed);
        click(R.id.rdo2_0);
        assertEquals("2.0X", ((Button) player.findViewById(R.id.imgVideoSpeed)).getText().toString());
        // The picked speed reaches the player once it is ready, so the field reads 2 after
        // prepared.
        prepared();
        assertEquals(2f, speed, 0f);
    }
}
