/*
 * Configures the shared link downloader for MX TakaTak: hosts containing "mxtakatak", saved to
 * AppUtils.mxTakaTakDir.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import app.network.AppUtils;

/**
 * MxTakaTak's paste-a-link screen (see UP_LinkDownloaderActivity).
 */
public class UP_MxTakaTakActivity extends UP_LinkDownloaderActivity {
    public UP_MxTakaTakActivity() {
        super("mxtakatak", "MX TakaTak Video", AppUtils.mxTakaTakDir, "com.next.innovation.takatak");
    }
}
