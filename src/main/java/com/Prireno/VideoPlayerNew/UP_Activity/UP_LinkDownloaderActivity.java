/*
 * Runs the download flow shared by the per-platform screens, each of which only passes its
 * settings to the constructor. Download checks that the field is non-empty and a web URL, then
 * shows progress. After an interstitial, loadVideo checks the host and calls fetchVideo. The
 * default fetchVideo scrapes the page in PageFetchTask and calls downloadVideo. A subclass can
 * override fetchVideo but must then dismiss the progress dialog and call downloadVideo itself. The
 * dialog is dismissed when the host check fails, on an exception, or when the page task finishes.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import app.network.AppUtils;

/**
 * The paste-a-link screen of the platforms that differ only in keyword, title, folder and app
 * package, in the Roposo and ShareChat pattern: the link's host must name the platform, the
 * page's og:video tag names the video, which is downloaded into the platform's folder as
 * keyword_millis.mp4. Open starts the platform's app.
 */
public abstract class UP_LinkDownloaderActivity extends AppCompatActivity {
    /**
     * Matched anywhere in the clipboard text, but only within the host of the link being
     * downloaded.
     */
    private final String keyword;
    private final String title;
    private final File outputDir;
    private final String appPackage;
    /**
     * Protected so subclasses can pass it to their own network calls.
     */
    protected Activity activity;
    private EditText urlInput;
    private Button openButton, downloadButton, pasteButton;
    private ClipboardManager clipboardManager;

    protected UP_LinkDownloaderActivity(String keyword, String title, File outputDir, String appPackage) {
        this.keyword = keyword;
        this.title = title;
        this.outputDir = outputDir;
        this.appPackage = appPackage;
    }

    @Override
    public void onBackPressed() {
        // Finishes only from the interstitial's completion callback.
        AdManager.showInterstitialWithFrequency(this, () -> finish());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vdp_activity_link);
        try {
            // The big native ad is requested only when the network is available.
            if (MediaManager.isNetworkAvailable(this)) {
                AdManager.showBigNative(this);
            }
            activity = this;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MediaManager.setupToolbar(activity, title);
            openButton = findViewById(R.id.btnOpen);
            urlInput = findViewById(R.id.etLink);
            downloadButton = findViewById(R.id.btnDownload);
            pasteButton = findViewById(R.id.btnPaste);
            setupClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // This runs after onCreate and on every return to the screen, so a typed link is replaced
        // by the clipboard check each time.
        fillUrlFromClipboard();
    }

    private void setupClickListeners() {
        downloadButton.setOnClickListener(view -> {
            // The empty check comes first, so an empty field shows "Enter Url" rather than "Enter
            // Valid Url".
            if (urlInput.getText().toString().equals("")) {
                AppUtils.showToast(activity, "Enter Url");
                return;
            }
            // WEB_URL also accepts a link without a scheme. Such a link then makes new URL throw
            // in loadVideo, which only dismisses the dialog.
            if (Patterns.WEB_URL.matcher(urlInput.getText().toString()).matches()) {
                MediaManager.showProgressDialog(activity);
                AdManager.showInterstitialWithInterval(this, this::loadVideo);
            } else {
                AppUtils.showToast(activity, "Enter Valid Url");
            }
        });
        // Paste calls the same refill as onResume, so a clipboard without the keyword leaves the
        // field empty.
        pasteButton.setOnClickListener(view -> AdManager.showInterstitialWithInterval(this, this::fillUrlFromClipboard));
        openButton.setOnClickListener(view -> AdManager.showInterstitialWithInterval(this, () -> MediaManager.launchApp(activity, appPackage)));
    }

    /**
     * Clears the field, then fills it with the clipboard's text when that names the platform.
     */
    private void fillUrlFromClipboard() {
        // Cleared first, so any clipboard that does not match leaves an empty field rather than
        // the old text.
        urlInput.setText("");
        if (clipboardManager.hasPrimaryClip()) {
            // Only the first clip item is read. getText is null for non-text clips, and the null
            // check skips those.
            CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            if (text != null && text.toString().contains(keyword)) {
                urlInput.setText(text);
            }
        }
    }

    private void loadVideo() {
        try {
            String link = urlInput.getText().toString();
            if (new URL(link).getHost().contains(keyword)) {
                // Shown again here, since the dialog shown on Download may have been dismissed
                // during the interstitial flow.
                MediaManager.showProgressDialog(activity);
                fetchVideo(link);
            } else {
                MediaManager.dismissProgressDialog();
                AppUtils.showToast(activity, "Enter Valid Url");
            }
        } catch (Exception e) {
            MediaManager.dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Reads the page's og:video tag off the main thread and downloads the video it names.
     */
    protected void fetchVideo(String link) {
        // AsyncTask runs the fetch off the main thread and delivers the page back on the main
        // thread in onPostExecute.
        new PageFetchTask().execute(link);
    }

    /**
     * Downloads the video into the platform's folder and clears the field.
     */
    protected void downloadVideo(String videoUrl) {
        // Saves into the platform folder under a name like twitter_ followed by the current
        // millisecond clock and .mp4, so repeated downloads do not share a name.
        AppUtils.downloadFile(videoUrl, outputDir.getAbsolutePath(), activity, keyword + "_" + System.currentTimeMillis() + ".mp4");
        // The field is cleared once the download has been handed off.
        urlInput.setText("");
    }

    private class PageFetchTask extends AsyncTask<String, Void, Document> {
        @Override
        public Document doInBackground(String... links) {
            try {
                // Any IOException, such as a network or HTTP error, yields null, which
                // onPostExecute treats as "no video".
                return Jsoup.connect(links[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Document page) {
            MediaManager.dismissProgressDialog();
            // A failed fetch or a page without an og:video meta tag ends quietly, with no download
            // and no message.
            Element tag = page == null ? null : page.selectFirst("meta[property=og:video]");
            // A tag with empty content is skipped the same way as a missing tag.
            if (tag != null && !tag.attr("content").equals("")) {
                downloadVideo(tag.attr("content"));
            }
        }
    }
}
