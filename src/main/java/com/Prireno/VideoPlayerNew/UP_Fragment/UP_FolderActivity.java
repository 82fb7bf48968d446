/*
 * Shows the device's videos in two ways, as folders and as a flat list of videos, each in its own
 * RecyclerView with one of them visible at a time. Both views are filled once
 * MediaManager.loadVideoFiles reports completion. The code copies MediaManager.videoFolders or
 * MediaManager.videos into working lists, then adds a null placeholder before every N real items,
 * where N comes from AdConfig for the current layout. Each grid's span lookup gives a full row to
 * positions that are multiples of N + 1, which is where those placeholders land, so a list and its
 * span lookup must use the same interval. A sort button steps both views through three, two and
 * one column layouts together, and AdManager interstitials run before leaving this screen or
 * opening history.
 */
package com.Prireno.VideoPlayerNew.UP_Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FolderAdapter;
import app.adapters.VideoAdapter;
import app.downloader.adapter.VideoListAdapter;
import config.AdConfig;
import app.gallery.model.HistoryEntry;
import app.gallery.model.HistoryGroup;
import app.network.AppUtils;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.Prireno.VideoPlayerNew.UP_Utils.UP_CustomGridlayoutManager;
import com.Prireno.VideoPlayerNew.UP_Utils.UP_CustomLinearlayoutManager;

import java.util.ArrayList;

/**
 * The folder lists are static fields, so their contents outlive the activity and are shared by
 * every instance; each rebuild clears or replaces them with data from MediaManager.
 */
public class UP_FolderActivity extends AppCompatActivity {
    /**
     * Static, so it keeps a reference to the most recently created instance; each onCreate
     * replaces it and onDestroy clears it. Readers check it for null.
     */
    public static FolderRefreshListener folderRefreshListener;
    /**
     * Folder entries for the three-column layout, with null placeholders at positions 0,
     * gridAdInterval + 1, 2 × (gridAdInterval + 1) and so on; any adapter built from it receives
     * those nulls.
     */
    public static ArrayList<HistoryGroup> folderGridItems = new ArrayList<>();
    /**
     * Folder entries for the single-column layout, slotted with listAdInterval; filled only when
     * the sort button moves to one column.
     */
    public static ArrayList<HistoryGroup> folderListItems = new ArrayList<>();
    /**
     * Folder entries for the two-column layout, slotted with grid2AdInterval; filled only when the
     * sort button moves to two columns.
     */
    public static ArrayList<HistoryGroup> folderGrid2Items = new ArrayList<>();
    public static boolean firstLaunch = true;
    /**
     * Set to this in onCreate; used as the Context for layout managers and adapters, including
     * inside the anonymous listeners.
     */
    private Activity activityContext;
    /**
     * Current layout manager of the folder view, replaced on each sort step; the video view always
     * gets a separate manager.
     */
    private GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    private VideoAdapter grid2Adapter;
    private VideoGridAdapter videoAdapter;
    VideoListAdapter videoRowAdapter;
    private LinearLayout noDataLayout;
    private FolderAdapter folderAdapter;
    private FolderAdapter listAdapter;
    ImageView sortByAltButton;
    ImageView folderToggleButton;
    private RecyclerView folderRecyclerView;
    private RecyclerView videoRecyclerView;
    ImageView sortByButton;
    /**
     * Video lists for the three-column, two-column and single-column layouts; each is refilled
     * from MediaManager.videos and slotted again every time its layout is chosen.
     */
    ArrayList<HistoryEntry> videoItems = new ArrayList<>();
    ArrayList<HistoryEntry> grid2Videos = new ArrayList<>();
    ArrayList<HistoryEntry> listVideos = new ArrayList<>();
    /**
     * Layout currently applied by the sort button: 1 is three columns, 2 is two columns, 3 is one
     * column. It starts at 1 to match the three-column grids built in onCreate.
     */
    private int sortByMode = 1;
    /**
     * 1 while the folder view is visible, 2 while the video view is visible.
     */
    private int folderViewMode = 1;

