/*
 * Configures the shared link downloader for Chingari: links whose host contains "chingari", saved
 * to AppUtils.chingariDir.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import app.network.AppUtils;

/**
 * Chingari's paste-a-link screen (see UP_LinkDownloaderActivity).
 */
public class UP_ChingariActivity extends UP_LinkDownloaderActivity {
    public UP_ChingariActivity() {
        super("chingari", "Chingari Video", AppUtils.chingariDir, "io.chingari.app");
    }
}
