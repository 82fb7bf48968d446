/*
 * Overrides the base's og:video page scrape. fetchVideo asks ApiRepository for the post's JSON and
 * reads graphql.shortcode_media.video_url. It hands that URL to the base's downloadVideo, which
 * names and stores the file.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.google.gson.JsonObject;

import app.network.ApiRepository;
import app.network.AppUtils;
import observer.ApiObserver;

/**
 * Instagram's paste-a-link screen: like its siblings, but the post's page JSON comes through
 * ApiRepository.requestPage and its video_url is downloaded.
 */
public class UP_InstagramActivity extends UP_LinkDownloaderActivity {
    public UP_InstagramActivity() {
        super("instagram", "Instagram Video", AppUtils.instagramDir, "com.instagram.android");
    }

    @Override
    protected void fetchVideo(String link) {
        // The request URL keeps the link up to its first '?' and adds ?__a=1. For example,
        // "…/p/abc/?igsh=x" becomes "…/p/abc/?__a=1".
        ApiRepository.getInstance(activity).requestPage(new ApiObserver<JsonObject>() {
            @Override
            public void onSuccess(JsonObject page) {
                MediaManager.dismissProgressDialog();
                try {
                    // A missing key or a non-string value throws and is caught here, so nothing is
                    // downloaded and no message is shown.
                    downloadVideo(page.getAsJsonObject("graphql").getAsJsonObject("shortcode_media").get("video_url").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable th) {
                MediaManager.dismissProgressDialog();
                th.printStackTrace();
            }

            @Override
            public void onComplete() {
                MediaManager.dismissProgressDialog();
            }
        }, link.split("\\?")[0] + "?__a=1", "");
    }
}
