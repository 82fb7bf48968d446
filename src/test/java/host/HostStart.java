package host;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import app.network.AppUtils;

import stubs.server.ConfigSite;
import stubs.server.DownloadSites;
import stubs.server.LocalServer;

/**
 * Host side of a start, before the app's first screen: the local server, once per JVM, with the
 * config site and the download sites, with the app's base URL
 * (videoplayer.baseUrl, read by libVideoPlayerNew) and the media API (AppUtils.apiUrl) pointed at it; the MediaStore stand-in; and the
 * manifest's ProcessLifecycleOwnerInitializer, which Android creates before the app runs and
 * Robolectric doesn't, with ProcessLifecycleOwner's activity counts as a new process has them
 * (Robolectric keeps them from earlier tests).
 */
public final class HostStart {
    private HostStart() {
    }

    public static String start() throws Exception {
        HostMedia.install();
        Object owner = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        String url = System.getProperty("videoplayer.baseUrl");
        if (url == null) {
            LocalServer server = new LocalServer(0);
            ConfigSite.register(server);
            DownloadSites.register(server);
            AppUtils.apiUrl = server.url() + "tiktokapi/api.php";
            url = server.url();
            System.setProperty("videoplayer.baseUrl", url);
        }
        return url;
    }
}
