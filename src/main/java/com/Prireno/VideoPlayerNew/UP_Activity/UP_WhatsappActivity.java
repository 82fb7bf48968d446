/*
 * Lists WhatsApp status videos from external storage in a two-column grid, with a banner and a
 * button that opens WhatsApp. onCreate makes a new static videoPaths list, fills it through
 * scanVideoFiles and scanFolder, and hands that same list to a WhatsappVideoAdapter. A
 * swipe-to-refresh calls reloadVideos, which clears the list in place, rescans, shuffles and sets
 * a fresh adapter. onResume redraws the adapter and shows the no-data layout whenever the list is
 * empty.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.WhatsappVideoAdapter;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class UP_WhatsappActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Passed unchanged to every adapter this screen creates.
     */
    boolean selectionEnabled = false;
    /**
     * Static, so one list is shared across instances; onCreate replaces it with a new list, while
     * reloadVideos clears and refills the same object the adapters hold.
     */
    public static ArrayList<String> videoPaths;
    private Activity activity;
    private ImageView whatsappButton;
    private File statusDir;
    private File businessStatusDir;
    private LinearLayout noDataLayout;
    private RecyclerView recyclerView;
    private WhatsappVideoAdapter whatsappAdapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Chooses the status folders as they are now, scans the personal one first, then the business
     * one, and adds every .mp4 path to videoPaths.
     */
    public void scanVideoFiles() {
        // The path under the storage root is tried first; only when it does not exist is the path
        // under Android/media used instead.
        statusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/");
        if (!statusDir.exists()) {
            statusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/media/.Statuses/");
        }

        // Same fallback for the business app: the root-level folder is kept when present, else the
        // Android/media one.
        businessStatusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses/");
        if (!businessStatusDir.exists()) {
            businessStatusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp Business/media/.Statuses/");
        }

        File dirToScan = null;

        // Two passes, personal folder first, so unshuffled results list personal videos before
        // business ones.
        for (int i = 0; i < 2; i++) {
            if (i == 0)
                dirToScan = statusDir;
            else if (i == 1)
                dirToScan = businessStatusDir;
            scanFolder(dirToScan);
        }
    }

    /**
     * Adds every .mp4 path in the folder to videoPaths, descending into its subfolders.
     */
    private void scanFolder(File dirToScan) {
        // listFiles gives null when the path is not a readable directory, so a missing fallback
        // folder just adds nothing.
        File[] files = dirToScan.listFiles();

        if (files != null && files.length > 0) {
            for (int j = 0; j < files.length; j++) {
                if (files[j].isDirectory()) {
                    scanFolder(files[j]);
                } else if (files[j].getName().endsWith(".mp4")) {
                    // String.valueOf on a File gives its path string.
                    videoPaths.add(String.valueOf(files[j]));
                }
            }
        }
    }

    public void reloadVideos() {
        // Cleared in place rather than replaced, so the static list stays the same object.
        videoPaths.clear();

        layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        scanVideoFiles();

        // Seeded with the current time, so each refresh gives a new order; the first load in
        // onCreate is not shuffled and keeps scan order.
        Collections.shuffle(videoPaths, new Random(System.currentTimeMillis()));

        whatsappAdapter = new WhatsappVideoAdapter(activity, videoPaths, recyclerView, selectionEnabled);
        recyclerView.setAdapter(whatsappAdapter);
        // Same empty check as onCreate and onResume, applied after the rescan.
        noDataLayout.setVisibility(videoPaths.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitialWithFrequency(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id == R.id.imgWhatsapp){
            // An interstitial shown by interval comes first; WhatsApp opens only from its
            // completion callback.
            AdManager.showInterstitialWithInterval(this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    MediaManager.launchApp(activity, "com.whatsapp");
                }
            });
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vdp_activity_whatsapp);

        activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try{
            // The native banner is requested only when a network is available.
            if (MediaManager.isNetworkAvailable(UP_WhatsappActivity.this)) {
                AdManager.showNativeBannerById(UP_WhatsappActivity.this, R.id.relAd_smallnativetemp);
            }
            MediaManager.setupToolbar(activity, "WhatsApp Video");

            whatsappButton = (ImageView) findViewById(R.id.imgWhatsapp);
            noDataLayout = (LinearLayout) findViewById(R.id.llNoData);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
            layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // A new list is created before the scan so scanFolder has somewhere to add paths.
            videoPaths = new ArrayList<>();
            scanVideoFiles();

            whatsappAdapter = new WhatsappVideoAdapter(activity, videoPaths, recyclerView, selectionEnabled);
            recyclerView.setAdapter(whatsappAdapter);

            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reloadVideos();
                    // reloadVideos runs to completion before this line, so the spinner stops only
                    // after the new adapter is set.
                    swipeRefresh.setRefreshing(false);
                }
            });

            if (videoPaths.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }

            whatsappButton.setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the shared list, picking up changes made to it while the screen was hidden.
        whatsappAdapter.notifyDataSetChanged();

        if (videoPaths.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }
}
