package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.AdConfig;
import app.adapters.VideoAdapter;
import app.downloader.adapter.VideoListAdapter;
import app.gallery.model.HistoryEntry;
import app.gallery.model.HistoryGroup;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Fragment.VideoGridAdapter;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the videos of one folder and cycles through three layouts each time the grid button is
 * tapped: 2-column grid, then list, then 3-column grid.
 */
public class UP_VideoActivity extends AppCompatActivity {
    public static ImageView gridButton;
    /**
     * Layout the next tap switches to: 1 gives the 2-column grid, 2 the list, 3 the 3-column grid.
     * Each screen starts at 1, as onCreate starts in the 3-column grid.
     */
    public int layoutMode = 1;
    private Activity activity;
    private HistoryGroup folderDetails;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<HistoryEntry> videoItems = new ArrayList<>();
    private VideoAdapter videoAdapter;
    private ArrayList<HistoryEntry> linearItems = new ArrayList<>();
    private ArrayList<HistoryEntry> gridItems = new ArrayList<>();
    VideoListAdapter listAdapter;

    /**
     * Puts a null placeholder before every videoSpacing-th entry that has a path. With
     * videoSpacing 3 and videos v0..v4 the result is null,v0,v1,v2,null,v3,v4. Empty input stays
     * empty, and videoSpacing must be nonzero or the modulo throws ArithmeticException.
     */
    public void spaceVideoItems() {
        ArrayList<HistoryEntry> spacedVideoItems = new ArrayList<>();

        spacedVideoItems.clear();

        int videoCount = 0;
        for (int i = 0; i < videoItems.size(); i++) {
            if (videoItems.get(i).getVideoPath() != null) {
                // Add a null item every videoSpacing videos
                if (videoCount % AdConfig.videoSpacing == 0) {
                    spacedVideoItems.add(null);
                }
                // Only entries with a path are counted, so entries without a path are copied but
                // never start a new group.
                videoCount++;
            }
            spacedVideoItems.add(videoItems.get(i));
        }

        // Assign the spaced items back to videoItems
        videoItems = spacedVideoItems;
    }

    /**
     * Every entry is counted, so placeholders land at positions 0, linearSpacing+1,
     * 2*(linearSpacing+1) and so on. With linearSpacing 4 and six items the result is
     * null,a,b,c,d,null,e,f.
     */
    public void spaceLinearItems() {
        ArrayList<HistoryEntry> spacedVideoItems = new ArrayList<>();

        spacedVideoItems.clear();

        int videoCount = 0;
        for (int i = 0; i < linearItems.size(); i++) {
            // Add a null item every AdConfig.linearSpacing videos
            if (videoCount % AdConfig.linearSpacing == 0) {
                spacedVideoItems.add(null);
            }
            videoCount++;
            spacedVideoItems.add(linearItems.get(i));
        }

        // Assign the spaced items back to linearItems
        linearItems = spacedVideoItems;
    }


    /**
     * Placeholders land at multiples of gridSpacing+1, which is the position rule the 2-column
     * span lookup uses to make them full width.
     */
    public void spaceGridItems() {
        ArrayList<HistoryEntry> spacedVideoItems = new ArrayList<>();

        spacedVideoItems.clear();

        int videoCount = 0;
        for (int i = 0; i < gridItems.size(); i++) {
            // Add a null item every AdConfig.gridSpacing videos
            if (videoCount % AdConfig.gridSpacing == 0) {
                spacedVideoItems.add(null);
            }
            videoCount++;
            spacedVideoItems.add(gridItems.get(i));
        }

        // Assign the spaced items back to gridItems
        gridItems = spacedVideoItems;
    }


    /**
     * Rebuilds from the folder passed to this screen, clearing each entry's checked flag, so
     * calling it again does not stack placeholders.
     */
    public void loadVideoItems() {
        videoItems.clear();

        for (int i = 0; i < folderDetails.getItems().size(); i++) {
            folderDetails.getItems().get(i).setChecked(false);
            videoItems.add(folderDetails.getItems().get(i));
        }
        spaceVideoItems();
    }

