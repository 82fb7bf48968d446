/*
 * Lists downloaded .mp4 files. onCreate sets up the toolbar and grid once. Each onResume empties
 * videoPaths, walks the download root recursively through scanFolder, and sets a fresh
 * DownloadVideoAdapter over that list. Because videoPaths is the same list reused on every resume,
 * it must be cleared before scanning, or earlier results would appear twice.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DownloadVideoAdapter;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.io.File;
import java.util.ArrayList;

/**
 * The downloaded videos: every .mp4 under the app's download folders, in a 2-column grid. A tap
 * plays one in UP_WhatsappVideoPlayerActivity.
 */
public class UP_DownloadVideoActivity extends AppCompatActivity {
    private Activity activity;
    private ArrayList<String> videoPaths = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * Adds every .mp4 path in the folder to videoPaths, descending into its subfolders.
     */
    private void scanFolder(File folder) {
        // listFiles returns null for a missing, unreadable or non-directory path; the scan then
        // returns quietly, so the grid can be empty.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file);
            } else if (file.getName().endsWith(".mp4")) {
                videoPaths.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing waits for the interstitial callback, so the screen closes only after the ad
        // flow completes.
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
        setContentView(R.layout.new_vdp_activity_download_video);
        activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MediaManager.setupToolbar(activity, "Downloaded Videos");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanned on every return, so a download finished meanwhile shows up.
        videoPaths.clear();
        // Starts the recursive scan at the path MediaManager.getDownloadPath returns for an empty
        // name.
        scanFolder(new File(MediaManager.getDownloadPath("")));
        // A new adapter is built on every resume over the freshly filled list.
        recyclerView.setAdapter(new DownloadVideoAdapter(activity, videoPaths));
    }
}
