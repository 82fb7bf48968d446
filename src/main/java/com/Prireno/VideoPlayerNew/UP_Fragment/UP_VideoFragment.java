/*
 * Shows the device's videos in a full-screen activity whose RecyclerView can switch between a
 * one-column list and a two-column grid. A posted task asks MediaManager to load video files, and
 * when loading completes it copies MediaManager.videos into videoList, installs a linear layout
 * with a VideoAdapter and only then attaches the toggle button's listener. Each toggle click
 * builds a new layout manager, reloads videoList and creates a fresh adapter, while viewMode
 * records which layout the next click produces. The empty view is shown whenever the reloaded list
 * has no entries.
 */
package com.Prireno.VideoPlayerNew.UP_Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapters.VideoAdapter;
import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import config.AdConfig;
import app.downloader.adapter.VideoListAdapter;
import app.gallery.model.HistoryEntry;

public class UP_VideoFragment extends AppCompatActivity {
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private Activity activity;
    private VideoAdapter videoAdapter;
    /**
     * The single list handed to every adapter created here; loadVideos clears and refills this
     * same object, so an adapter that is still attached sees its contents change.
     */
    private ArrayList<HistoryEntry> videoList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;

    /**
     * A value of 1 means the next click switches to grid, and 2 means it switches back to the
     * list. Each screen starts at 1, as it starts as a list.
     */
    public int viewMode = 1;
    GridLayoutManager gridLayoutManager;
    ImageView toggleButton;
    VideoListAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_vdp_fragment_video);
        super.onCreate(savedInstanceState);
        activity = this;
        // Hides the status bar for the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.llNoData);

        toggleButton = (ImageView) findViewById(R.id.verticlehori);
        // Posting runs the load later on the main thread, after onCreate has returned, rather than
        // inside it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The toggle listener and the first adapter are set only in this completion
                // callback, so no toggle listener exists until loading has finished.
                MediaManager.loadVideoFiles(activity, new MediaManager.LoadCompleteListener() {
                    @Override
                    public void onComplete() {

                        toggleButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // From the list (viewMode 1) the click switches to the two-column
                                // grid, bound through VideoAdapter.
                                if (viewMode == 1) {
                                    toggleButton.setImageResource(R.drawable.new_vdp_linear_svg);
                                    gridLayoutManager = new GridLayoutManager(activity, 2);
                                    // Every (adInterval + 1)-th item takes the whole row
                                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                        @Override
                                        public int getSpanSize(int position) {
                                            // Example: with adInterval 4, positions 0, 5, 10 and
                                            // so on span both columns; position 0 always does,
                                            // since 0 modulo any divisor is 0.
                                            if (position % (AdConfig.adInterval + 1) == 0) {
                                                return 2;
                                            }
                                            return 1;
                                        }
                                    });
                                    recyclerView.setLayoutManager(gridLayoutManager);
                                    // Reloads before choosing the empty view, so the check
                                    // reflects the current contents of MediaManager.videos.
                                    loadVideos();
                                    if (videoList.size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyView.setVisibility(View.GONE);
                                    }
                                    videoAdapter = new VideoAdapter(activity, false, videoList);
                                    recyclerView.setAdapter(videoAdapter);

                                    viewMode = 2;

                                } else if (viewMode == 2) {
                                    // From the grid (viewMode 2) the click returns to a single
                                    // column, this time bound through VideoListAdapter.
                                    toggleButton.setImageResource(R.drawable.new_vdp_grid_svg);
                                    linearLayoutManager = new LinearLayoutManager(activity);
                                    recyclerView.setLayoutManager(linearLayoutManager);

                                    loadVideos();

                                    if (videoList.size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyView.setVisibility(View.GONE);
                                    }
                                    listAdapter = new VideoListAdapter(activity, false, videoList);
                                    recyclerView.setAdapter(listAdapter);

                                    viewMode = 1;

                                }

                            }
                        });
                        // Initialize RecyclerView

                        linearLayoutManager = new LinearLayoutManager(activity);
                        // The first layout matches viewMode 1: a single-column list, with
                        // VideoAdapter as its adapter.
                        recyclerView.setLayoutManager(linearLayoutManager);
                        loadVideos();

                        if (videoList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        videoAdapter = new VideoAdapter(activity, false, videoList);
                        recyclerView.setAdapter(videoAdapter);

                    }
                });
            }
        });


    }

    /**
     * Copies every entry of MediaManager.videos into videoList in order and clears each entry's
     * checked flag. The list holds the same objects MediaManager holds, so the flag is reset on
     * MediaManager's entries too.
     */
    public void loadVideos() {
        videoList.clear();
        for (int i = 0; i < MediaManager.videos.size(); i++) {
            MediaManager.videos.get(i).setChecked(false);
            videoList.add(MediaManager.videos.get(i));
        }

    }
}