    /**
     * Lets any code that holds the static folderRefreshListener ask this screen to redraw its
     * folder view.
     */
    public interface FolderRefreshListener {
        void refresh();
    }

    // Inserts a null placeholder (ad slot) before every interval-th item.
    private void addAdSlotsToFolderGrid() {
        // The interval must be positive when there is at least one folder, because the modulo
        // below divides by it and a zero throws ArithmeticException.
        int interval = AdConfig.gridAdInterval;
        ArrayList<HistoryGroup> updatedList = new ArrayList<>();
        int originalIndex = 0;
        updatedList.clear();
        for (int i = 0; i < folderGridItems.size(); i++) {
            // With interval 3 and folders A to E, the loop yields [null, A, B, C, null, D, E]. A
            // placeholder goes before originals 0 and 3, none after the last item, and an empty
            // input gives an empty list.
            if (originalIndex % interval == 0) {
                updatedList.add(null);
            }
            originalIndex++;
            updatedList.add(folderGridItems.get(i));
        }
        // The static field now points to the new list and the old one is left as it was, so an
        // adapter still holding the previous list is unaffected.
        folderGridItems = updatedList;
    }

    /**
     * Same slotting as the grid version, spaced by listAdInterval and applied to folderListItems.
     */
    private void addAdSlotsToFolderList() {
        int interval = AdConfig.listAdInterval;
        ArrayList<HistoryGroup> updatedList = new ArrayList<>();
        int originalIndex = 0;
        updatedList.clear();
        for (int i = 0; i < folderListItems.size(); i++) {
            if (originalIndex % interval == 0) {
                updatedList.add(null);
            }
            originalIndex++;
            updatedList.add(folderListItems.get(i));
        }
        folderListItems = updatedList;
    }

    /**
     * Same slotting spaced by grid2AdInterval, for the two-column folder layout.
     */
    private void addAdSlotsToFolderGrid2() {
        int interval = AdConfig.grid2AdInterval;
        ArrayList<HistoryGroup> updatedList = new ArrayList<>();
        int originalIndex = 0;
        updatedList.clear();
        for (int i = 0; i < folderGrid2Items.size(); i++) {
            if (originalIndex % interval == 0) {
                updatedList.add(null);
            }
            originalIndex++;
            updatedList.add(folderGrid2Items.get(i));
        }
        folderGrid2Items = updatedList;
    }

    /**
     * videoItems must hold no placeholders yet. A second call would count the existing nulls as
     * items and slot them again.
     */
    public void addAdSlotsToVideoGrid() {
        int interval = AdConfig.gridAdInterval;
        ArrayList<HistoryEntry> updatedList = new ArrayList<>();
        int originalIndex = 0;
        updatedList.clear();
        for (int i = 0; i < this.videoItems.size(); i++) {
            if (originalIndex % interval == 0) {
                updatedList.add(null);
            }
            originalIndex++;
            updatedList.add(this.videoItems.get(i));
        }
        this.videoItems = updatedList;
    }

    /**
     * Same slotting for listVideos, spaced by listAdInterval.
     */
    public void addAdSlotsToVideoList() {
        int interval = AdConfig.listAdInterval;
        ArrayList<HistoryEntry> updatedList = new ArrayList<>();
        int originalIndex = 0;
        updatedList.clear();
        for (int i = 0; i < this.listVideos.size(); i++) {
            if (originalIndex % interval == 0) {
                updatedList.add(null);
            }
            originalIndex++;
            updatedList.add(this.listVideos.get(i));
        }
        this.listVideos = updatedList;
    }

    /**
     * Same slotting for grid2Videos, spaced by grid2AdInterval.
     */
    public void addAdSlotsToVideoGrid2() {
        int interval = AdConfig.grid2AdInterval;
        ArrayList<HistoryEntry> updatedList = new ArrayList<>();
        int originalIndex = 0;
        updatedList.clear();
        for (int i = 0; i < this.grid2Videos.size(); i++) {
            if (originalIndex % interval == 0) {
                updatedList.add(null);
            }
            originalIndex++;
            updatedList.add(this.grid2Videos.get(i));
        }
        this.grid2Videos = updatedList;
    }

