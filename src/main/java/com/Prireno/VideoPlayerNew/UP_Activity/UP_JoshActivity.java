/*
 * Configures the shared link downloader for Josh: hosts containing "josh", saved to
 * AppUtils.joshDir.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import app.network.AppUtils;

/**
 * Josh's paste-a-link screen (see UP_LinkDownloaderActivity).
 */
public class UP_JoshActivity extends UP_LinkDownloaderActivity {
    public UP_JoshActivity() {
        super("josh", "Josh Video", AppUtils.joshDir, "com.eterno.shortvideos");
    }
}
