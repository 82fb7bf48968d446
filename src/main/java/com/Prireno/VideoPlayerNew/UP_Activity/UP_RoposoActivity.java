/*
 * Screen that takes a Roposo link, downloads the page it points to and saves the video named in
 * that page's meta tags. onCreate shows a native ad when the network is up, sets a fullscreen
 * window and toolbar, binds the views and wires the buttons. Each onResume gets the clipboard
 * service and refills the link box. The download click passes loadVideo as the callback of
 * AdManager.showInterstitialWithInterval; loadVideo checks the host and starts RoposoFetchTask,
 * which parses the page off the main thread and, back on it, hands the video address to
 * AppUtils.downloadFile.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.io.IOException;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import app.network.ApiRepository;
import app.network.ApiRepositoryProvider;
import app.network.AppUtils;

public class UP_RoposoActivity  extends AppCompatActivity {

    /**
     * Set to this in onCreate, and used as the context for dialogs, toasts and downloads,
     * including those in the fetch task's callback.
     */
    private Activity activity;
    private Button openButton;
    private Button downloadButton, pasteButton;
    private EditText urlInput;
    public String videoUrl;
    /**
     * Assigned in onResume, which runs before any click, so fillUrlFromClipboard can rely on it.
     */
    private ClipboardManager clipboardManager;
    ApiRepository apiRepository;

    @Override
    public void onBackPressed() {
        // finish is passed as a callback rather than called here, so the screen closes only when
        // AdManager runs it.
        AdManager.showInterstitialWithFrequency(this, () -> finish());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_vdp_activity_roposo);


        // Everything after setContentView shares one try, so a failure here leaves later views
        // unbound and listeners unset, and it is only printed.
        try {
            if (MediaManager.isNetworkAvailable(this)) {
                AdManager.showBigNative(this);
            }


        activity = this;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MediaManager.setupToolbar(activity, "Roposo Video");
        apiRepository = ApiRepositoryProvider.getInstance(activity);

        openButton = findViewById(R.id.btnOpen);
        urlInput = findViewById(R.id.etLink);
        downloadButton = findViewById(R.id.btnDownload);
        pasteButton = findViewById(R.id.btnPaste);
        // Must come after the findViewById calls, because the listeners are set on these fields.
        setupClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Runs on every return to the screen, and fillUrlFromClipboard clears the box first, so
        // any text typed earlier is replaced.
        fillUrlFromClipboard();
    }

    /**
     * Runs as the interstitial callback after the click handler has already opened the progress
     * dialog. Only the host is tested, so a link on another host that merely has roposo in its
     * path gets the toast.
     */
    private void loadVideo() {
        try {
            // A malformed string throws here and lands in the catch, which closes the loading
            // dialog.
            URL url = new URL(urlInput.getText().toString());
            if (url.getHost().contains("roposo")) {
                MediaManager.showProgressDialog(activity);
                // The box text is read again and passed as the task's only argument, which is
                // links[0].
                new RoposoFetchTask().execute(urlInput.getText().toString());
            } else {
                MediaManager.dismissProgressDialog();
                AppUtils.showToast(activity, "Enter Url");
            }
        } catch (Exception e) {
            MediaManager.dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Not static, so onPostExecute can reach the activity, urlInput and videoUrl of the enclosing
     * screen.
     */
    public class RoposoFetchTask extends AsyncTask<String, Void, Document> {
        Document document;

        RoposoFetchTask() {
        }

        @Override
        public Document doInBackground(String... links) {
            try {
                // Runs off the main thread. On IOException the field stays null, and onPostExecute
                // reports that through its NullPointerException catch.
                document = Jsoup.connect(links[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
            }
            return document;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Document page) {
            // Runs first, so the dialog closes whatever happens below.
            MediaManager.dismissProgressDialog();
            try {
                // An absent og:video tag gives "", and the og:video:url tag is tried next. When
                // that is absent too, first() yields null and the NullPointerException catch
                // reports the failure.
                videoUrl = page.select("meta[property=\"og:video\"]").attr("content");
                if (videoUrl == null || videoUrl.equals("")) {
                    videoUrl = page.select("meta[property=\"og:video:url\"]").first().attr("content");
                }
                Log.e("onPostExecute: ", videoUrl);
                // A tag whose content is empty ends here without a toast.
                if (videoUrl.equals("")) {
                    return;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                AppUtils.showToast(activity, "Download Failed");
                return;
            }
            try {
                // The current time in milliseconds goes into the name, so downloads made at
                // different times get different names, such as roposo_<millis>.mp4.
                AppUtils.downloadFile(videoUrl, AppUtils.roposoDir.getAbsolutePath(), activity, "roposo_" + System.currentTimeMillis() + ".mp4");
                // Reached only when downloadFile returns without throwing, so on failure the link
                // stays in the box.
                videoUrl = "";
                urlInput.setText("");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * A non-empty "CopyIntent" extra takes priority over the clipboard. Text from either source is
     * used only if it contains "roposo"; otherwise the box stays empty.
     */
    private void fillUrlFromClipboard() {
        try {
            urlInput.setText("");
            String copyIntent = getIntent().getStringExtra("CopyIntent");
            // An absent or empty extra falls through to the clipboard.
            if (copyIntent == null || copyIntent.equals("")) {
                if (!clipboardManager.hasPrimaryClip()) {
                    return;
                }
                // Both branches test item 0 for the same substring. A clip without text makes
                // getText return null, and the catch below absorbs the resulting exception.
                if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                    ClipData.Item itemAt = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (itemAt.getText().toString().contains("roposo")) {
                        urlInput.setText(itemAt.getText().toString());
                    }
                } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("roposo")) {
                    urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                }
            } else if (copyIntent.contains("roposo")) {
                    urlInput.setText(copyIntent);
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupClickListeners() {
        downloadButton.setOnClickListener(view -> {

            // Empty input gets its own message before the pattern check.
            if (urlInput.getText().toString().equals("")) {
                AppUtils.showToast(activity, "Enter Url");
                return;
            }
            // Patterns.WEB_URL accepts text with no scheme. Such text passes here, then the URL
            // constructor in loadVideo throws, and its catch closes the dialog.
            if (Patterns.WEB_URL.matcher(urlInput.getText().toString()).matches()) {
                // The dialog opened here is closed by loadVideo or by the task's onPostExecute.
                MediaManager.showProgressDialog(activity);
                AdManager.showInterstitialWithInterval(this, this::loadVideo);
            } else {
                AppUtils.showToast(activity, "Enter Valid Url");
            }
        });

        pasteButton.setOnClickListener(view -> {
            AdManager.showInterstitialWithInterval(this, () -> {
                fillUrlFromClipboard();
            });
        });
        // The package name is handed to MediaManager.launchApp, and that call is deferred as an
        // interstitial callback like the other clicks.
        openButton.setOnClickListener(view -> {
            AdManager.showInterstitialWithInterval(this, () -> {
                MediaManager.launchApp(activity, "com.eterno.shortvideos");
            });
        });
    }
}
