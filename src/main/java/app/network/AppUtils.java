/*
 * Collects static helpers: per-source download folders, a stored list or grid view preference, a
 * connectivity check, a loose emptiness test for strings, centered toasts and queued file
 * downloads through the system DownloadManager. The folders are resolved once, when the class
 * loads, from MediaManager.getDownloadPath. isNetworkAvailable is the only instance method. It
 * depends on the Context given to the constructor, which is kept in a static field, so an AppUtils
 * must be constructed before that check is used.
 */
package app.network;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.io.File;

public class AppUtils {

    /**
     * Static, so each new AppUtils overwrites the context that every instance's isNetworkAvailable
     * uses.
     */
    private static Context appContext;

    /**
     * Each folder is computed in the static initializer; only a File object is made here, and no
     * directory is created.
     */
    public static File whatsAppDir = new File (MediaManager.getDownloadPath("WhatsApp"));
    public static File instagramDir = new File (MediaManager.getDownloadPath("Instagram"));
    public static File twitterDir = new File (MediaManager.getDownloadPath("Twitter"));
    public static File facebookDir = new File (MediaManager.getDownloadPath("Facebook"));
    public static File chingariDir = new File (MediaManager.getDownloadPath("Chingari"));
    public static File joshDir = new File (MediaManager.getDownloadPath("Josh"));
    public static File likeeDir = new File (MediaManager.getDownloadPath("Likee"));
    public static File mitronDir = new File (MediaManager.getDownloadPath("Mitron"));
    public static File mojDir = new File (MediaManager.getDownloadPath("Moj"));
    public static File mxTakaTakDir = new File (MediaManager.getDownloadPath("MxTakaTak"));
    public static File roposoDir = new File (MediaManager.getDownloadPath("Roposo"));
    public static File shareChatDir = new File (MediaManager.getDownloadPath("ShareChat"));
    public static File snackVideoDir = new File (MediaManager.getDownloadPath("SnackVideo"));

    public static int listColumns;
    public static int gridColumns;
    public static String apiUrl = "http://media-api.example/tiktokapi/api.php";

    public AppUtils(Context context) {
        appContext = context;
    }

    /**
     * Reads the "viewType" key from the package-named private preferences, defaulting to "grid"
     * when nothing was saved; saveViewType writes the same key.
     */
    public static String getViewType(Context context) {
        return context.getSharedPreferences (context.getPackageName (), Context.MODE_PRIVATE).getString ("viewType", "grid");
    }

    /**
     * Returns false when there is no active network, and otherwise reports whether that network is
     * connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Also true for the literal text "null" or "0" in any letter case, so a real value of "0"
     * counts as empty; a string of spaces is not empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length () == 0 || text.equalsIgnoreCase ("null") || text.equalsIgnoreCase ("0");
    }

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void saveViewType(Context context, String type) {
        SharedPreferences preferences = context.getSharedPreferences (context.getPackageName (), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit ();
        editor.putString ("viewType", type);
        // commit writes synchronously and returns whether it succeeded; that result is ignored.
        editor.commit ();
    }

    /**
     * Queues the download and returns at once; the toast only reports that the download was
     * queued, not that it finished.
     */
    public static void downloadFile(String url, String outputDir, Context context, String fileName) {

        AppUtils.showToast (context, "Download Started");

        Uri downloadUri = Uri.parse (url);
        DownloadManager.Request request = new DownloadManager.Request (downloadUri);
        request.setAllowedNetworkTypes (DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle (fileName);
        request.setVisibleInDownloadsUi (true);
        // The target is the file fileName inside outputDir; the same path is handed to the media
        // scanner below.
        request.setDestinationUri (Uri.fromFile (new File (outputDir, fileName)));

        DownloadManager downloadManager = (DownloadManager) context.getSystemService (Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue (request);

        // The scan is started right after enqueue, not when the download ends; any exception it
        // throws is printed and otherwise ignored.
        try {
            MediaScannerConnection.scanFile (context, new String[]{new File (outputDir, fileName).getAbsolutePath ()}, null, new MediaScannerConnection.OnScanCompletedListener () {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }
}
