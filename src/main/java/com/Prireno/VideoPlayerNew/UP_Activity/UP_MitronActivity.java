/*
 * Configures the shared link downloader for Mitron: hosts containing "mitron", saved to
 * AppUtils.mitronDir.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import app.network.AppUtils;

/**
 * Mitron's paste-a-link screen (see UP_LinkDownloaderActivity).
 */
public class UP_MitronActivity extends UP_LinkDownloaderActivity {
    public UP_MitronActivity() {
        super("mitron", "Mitron Video", AppUtils.mitronDir, "com.mitron.tv");
    }
}
