/*
 * Configures the shared link downloader for Snack Video: hosts containing "snackvideo", saved to
 * AppUtils.snackVideoDir.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import app.network.AppUtils;

/**
 * SnackVideo's paste-a-link screen (see UP_LinkDownloaderActivity).
 */
public class UP_SnackVideoActivity extends UP_LinkDownloaderActivity {
    public UP_SnackVideoActivity() {
        super("snackvideo", "Snack Video", AppUtils.snackVideoDir, "com.kwai.bulldog");
    }
}
