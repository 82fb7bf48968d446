/*
 * For each of three ad intervals, builds the downloader home screen and taps every platform row
 * with a touch gesture. It checks that the tap launches that platform's screen, and that the
 * download icon opens the downloads screen. The expected list size and row positions follow from
 * placing an ad row before every interval's worth of platforms. Each launch is read and removed
 * from the shadow's queue of started activities, so every assertion sees only the latest tap.
 */
package tests.downloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Activity.*;

import config.AdConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloaderHomeTest {
    /**
     * The thirteen platform screens, in the order their rows appear in the list.
     */
    private static final Class<?>[] SCREENS = {UP_InstagramActivity.class, UP_WhatsappActivity.class,
            UP_FacebookActivity.class, UP_TwitterActivity.class, UP_MitronActivity.class, UP_JoshActivity.class,
            UP_MojActivity.class, UP_ShareChatActivity.class, UP_ChingariActivity.class, UP_MxTakaTakActivity.class,
            UP_LikeeActivity.class, UP_SnackVideoActivity.class, UP_RoposoActivity.class};

    @Test
    public void everyPlatformRowOpensItsScreenWhateverTheAdIntervalAndTheIconOpensDownloads() throws Exception {
        // The port is unused here; the call is made to turn ads off and start the server.
        DownloaderSites.port();
        for (int interval : new int[]{1, 3, 5}) {
            // Set before the screen is built, so each screen in the loop uses the new interval.
            AdConfig.downloaderAdInterval = interval;
            Activity home = Robolectric.buildActivity(UP_DownloaderHomeActivity.class).setup().get();
            RecyclerView list = home.findViewById(R.id.rey_social);
            // An ad row before every interval's worth of platforms.
            assertEquals(13 + 12 / interval + 1, list.getAdapter().getItemCount());
            for (int k = 0; k < SCREENS.length; k++) {
                // Adds one for each ad row before platform k. For example, interval 3 and k = 4
                // give position 4 + 1 + 1 = 6.
                int position = k + k / interval + 1;
                // View type 0 marks a platform row, so the tap below cannot land on an ad.
                assertEquals(0, list.getAdapter().getItemViewType(position));
                list.scrollToPosition(position);
                // The scroll is laid out only when the looper runs; without this,
                // findViewByPosition could return null.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                View row = list.getLayoutManager().findViewByPosition(position);
                // The row's parent is the list, so its bounds are already in the coordinates the
                // list's dispatchTouchEvent expects.
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                // A down and up pair at the row's centre goes through the list's own touch
                // handling rather than calling performClick on the row.
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
                assertEquals("interval " + interval + " row " + k, SCREENS[k].getName(),
                        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
            // The queue is empty again after the last row, so the next started activity comes from
            // this tap.
            DownloaderSites.tap(home.findViewById(R.id.imgDownload));
            assertEquals(UP_DownloadVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
