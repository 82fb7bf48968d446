/*
 * Lets the user supply a video link, check it, and pass it to ApiRepository, whose observer saves
 * the returned file to AppUtils.mojDir. Each time the screen resumes, onResume fetches the
 * clipboard service and fills the field from an intent extra or the clipboard. Each button first
 * goes through an AdManager interstitial, and the real work happens in that ad's callback. A
 * download runs from the click handler to downloadVideo, then fetchVideo, then the repository
 * request, and whichever branch or observer callback ends that path closes the progress dialog.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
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

import observer.ApiObserver;

import app.model.ResponseDataModel;

public class UP_MojActivity extends AppCompatActivity {
    ApiRepository videoFetcher;
    private EditText linkEditText;
    private Button downloadButton;
    private ClipboardManager clipboardManager;
    private Button openButton;
    private Button pasteButton;
    private Activity activity;
    /**
     * Every request shares this one observer, and each of its three callbacks closes the progress
     * dialog, so whichever one the repository calls, the dialog does not stay open.
     */
    private ApiObserver<ResponseDataModel> responseObserver = new ApiObserver<ResponseDataModel>() {
        @Override
        public void onSuccess(ResponseDataModel response) {
            MediaManager.dismissProgressDialog();
            try {
                // Only a status code string equal to "200" starts a save, and any other code ends
                // silently with the dialog closed. The current time in milliseconds goes into the
                // file name, so downloads made in different milliseconds never share a name.
                if (response.getStatusCode().equals("200")) {
                    AppUtils.downloadFile(response.getData(), AppUtils.mojDir.getAbsolutePath(), activity, "moj_" + System.currentTimeMillis() + ".mp4");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable th) {
            MediaManager.dismissProgressDialog();
            th.printStackTrace();
            AppUtils.showToast(activity, "Download Failed");
        }

        @Override
        public void onComplete() {
            MediaManager.dismissProgressDialog();
        }
    };

    @Override
    public void onBackPressed() {
        // The screen closes only when AdManager calls onComplete, not on the back press itself.
        AdManager.showInterstitialWithFrequency(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vdp_activity_moj);
        activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // The native ad is requested only when MediaManager reports a network, and the rest of
            // setup runs either way.
            if(MediaManager.isNetworkAvailable(this)) AdManager.showBigNative(this);
            MediaManager.setupToolbar(activity, "Moj Video");
            videoFetcher = ApiRepository.getInstance(activity);
            this.openButton = (Button) findViewById(R.id.btnOpen);
            this.linkEditText = (EditText) findViewById(R.id.etLink);
            this.downloadButton = (Button) findViewById(R.id.btnDownload);
            this.pasteButton = (Button) findViewById(R.id.btnPaste);
            // setupButtons calls setOnClickListener on all three buttons found above. If a lookup
            // returned null, the resulting exception is caught below and the remaining buttons get
            // no handlers.
            setupButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // pasteLinkFromClipboard reads this field, so it must be set here first. The paste
        // button's handler also relies on it having been set on an earlier resume.
        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Every resume clears the field before refilling it, so text the user typed before leaving
        // the screen is lost.
        pasteLinkFromClipboard();
    }

    private void setupButtons() {
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String link = linkEditText.getText().toString();
                // Empty text and text that fails WEB_URL get different toasts. Only a matching
                // link shows the dialog and goes on, through the ad, to downloadVideo.
                if (link.equals("")) {
                    AppUtils.showToast(activity, "Enter Url");
                } else if (android.util.Patterns.WEB_URL.matcher(link).matches()) {
                    // The dialog opens before the ad and is shown again in downloadVideo. Every
                    // later branch closes it.
                    MediaManager.showProgressDialog(activity);
                    AdManager.showInterstitialWithInterval(UP_MojActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            downloadVideo();
                        }
                    });
                } else {
                    AppUtils.showToast(activity, "Enter Valid Url");
                }
            }
        });
        this.pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AdManager.showInterstitialWithInterval(UP_MojActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        pasteLinkFromClipboard();
                    }
                });
            }
        });
        this.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AdManager.showInterstitialWithInterval(UP_MojActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        // After the ad callback, MediaManager opens another app by a fixed package
                        // name.
                        MediaManager.launchApp(activity, "in.mohalla.video");
                    }
                });
            }
        });
    }

    /**
     * The trimmed link must contain "moj". A well-formed URL without it closes the loading dialog
     * and gets a toast.
     */
    private void downloadVideo() {
        try {
            // The WEB_URL test in the click handler ran on the untrimmed text, while this check
            // and the request both use the trimmed text.
            if (this.linkEditText.getText().toString().trim().contains("moj")) {
                MediaManager.showProgressDialog(activity);
                fetchVideo(this.linkEditText.getText().toString().trim());
            } else {
                MediaManager.dismissProgressDialog();
                AppUtils.showToast(activity, "Enter Valid Url");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * A non-empty "CopyIntent" extra wins, and the clipboard is read when the extra is empty or absent.
     * Text without "moj" leaves the field empty, because it was cleared first.
     */
    private void pasteLinkFromClipboard() {
        try {
            this.linkEditText.setText("");
            String copyIntent = getIntent().getStringExtra("CopyIntent");
            if (copyIntent == null || copyIntent.equals("")) {
                if (!this.clipboardManager.hasPrimaryClip()) {
                    return;
                }
                if (this.clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                    // Only the first item of the clip is read.
                    ClipData.Item itemAt = this.clipboardManager.getPrimaryClip().getItemAt(0);
                    if (itemAt.getText().toString().contains("moj")) {
                        this.linkEditText.setText(itemAt.getText().toString());
                    }
                } else if (this.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("moj")) {
                    this.linkEditText.setText(this.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                }
            } else if (copyIntent.contains("moj")) {
                this.linkEditText.setText(copyIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connectivity is checked here, after the ad and the dialog. When offline, the dialog closes
     * and the user gets a toast. A null videoFetcher skips the request and closes the dialog.
     */
    private void fetchVideo(String url) {
        try {
            // Connectivity is checked here through an AppUtils instance, while onCreate used the
            // static MediaManager check.
            AppUtils mUtil = new AppUtils(activity);
            if (mUtil.isNetworkAvailable()) {
                if (videoFetcher != null)
                    videoFetcher.requestByUrl(responseObserver, url);
                else
                    MediaManager.dismissProgressDialog();
            } else {
                MediaManager.dismissProgressDialog();
                AppUtils.showToast(activity, "No Internet Connection");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
