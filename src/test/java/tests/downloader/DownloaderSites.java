package tests.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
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

    /** Writes a small file at the path under the external storage. */
    static File write(String relativePath) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), relativePath.getBytes());
        return file;
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
    }
}