    /**
     * Takes its entries from the folder passed to this screen, and resets the checked flag on
     * those shared objects.
     */
    public void loadLinearItems() {
        linearItems.clear();

        for (int i = 0; i < folderDetails.getItems().size(); i++) {
            folderDetails.getItems().get(i).setChecked(false);
            linearItems.add(folderDetails.getItems().get(i));
        }
        spaceLinearItems();
    }

    @Override
    public void onBackPressed() {
        // finish() runs only from the ad callback, so the activity closes after the ad flow
        // completes.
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
        setContentView(R.layout.new_vdp_activity_video);

        try{
            activity = this;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The folder arrives as a Serializable extra under "videoFolderDetails". If it is
            // absent, getDate() throws and the catch below leaves the screen without a list.
            folderDetails = (HistoryGroup) getIntent().getSerializableExtra("videoFolderDetails");

            MediaManager.setupToolbar(activity, folderDetails.getDate());
            recyclerView = findViewById(R.id.recyclerView);

            gridButton = (ImageView) findViewById(R.id.btngrid);
            gridButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The folder came with the intent as a copy, so videos deleted on this screen
                    // are dropped from it before a layout is rebuilt from it.
                    folderDetails.getItems().removeIf(video -> !new File(video.getVideoPath()).exists());
                    if (layoutMode == 1) {
                        gridButton.setImageResource(R.drawable.new_vdp_app_grid1);

                        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // Span size for ads is 2 (full width), for videos is 1 (half width)
                                if (position % (AdConfig.gridSpacing + 1) == 0) {
                                    return 2;  // Ad item takes full width (2 spans)
                                } else {
                                    return 1;  // Normal grid items take half the width (1 span)
                                }
                            }
                        });

                        recyclerView.setLayoutManager(gridLayoutManager);

                        // Must run before the adapter is built, because spacing swaps gridItems
                        // for a new list and the adapter keeps the reference it is given.
                        loadGridItems();

                        videoAdapter = new VideoAdapter(activity, false, gridItems);
                        recyclerView.setAdapter(videoAdapter);

                        layoutMode = 2;
                    } else if (layoutMode == 2) {
                        gridButton.setImageResource(R.drawable.new_vdp_app_grid3);
                        linearLayoutManager = new LinearLayoutManager(activity);
                        recyclerView.setLayoutManager(linearLayoutManager);

                        loadLinearItems();

                        listAdapter = new VideoListAdapter(activity, false, linearItems);
                        recyclerView.setAdapter(listAdapter);

                        layoutMode = 3;
                    } else if (layoutMode == 3) {
                        gridButton.setImageResource(R.drawable.new_vdp_app_grid2);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // Span size for ads is 3 (full width), for videos is 1 (one-third width)
                                if (position % (AdConfig.videoSpacing + 1) == 0) {
                                    return 3;  // Ad item takes full width (3 spans)
                                } else {
                                    return 1;  // Normal grid items take one-third of the screen width (1 span)
                                }
                            }
                        });

                        recyclerView.setLayoutManager(gridLayoutManager);
                        loadVideoItems();
                        VideoGridAdapter videoGridAdapter = new VideoGridAdapter(activity, false, videoItems);
                        recyclerView.setAdapter(videoGridAdapter);

                        layoutMode = 1;
                    }
                }
            });

            // Must come before the adapter below is created, for the same reason: spacing
            // replaces the videoItems list.
            loadVideoItems();

            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Span size for ads is 3 (full width), for videos is 1 (one-third width)
                    if (position % (AdConfig.videoSpacing + 1) == 0) {
                        return 3;  // Ad item takes full width (3 spans)
                    } else {
                        return 1;  // Normal grid items take one-third of the screen width (1 span)
                    }
                }
            });

            recyclerView.setLayoutManager(gridLayoutManager);
            VideoGridAdapter videoGridAdapter = new VideoGridAdapter(activity, false, videoItems);
            recyclerView.setAdapter(videoGridAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as loadLinearItems, but spaced with gridSpacing for the 2-column grid.
     */
    public void loadGridItems() {
        gridItems.clear();

        for (int i = 0; i < folderDetails.getItems().size(); i++) {
            folderDetails.getItems().get(i).setChecked(false);
            gridItems.add(folderDetails.getItems().get(i));
        }
        spaceGridItems();
    }
}
