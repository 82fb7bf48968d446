package tests.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.os.Looper;

import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import stubs.server.DownloadSites;
import stubs.server.LocalServer;

/** Test helper for the downloader tests: the local server with the download sites, and waiting. */
final class DownloaderSites {
    private static LocalServer server;

    private DownloaderSites() {
    }

    /**
     * Turns ads off (they are the core's part; the downloader tests check the screens) and gives
     * the running server's port (started once per test JVM).
     */
    static synchronized int port() throws Exception {
        AdPreferences.putInt("IsAdShow", 0);
        if (server == null) {
            server = new LocalServer(0);
            DownloadSites.register(server);
        }
        return Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
    }

    /** Runs the main looper until the condition holds, letting background threads work. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
    }
}