    /**
     * Refills videoItems from MediaManager.videos, clearing each entry's checked flag, then adds
     * placeholders. The entries are the same objects MediaManager holds, so the reset flag is seen
     * by every list that shares them.
     */
    public void loadVideoGridItems() {
        this.videoItems.clear();
        for (int i = 0; i < MediaManager.videos.size(); i++) {
            MediaManager.videos.get(i).setChecked(false);
            this.videoItems.add(MediaManager.videos.get(i));
        }
        addAdSlotsToVideoGrid();
    }

    /**
     * Same as loadVideoGridItems but for listVideos, which is slotted with listAdInterval.
     */
    public void loadVideoListItems() {
        this.listVideos.clear();
        for (int i = 0; i < MediaManager.videos.size(); i++) {
            MediaManager.videos.get(i).setChecked(false);
            this.listVideos.add(MediaManager.videos.get(i));
        }
        addAdSlotsToVideoList();
    }

    /**
     * Same as loadVideoGridItems but for grid2Videos, which is slotted with grid2AdInterval.
     */
    public void loadVideoGrid2Items() {
        this.grid2Videos.clear();
        for (int i = 0; i < MediaManager.videos.size(); i++) {
            MediaManager.videos.get(i).setChecked(false);
            this.grid2Videos.add(MediaManager.videos.get(i));
        }
        addAdSlotsToVideoGrid2();
    }

