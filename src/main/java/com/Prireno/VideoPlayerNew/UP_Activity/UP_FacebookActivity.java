/*
 * Configures the shared link downloader for Facebook: hosts containing "facebook", saved to
 * AppUtils.facebookDir.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import app.network.AppUtils;

/**
 * Facebook's paste-a-link screen (see UP_LinkDownloaderActivity).
 */
public class UP_FacebookActivity extends UP_LinkDownloaderActivity {
    public UP_FacebookActivity() {
        super("facebook", "Facebook Video", AppUtils.facebookDir, "com.facebook.katana");
    }
}
