/*
 * Configures the shared link downloader for Twitter: hosts containing "twitter", saved to
 * AppUtils.twitterDir.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import app.network.AppUtils;

/**
 * Twitter's paste-a-link screen (see UP_LinkDownloaderActivity).
 */
public class UP_TwitterActivity extends UP_LinkDownloaderActivity {
    public UP_TwitterActivity() {
        super("twitter", "Twitter Video", AppUtils.twitterDir, "com.twitter.android");
    }
}
