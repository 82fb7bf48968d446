/*
 * Downloads a video from a pasted page link. The download button checks that the text is a web URL
 * and shows an ad, then startFetch loads the page with Jsoup in FetchPageTask. That task takes the
 * JSON assigned to window.data in the page source, reads its video_url, and passes it to
 * DownloadTask. DownloadTask streams the file into AppUtils.likeeDir, drives a horizontal progress
 * dialog, and then asks the media scanner to index the file. The tasks share the videoUrl field,
 * which DownloadTask.onPreExecute must read before FetchPageTask clears it.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import app.network.ApiRepository;
import app.network.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class UP_LikeeActivity extends AppCompatActivity {

    /**
     * The pattern needs a literal space after window.data, then optional whitespace around the
     * equals sign. The lazy group stops at the first closing brace followed by a semicolon.
     * Because the dot does not match line breaks, the whole object must sit on one line.
     */
    Pattern windowDataPattern = Pattern.compile("window\\.data \\s*=\\s*(\\{.+?\\});");
    AsyncTask downloadTask;
    ApiRepository apiRepository;
    private EditText linkInput;
    private ClipboardManager clipboardManager;
    private Activity activity;
    private Button openButton, downloadButton, pasteButton;
    /**
     * FetchPageTask sets this from the page JSON and clears it right after starting DownloadTask,
     * whose onPreExecute derives the file name from it.
     */
    public String videoUrl;

    /**
     * Horizontal percentage dialog for the file download, separate from the spinner that
     * MediaManager shows during the page fetch.
     */
    ProgressDialog progressDialog;

    /**
     * This is a second check after the click handler's URL validation. The text must also contain
     * the substring likee; otherwise the spinner shown by the click handler is dismissed and a
     * toast is shown instead.
     */
    private void startFetch() {
        try {
            String url = linkInput.getText().toString();
            if (url.contains("likee")) {
                MediaManager.showProgressDialog(activity);
                new FetchPageTask().execute(url);
            } else {
                MediaManager.dismissProgressDialog();
                AppUtils.showToast(activity, "Enter Valid Url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setupClickListeners() {

        // Empty text, and text that is not a whole web URL, are rejected before any dialog or ad
        // appears. The fetch starts only when the interstitial callback completes.
        downloadButton.setOnClickListener(view -> {
            String url = linkInput.getText().toString();
            if (url.equals("")) {
                AppUtils.showToast(activity, "Enter Url");
                return;
            }
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                AppUtils.showToast(activity, "Enter Valid Url");
                return;
            }
            MediaManager.showProgressDialog(activity);
            AdManager.showInterstitialWithInterval(UP_LikeeActivity.this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    startFetch();
                }
            });
        });
        // The paste and open actions also run only from the interstitial callback.
        pasteButton.setOnClickListener(view -> AdManager.showInterstitialWithInterval(UP_LikeeActivity.this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                pasteFromClipboard();
            }
        }));
        openButton.setOnClickListener(view -> AdManager.showInterstitialWithInterval(UP_LikeeActivity.this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                MediaManager.launchApp(activity, "video.like");
            }
        }));
    }

    private void pasteFromClipboard() {
        try {
            // Clearing first leaves the field empty when no usable link is found, so typed text is
            // also discarded on each resume.
            linkInput.setText("");
            String copyIntent = getIntent().getStringExtra("CopyIntent");
            // An absent or empty CopyIntent extra means the system clipboard is read. A non-empty
            // extra is used in its place.
            if (copyIntent == null || copyIntent.equals("")) {
                if (!clipboardManager.hasPrimaryClip()) {
                    return;
                }
                // Plain-text clips and other clips get the same treatment: the first item's text
                // must contain likee, and only the first URL found in it is kept.
                if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                    ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (item.getText().toString().contains("likee")) {
                        linkInput.setText(extractUrl(item.getText().toString()));
                    }
                } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("likee")) {
                    linkInput.setText(extractUrl(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString()));
                }
            } else if (copyIntent.contains("likee")) {
                linkInput.setText(extractUrl(copyIntent));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns the first substring that Patterns.WEB_URL finds, which drops any surrounding share
     * text. With no match it returns an empty string.
     */
    public static String extractUrl(final String text) {
        final Matcher matcher = Patterns.WEB_URL.matcher(text);
        if (matcher.find()) {
            String newUrl = matcher.group();
            Log.d("New URL", "URL extracted: " + newUrl);
            return newUrl;
        }
        return "";
    }

    public class FetchPageTask extends AsyncTask<String, Void, Document> {
        /**
         * Stays null when the fetch fails.
         */
        Document result;

        FetchPageTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Document doInBackground(String... links) {
            try {
                // On IOException, or a link without http:// that Jsoup rejects, result stays null.
                // onPostExecute then throws on toString(), and its catch reports it after the
                // dialog is already dismissed.
                result = Jsoup.connect(links[0]).get();
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
            }
            return result;
        }


        // Returns the JSON object assigned to window.data in the page source
        private String getDataJson(String html) {
            Matcher m = windowDataPattern.matcher(html);
            String matched = "";
            // If the pattern matches more than once, only the last match survives the loop. With
            // no match the empty string is returned, and the JSONObject constructor then throws
            // into the catch below.
            while (m.find()) {
                matched = m.group();
                // replaceFirst treats the dot as any character. The replace then removes every
                // semicolon, including any inside JSON values.
                matched = matched.replaceFirst("window.data = ", "");
                matched = matched.replace(";", "");
            }
            return matched;
        }

        @Override
        public void onPostExecute(Document page) {
            // Dismissed before parsing, so the fetch spinner closes on both success and failure.
            MediaManager.dismissProgressDialog();
            try {

                String json = getDataJson(page.toString());
                // Every _4 in the URL is removed. For example, a URL ending in clip_4.mp4 becomes
                // one ending in clip.mp4, which getFileName then turns into the file name
                // clip.mp4.
                videoUrl = new JSONObject(json).getString("video_url").replace("_4", "");
                Log.e("onPostExecute: ", videoUrl);

                if (!videoUrl.equals("")) {
                    try {
                        progressDialog.show();
                        downloadTask = new DownloadTask().execute(videoUrl);
                        // Clearing the field and the input readies the screen for the next link.
                        videoUrl = "";
                        linkInput.setText("");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(activity, "Download Failed");
            }
        }
    }

    public class DownloadTask extends AsyncTask<String, String, String> {
        // Taken before execute() returns, since videoUrl is cleared right after
        String fileName;

        DownloadTask() {

        }

        public void onPreExecute() {
            super.onPreExecute();
            fileName = getFileName(videoUrl);
        }

        public String doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                // This connection supplies only the content length; the bytes are read from a
                // second stream that url.openStream() opens.
                URLConnection openConnection = url.openConnection();
                openConnection.connect();

                BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);

                // The name is the fileName set in onPreExecute. An existing file with the same
                // name is overwritten.
                FileOutputStream fileOutputStream = new FileOutputStream(AppUtils.likeeDir + "/" + fileName);

                long contentLength = openConnection.getContentLength();
                long downloaded = 0;
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read != -1) {
                        downloaded += read;
                        // Percent done, published as a string for onProgressUpdate; 512 of 2048
                        // bytes gives 100 * 512 / 2048 = 25.
                        publishProgress(new String[]{"" + ((int) (100L * downloaded / contentLength))});
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        // At end of stream the file is flushed and both streams are closed before
                        // returning.
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        bufferedInputStream.close();
                        return null;
                    }
                }
            } catch (Exception e2) {
                Log.e("Error: ", e2.getMessage());
                // Returns the error, so onPostExecute reports the failure; success returns null.
                return "" + e2;
            }
        }

        public void onProgressUpdate(String... progress) {
            // Runs on the UI thread with the percentage that doInBackground published.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        public void onPostExecute(String error) {
            progressDialog.dismiss();
            // Reset so the next download's dialog starts from zero.
            progressDialog.setProgress(0);
            if (error != null) {
                AppUtils.showToast(activity, "Download Failed");
                return;
            }
            AppUtils.showToast(activity, "Download Completed");


            try {

                // Asks the media scanner to index the new file so media apps can list it. The
                // completion listener does nothing.
                MediaScannerConnection.scanFile(activity, new String[]{new File(AppUtils.likeeDir + "/" + fileName).getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onCancelled() {
            super.onCancelled();
            // Cancellation only resets the progress bar; the dialog is not dismissed here.
            progressDialog.setProgress(0);
            Log.d("ContentValues", "onCancelled: AysncTask");
        }
    }


    /**
     * Uses the last segment of the URL path, so a path /v/clip.mp4 yields clip.mp4. A malformed
     * URL falls back to the current time in milliseconds plus .mp4.
     */
    public String getFileName(String url) {
        try {
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only inside the ad callback, so closing waits on the interstitial
        // flow.
        AdManager.showInterstitialWithFrequency(UP_LikeeActivity.this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.new_vdp_activity_likee);
        activity = this;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Created outside the try, so the download tasks still have a dialog if the view setup
        // below fails.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        try {
            // The native ad is requested only when a network is available.
            if (MediaManager.isNetworkAvailable(this)) {
                AdManager.showBigNative(UP_LikeeActivity.this);
            }
            MediaManager.setupToolbar(activity, "Likee Video");
            apiRepository = ApiRepository.getInstance(activity);
            openButton = findViewById(R.id.btnOpen);
            linkInput = findViewById(R.id.etLink);
            downloadButton = findViewById(R.id.btnDownload);
            pasteButton = findViewById(R.id.btnPaste);
            // Called after all four views are found, because the listeners use them.
            setupClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clipboard service is fetched here, before pasteFromClipboard uses it. onCreate has
        // already found linkInput by this point.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        pasteFromClipboard();
    }


}
