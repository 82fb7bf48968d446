/*
 * Screen that takes a ShareChat link, fetches its page with Jsoup and saves the video whose
 * address is in the og:video:secure_url meta tag. onCreate shows a native ad when online, sets
 * fullscreen and the toolbar, binds the views and wires the buttons. onResume reassigns the
 * activity and clipboard fields, then fills the link box from a "CopyIntent" extra or from
 * clipboard text containing "sharechat". A valid-looking link goes through an interstitial
 * callback to loadVideo, which starts ShareChatFetchTask; its main-thread callback passes the
 * address to AppUtils.downloadFile.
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
import app.network.AppUtils;

public class UP_ShareChatActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and again in onResume. Every toast, dialog and download below uses it
     * as its context.
     */
    private Activity activity;
    private Button openButton;
    private Button downloadButton;
    private EditText urlInput;
    public String videoUrl;
    private ClipboardManager clipboardManager;
    /**
     * Wired in setupClickListeners to re-run the clipboard fill, with the same substring rule as
     * onResume.
     */
    private Button pasteButton;
    ApiRepository apiRepository;

    @Override
    public void onBackPressed() {
        // The close is deferred: finish runs only if AdManager invokes the callback.
        AdManager.showInterstitialWithFrequency(this, () -> finish());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_vdp_activity_share_chat);


        // One try covers all of setup, so if any step here throws, the later bindings and
        // listeners are skipped and the screen stays inert.
        try {
            if (MediaManager.isNetworkAvailable(this)) {
                AdManager.showBigNative(this);
            }


        activity = this;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MediaManager.setupToolbar(activity, "ShareChat Video");
        // The instance is obtained from ApiRepository itself, and this screen does not use it
        // after that.
        apiRepository = ApiRepository.getInstance(activity);


        openButton = findViewById(R.id.btnOpen);
        urlInput = findViewById(R.id.etLink);
        downloadButton = findViewById(R.id.btnDownload);
        pasteButton = findViewById(R.id.btnPaste);

        setupClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reached after the download click has shown the progress dialog. It either keeps the dialog
     * for the fetch task or closes it with a toast or an exception.
     */
    private void loadVideo() {
        try {
            URL url = new URL(urlInput.getText().toString());
            // Host substring test: any host containing "sharechat" passes. A malformed URL throws,
            // and the catch closes the loading dialog.
            if (url.getHost().contains("sharechat")) {
                MediaManager.showProgressDialog(activity);
                // execute receives the current box text, so any edit made while the ad step ran is
                // what gets fetched.
                new ShareChatFetchTask().execute(urlInput.getText().toString());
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
     * An inner class, so its callbacks write the enclosing screen's videoUrl and urlInput.
     */
    public class ShareChatFetchTask extends AsyncTask<String, Void, Document> {
        Document document;

        ShareChatFetchTask() {
        }

        @Override
        public Document doInBackground(String... links) {
            try {
                // Off the main thread. On IOException the document stays null, and onPostExecute's
                // NullPointerException catch reports that.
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
            // Closing first guarantees the dialog is gone on the success, empty and failure paths
            // alike.
            MediaManager.dismissProgressDialog();
            try {
                // Only og:video:secure_url is read, with no fallback tag. A missing tag makes
                // first() null, which the catch reports.
                videoUrl = page.select("meta[property=\"og:video:secure_url\"]").first().attr("content");
                Log.e("onPostExecute: ", videoUrl);
                // A present but empty content attribute returns quietly, with no message to the
                // user.
                if (videoUrl.equals("")) {
                    return;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                AppUtils.showToast(activity, "Download Failed");
                return;
            }
            try {
                // The saved name is the prefix plus the current millisecond time, for example
                // sharechat_<millis>.mp4, placed in AppUtils.shareChatDir.
                AppUtils.downloadFile(videoUrl, AppUtils.shareChatDir.getAbsolutePath(), activity, "sharechat_" + System.currentTimeMillis() + ".mp4");
                videoUrl = "";
                // Cleared only after downloadFile has returned, so a thrown exception keeps the
                // link for another try.
                urlInput.setText("");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }



    /**
     * The extra wins over the clipboard, and from either source only text containing "sharechat"
     * is placed in the box.
     */
    private void fillUrlFromClipboard() {
        try {
            urlInput.setText("");
            // An absent or empty extra reaches the clipboard branch.
            String copyIntent = getIntent().getStringExtra("CopyIntent");
            if (copyIntent == null || copyIntent.equals("")) {
                if (!clipboardManager.hasPrimaryClip()) {
                    return;
                }
                // Clips marked text/plain and others get the same test on item 0. If that item has
                // no text, the null result throws and the outer catch swallows it.
                if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                    ClipData.Item itemAt = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (itemAt.getText().toString().contains("sharechat")) {
                        urlInput.setText(itemAt.getText().toString());
                    }
                } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("sharechat")) {
                    urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                }
            } else if (copyIntent.contains("sharechat")) {
                    urlInput.setText(copyIntent);
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = this;
        // Assigned before fillUrlFromClipboard, which dereferences it.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        fillUrlFromClipboard();
    }


    private void setupClickListeners() {
        // Also assigned in onResume, which runs after onCreate, so both paths set the same service
        // before any click.
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        downloadButton.setOnClickListener(view -> {
            // The empty check comes first so empty input gets "Enter Url" rather than "Enter Valid
            // Url".
            if (urlInput.getText().toString().equals("")) {
                AppUtils.showToast(activity, "Enter Url");
                return;
            }
            // A match here does not guarantee a scheme, so text such as a bare host can still make
            // the URL constructor in loadVideo throw.
            if (Patterns.WEB_URL.matcher(urlInput.getText().toString()).matches()) {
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

        // Launching the ShareChat app is also routed through the interstitial call, with the
        // package name given to MediaManager.launchApp.
        openButton.setOnClickListener(view -> {
            AdManager.showInterstitialWithInterval(this, () -> {
                MediaManager.launchApp(activity, "in.mohalla.sharechat");
            });
        });
    }
}
