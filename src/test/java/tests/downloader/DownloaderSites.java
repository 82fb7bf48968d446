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

import host.HostStart;

/** Test helper for the downloader tests: the start's local server (HostStart), and waiting. */
final class DownloaderSites {
    private DownloaderSites() {
    }

    /**
     * Turns ads off (the downloader tests check the screens, not the ads) and gives the port of
     * the server that the start runs (once per test JVM).
     */
    static synchronized int port() throws Exception {
        AdPreferences.putInt("IsAdShow", 0);
        return Integer.parseInt(HostStart.start().replaceAll(".*:(\\d+)/$", "$1"));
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