    /**
     * Rebuilds the folder view for the saved view type. "grid" refills folderGridItems and shows
     * three columns, "list" shows the current folderGridItems one per row, and any other saved
     * value leaves the view unchanged. Exceptions are swallowed, so a failure partway may leave
     * the old adapter or a new manager in place.
     */
    public void refreshFolderLayout() {
        try {
            if (getApplicationContext() == null) {
                return;
            }
            if (AppUtils.getViewType(this).equals("grid")) {
                this.folderRecyclerView.setLayoutManager(new UP_CustomGridlayoutManager(this.activityContext, 3));
                folderGridItems.clear();
                folderGridItems.addAll(MediaManager.videoFolders);
                addAdSlotsToFolderGrid();
                this.folderAdapter = new FolderAdapter(this, folderGridItems);
            } else if (!AppUtils.getViewType(this).equals("list")) {
                return;
            } else {
                // Reuses folderGridItems without refilling it, so each row list keeps the
                // gridAdInterval placeholders from the last grid build.
                this.folderRecyclerView.setLayoutManager(new UP_CustomLinearlayoutManager(this, 1, false));
                this.folderAdapter = new FolderAdapter(this, folderGridItems);
            }
            this.folderRecyclerView.setAdapter(this.folderAdapter);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity finishes only when AdManager invokes onComplete.
        AdManager.showInterstitialWithFrequency(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                UP_FolderActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        setContentView(R.layout.new_vdp_fragment_folder);
        super.onCreate(bundle);
        this.activityContext = this;
        this.folderRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.videoRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_videos);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.noDataLayout = (LinearLayout) findViewById(R.id.llNoData);
        this.sortByButton = (ImageView) findViewById(R.id.sortby);
        this.folderToggleButton = (ImageView) findViewById(R.id.folder_btn);
        this.sortByAltButton = (ImageView) findViewById(R.id.sortby1);
        // Only the visibility of the two RecyclerViews and the icon change; both keep their
        // adapters and data, and sortByMode is unaffected.
        this.folderToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UP_FolderActivity.this.folderViewMode == 1) {
                    UP_FolderActivity.this.folderToggleButton.setImageResource(R.drawable.new_vdp_app_folder);
                    UP_FolderActivity.this.folderRecyclerView.setVisibility(View.GONE);
                    UP_FolderActivity.this.videoRecyclerView.setVisibility(View.VISIBLE);
                    UP_FolderActivity.this.folderViewMode = 2;
                } else if (UP_FolderActivity.this.folderViewMode == 2) {
                    UP_FolderActivity.this.folderToggleButton.setImageResource(R.drawable.new_vdp_app_file);
                    UP_FolderActivity.this.folderRecyclerView.setVisibility(View.VISIBLE);
                    UP_FolderActivity.this.videoRecyclerView.setVisibility(View.GONE);
                    UP_FolderActivity.this.folderViewMode = 1;
                }
            }
        });
        // Flips the saved view type; any value other than "grid" becomes "grid".
        // refreshFolderLayout then reads the saved value back to pick the folder layout.
        this.sortByAltButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (UP_FolderActivity.this != null) {
                        if (AppUtils.getViewType(UP_FolderActivity.this).equals("grid")) {
                            AppUtils.saveViewType(UP_FolderActivity.this, "list");
                        } else {
                            AppUtils.saveViewType(UP_FolderActivity.this, "grid");
                        }
                        UP_FolderActivity.this.refreshFolderLayout();
                    }
                } catch (Exception ignored) {
                }
            }
        });
        // The load is posted, so it runs from the message queue after onCreate returns. This post
        // and the folder post below each call loadVideoFiles separately, and whichever completes
        // last sets noDataLayout's visibility.
        this.videoRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                MediaManager.loadVideoFiles(UP_FolderActivity.this.activityContext, new MediaManager.LoadCompleteListener() {
                    @Override
                    public void onComplete() {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(UP_FolderActivity.this.activityContext, 3);
                        // Ad slots span the whole row.
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                // With gridAdInterval 4, positions 0, 5 and 10 hold placeholders
                                // and take all three spans; every other position takes one.
                                if (i % (AdConfig.gridAdInterval + 1) == 0) {
                                    return 3;
                                }
                                return 1;
                            }
                        });
                        UP_FolderActivity.this.videoRecyclerView.setLayoutManager(gridLayoutManager);
                        UP_FolderActivity.this.videoItems.clear();
                        UP_FolderActivity.this.loadVideoGridItems();
                        // Checked after slotting: an empty MediaManager.videos leaves videoItems
                        // empty, while any video makes it at least two entries long.
                        if (UP_FolderActivity.this.videoItems.size() == 0) {
                            UP_FolderActivity.this.noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            UP_FolderActivity.this.noDataLayout.setVisibility(View.GONE);
                        }
                        UP_FolderActivity.this.videoAdapter = new VideoGridAdapter(UP_FolderActivity.this.activityContext, false, UP_FolderActivity.this.videoItems);
                        UP_FolderActivity.this.videoRecyclerView.setAdapter(UP_FolderActivity.this.videoAdapter);
                    }
                });
            }
        });
        this.folderRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                MediaManager.loadVideoFiles(UP_FolderActivity.this.activityContext, new MediaManager.LoadCompleteListener() {
                    @Override
                    @SuppressLint({"WrongConstant"})
                    public void onComplete() {
                        // Kept in the field, so the sort button later replaces this same reference
                        // for the folder view.
                        UP_FolderActivity.this.gridLayoutManager = new GridLayoutManager(UP_FolderActivity.this, 3);
                        UP_FolderActivity.this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                if (i % (AdConfig.gridAdInterval + 1) == 0) {
                                    return 3;
                                }
                                return 1;
                            }
                        });
                        UP_FolderActivity.this.folderRecyclerView.setLayoutManager(UP_FolderActivity.this.gridLayoutManager);
                        // The clear acts on the list any previous adapter may still hold;
                        // addAdSlotsToFolderGrid then points the field at a new list, and the new
                        // adapter gets that one.
                        UP_FolderActivity.folderGridItems.clear();
                        UP_FolderActivity.folderGridItems.addAll(MediaManager.videoFolders);
                        UP_FolderActivity.this.addAdSlotsToFolderGrid();
                        // Same rule as the video check: no folders gives an empty list, and any
                        // folder adds a leading placeholder.
                        if (UP_FolderActivity.folderGridItems.size() == 0) {
                            UP_FolderActivity.this.noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            UP_FolderActivity.this.noDataLayout.setVisibility(View.GONE);
                        }
                        UP_FolderActivity.this.folderAdapter = new FolderAdapter(UP_FolderActivity.this.activityContext, UP_FolderActivity.folderGridItems);
                        UP_FolderActivity.this.folderRecyclerView.setAdapter(UP_FolderActivity.this.folderAdapter);
                    }
                });
            }
        });
        // Each tap moves both views one step: from three columns to two, from two columns to one,
        // and from one back to three. sortByMode is advanced only as the last step of each branch.
        this.sortByButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (UP_FolderActivity.this.sortByMode == 1) {
                        UP_FolderActivity.this.sortByButton.setImageResource(R.drawable.new_vdp_app_grid2);
                        UP_FolderActivity.this.gridLayoutManager = new GridLayoutManager(UP_FolderActivity.this.activityContext, 2);
                        UP_FolderActivity.this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                // With grid2AdInterval 6, placeholders sit at 0, 7 and 14 and fill
                                // both columns.
                                if (i % (AdConfig.grid2AdInterval + 1) == 0) {
                                    return 2;
                                }
                                return 1;
                            }
                        });
                        UP_FolderActivity.this.folderRecyclerView.setLayoutManager(UP_FolderActivity.this.gridLayoutManager);
                        UP_FolderActivity.folderGrid2Items.clear();
                        UP_FolderActivity.folderGrid2Items.addAll(MediaManager.videoFolders);
                        UP_FolderActivity.this.addAdSlotsToFolderGrid2();
                        UP_FolderActivity.this.folderAdapter = new FolderAdapter(UP_FolderActivity.this.activityContext, UP_FolderActivity.folderGrid2Items);
                        UP_FolderActivity.this.folderRecyclerView.setAdapter(UP_FolderActivity.this.folderAdapter);
                        // A separate manager for the video view; a RecyclerView layout manager
                        // cannot be attached to two RecyclerViews at once.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(UP_FolderActivity.this.activityContext, 2);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                if (i % (AdConfig.grid2AdInterval + 1) == 0) {
                                    return 2;
                                }
                                return 1;
                            }
                        });
                        UP_FolderActivity.this.videoRecyclerView.setLayoutManager(gridLayoutManager);
                        // loadVideoGrid2Items refills from MediaManager.videos, so videos removed
                        // since the last load do not return.
                        UP_FolderActivity.this.loadVideoGrid2Items();
                        UP_FolderActivity.this.grid2Adapter = new VideoAdapter(UP_FolderActivity.this.activityContext, false, UP_FolderActivity.this.grid2Videos);
                        UP_FolderActivity.this.videoRecyclerView.setAdapter(UP_FolderActivity.this.grid2Adapter);
                        UP_FolderActivity.this.sortByMode = 2;
                    } else if (UP_FolderActivity.this.sortByMode == 2) {
                        UP_FolderActivity.this.sortByButton.setImageResource(R.drawable.new_vdp_app_grid1);
                        // One column needs no span lookup, because every position, placeholder or
                        // not, already takes the full width.
                        UP_FolderActivity.this.gridLayoutManager = new GridLayoutManager(UP_FolderActivity.this.activityContext, 1);
                        UP_FolderActivity.this.folderRecyclerView.setLayoutManager(UP_FolderActivity.this.gridLayoutManager);
                        UP_FolderActivity.folderListItems.clear();
                        UP_FolderActivity.folderListItems.addAll(MediaManager.videoFolders);
                        UP_FolderActivity.this.addAdSlotsToFolderList();
                        // This adapter is stored in listAdapter, so folderAdapter keeps referring
                        // to the two-column adapter while this layout is shown.
                        UP_FolderActivity.this.listAdapter = new FolderAdapter(UP_FolderActivity.this.activityContext, UP_FolderActivity.folderListItems);
                        UP_FolderActivity.this.folderRecyclerView.setAdapter(UP_FolderActivity.this.listAdapter);
                        UP_FolderActivity.this.linearLayoutManager = new LinearLayoutManager(UP_FolderActivity.this.activityContext);
                        // A LinearLayoutManager gives each video row full width, matching
                        // listVideos' placeholders without a span rule.
                        UP_FolderActivity.this.videoRecyclerView.setLayoutManager(UP_FolderActivity.this.linearLayoutManager);
                        UP_FolderActivity.this.loadVideoListItems();
                        UP_FolderActivity.this.videoRowAdapter = new VideoListAdapter(UP_FolderActivity.this.activityContext, false, UP_FolderActivity.this.listVideos);
                        UP_FolderActivity.this.videoRecyclerView.setAdapter(UP_FolderActivity.this.videoRowAdapter);
                        UP_FolderActivity.this.sortByMode = 3;
                    } else if (UP_FolderActivity.this.sortByMode == 3) {
                        UP_FolderActivity.this.sortByButton.setImageResource(R.drawable.new_vdp_app_grid3);
                        UP_FolderActivity.this.gridLayoutManager = new GridLayoutManager(UP_FolderActivity.this.activityContext, 3);
                        UP_FolderActivity.this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                if (i % (AdConfig.gridAdInterval + 1) == 0) {
                                    return 3;
                                }
                                return 1;
                            }
                        });
                        UP_FolderActivity.this.folderRecyclerView.setLayoutManager(UP_FolderActivity.this.gridLayoutManager);
                        // Back to three columns, reusing folderGridItems as last built rather than
                        // refilling it; it already carries gridAdInterval placeholders matching the
                        // span lookup below. videoItems is refilled, so no deleted video comes back.
                        UP_FolderActivity.this.folderAdapter = new FolderAdapter(UP_FolderActivity.this.activityContext, UP_FolderActivity.folderGridItems);
                        UP_FolderActivity.this.folderRecyclerView.setAdapter(UP_FolderActivity.this.folderAdapter);
                        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(UP_FolderActivity.this.activityContext, 3);
                        gridLayoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                if (i % (AdConfig.gridAdInterval + 1) == 0) {
                                    return 3;
                                }
                                return 1;
                            }
                        });
                        UP_FolderActivity.this.videoRecyclerView.setLayoutManager(gridLayoutManager2);
                        UP_FolderActivity.this.loadVideoGridItems();
                        // Held only in a local variable; videoAdapter still refers to the grid
                        // adapter built in onCreate.
                        VideoGridAdapter gridVideoAdapter = new VideoGridAdapter(UP_FolderActivity.this.activityContext, false, UP_FolderActivity.this.videoItems);
                        UP_FolderActivity.this.videoRecyclerView.setAdapter(gridVideoAdapter);
                        UP_FolderActivity.this.sortByMode = 1;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        // refresh notifies folderAdapter, which is null until a folder load or refreshFolderLayout
        // assigns it. It redraws whatever list that adapter was built with.
        folderRefreshListener = new FolderRefreshListener() {
            @Override
            public void refresh() {
                UP_FolderActivity.this.folderAdapter.notifyDataSetChanged();
            }
        };
        findViewById(R.id.openvidofrag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the video screen directly, with no interstitial.
                UP_FolderActivity.this.startActivity(new Intent(UP_FolderActivity.this, UP_VideoFragment.class));
            }
        });
        findViewById(R.id.openhistoryfrag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen opens only when AdManager calls back.
                AdManager.showInterstitialWithInterval(UP_FolderActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        UP_FolderActivity.this.startActivity(new Intent(UP_FolderActivity.this, UP_HistoryActivity.class));
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the static reference means the destroyed activity can no longer be reached
        // through folderRefreshListener.
        folderRefreshListener = null;
    }
}
