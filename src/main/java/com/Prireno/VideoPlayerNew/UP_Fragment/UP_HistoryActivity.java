/*
 * Shows the watch history returned by MediaManager.adHelper.getHistory() in one RecyclerView,
 * starting as a three-column grid. Before display, the list gets a null placeholder before every N
 * entries, with N taken from AdConfig for the layout. Each grid's span lookup gives a full row to
 * positions that are multiples of N + 1, so the placeholders span the width. A button steps
 * through two columns, one column and back to three, swapping the layout manager and adapter each
 * time. The back key waits for an AdManager interstitial before finishing.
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

import app.adapters.VideoAdapter;
import config.AdConfig;
import app.gallery.model.HistoryEntry;
import app.downloader.adapter.VideoListAdapter;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.util.ArrayList;

public class UP_HistoryActivity extends AppCompatActivity {
    ImageView sortByHistoryButton;
    private Activity context;
    private LinearLayout noDataLayout;
    private RecyclerView historyRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Slotted history shared by the three-column and single-column layouts, which both use
     * historyGridAdInterval.
     */
    private ArrayList<HistoryEntry> historyVideos = new ArrayList<>();
    /**
     * 1 is three columns, 2 is two columns, 3 is one column; it starts at 1 to match the grid
     * built in onCreate.
     */
    private int viewMode = 1;
    /**
     * Two-column copy of the history, fetched again and slotted with historyGrid2AdInterval on
     * each switch to two columns.
     */
    private ArrayList<HistoryEntry> historyGrid2Videos = new ArrayList<>();

    // Inserts a null placeholder (ad slot) before every interval-th item.
    private void addAdSlotsToHistory() {
        // Must be positive whenever there is history, since the modulo divides by it. With
        // interval 2, entries A, B, C become [null, A, B, null, C].
        int interval = AdConfig.historyGridAdInterval;
        ArrayList<HistoryEntry> updatedList = new ArrayList<>();
        int originalIndex = 0;
        updatedList.clear();
        for (int i = 0; i < this.historyVideos.size(); i++) {
            if (originalIndex % interval == 0) {
                updatedList.add(null);
            }
            originalIndex++;
            updatedList.add(this.historyVideos.get(i));
        }
        // The field now holds a new list, so slotting never changes the list that getHistory
        // returned.
        this.historyVideos = updatedList;
    }

    /**
     * Same slotting for historyGrid2Videos, spaced by historyGrid2AdInterval; it expects a list
     * with no placeholders.
     */
    public void addAdSlotsToHistoryGrid2() {
        int interval = AdConfig.historyGrid2AdInterval;
        ArrayList<HistoryEntry> updatedList = new ArrayList<>();
        int originalIndex = 0;
        updatedList.clear();
        for (int i = 0; i < this.historyGrid2Videos.size(); i++) {
            if (originalIndex % interval == 0) {
                updatedList.add(null);
            }
            originalIndex++;
            updatedList.add(this.historyGrid2Videos.get(i));
        }
        this.historyGrid2Videos = updatedList;
    }

    @Override
    public void onBackPressed() {
        // super is not called; the activity finishes only when AdManager invokes onComplete.
        AdManager.showInterstitialWithFrequency(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                UP_HistoryActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        setContentView(R.layout.new_vdp_fragment_history);
        super.onCreate(bundle);
        MediaManager.isNetworkAvailable(this);
        this.context = this;
        this.historyRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.noDataLayout = (LinearLayout) findViewById(R.id.llNoData);
        this.sortByHistoryButton = (ImageView) findViewById(R.id.sortby_history);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 3);
        // Ad slots span the whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // With historyGridAdInterval 5, positions 0, 6 and 12 take all three columns;
                // every other position takes one.
                if (i % (AdConfig.historyGridAdInterval + 1) == 0) {
                    return 3;
                }
                return 1;
            }
        });
        this.historyRecyclerView.setLayoutManager(gridLayoutManager);
        // The returned list is stored as it is; addAdSlotsToHistory then builds a separate list
        // from it.
        this.historyVideos = MediaManager.adHelper.getHistory();
        addAdSlotsToHistory();
        // Checked after slotting: no history stays empty, and any entry brings a leading
        // placeholder.
        if (this.historyVideos.size() == 0) {
            this.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            this.noDataLayout.setVisibility(View.GONE);
        }
        this.historyRecyclerView.setAdapter(new VideoGridAdapter(this.context, true, this.historyVideos));
        // Each tap moves to the next layout and advances viewMode. noDataLayout keeps the state
        // set above, because none of these steps checks for emptiness again.
        this.sortByHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UP_HistoryActivity.this.viewMode == 1) {
                    UP_HistoryActivity.this.sortByHistoryButton.setImageResource(R.drawable.new_vdp_app_grid1);
                    // Fetched fresh on each pass so addAdSlotsToHistoryGrid2 starts from a list
                    // with no placeholders.
                    UP_HistoryActivity.this.historyGrid2Videos = MediaManager.adHelper.getHistory();
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(UP_HistoryActivity.this.context, 2);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int i) {
                            // With historyGrid2AdInterval 4, positions 0, 5 and 10 span both
                            // columns.
                            if (i % (AdConfig.historyGrid2AdInterval + 1) == 0) {
                                return 2;
                            }
                            return 1;
                        }
                    });
                    UP_HistoryActivity.this.historyRecyclerView.setLayoutManager(gridLayoutManager);
                    UP_HistoryActivity.this.addAdSlotsToHistoryGrid2();
                    UP_HistoryActivity.this.historyRecyclerView.setAdapter(new VideoAdapter(UP_HistoryActivity.this.context, true, UP_HistoryActivity.this.historyGrid2Videos));
                    UP_HistoryActivity.this.viewMode = 2;
                } else if (UP_HistoryActivity.this.viewMode == 2) {
                    UP_HistoryActivity.this.sortByHistoryButton.setImageResource(R.drawable.new_vdp_app_grid3);
                    // A LinearLayoutManager gives every row full width, so placeholders need no
                    // span rule here.
                    UP_HistoryActivity.this.linearLayoutManager = new LinearLayoutManager(UP_HistoryActivity.this.context);
                    UP_HistoryActivity.this.historyRecyclerView.setLayoutManager(UP_HistoryActivity.this.linearLayoutManager);
                    // Single column reads historyVideos afresh, with the three-column placeholders,
                    // so no record removed meanwhile shows.
                    UP_HistoryActivity.this.historyVideos = MediaManager.adHelper.getHistory();
                    UP_HistoryActivity.this.addAdSlotsToHistory();
                    UP_HistoryActivity.this.historyRecyclerView.setAdapter(new VideoListAdapter(UP_HistoryActivity.this.context, true, UP_HistoryActivity.this.historyVideos));
                    UP_HistoryActivity.this.viewMode = 3;
                } else if (UP_HistoryActivity.this.viewMode == 3) {
                    UP_HistoryActivity.this.sortByHistoryButton.setImageResource(R.drawable.new_vdp_app_grid2);
                    // A new manager each time; the one built in onCreate is not kept.
                    GridLayoutManager gridLayoutManager2 = new GridLayoutManager(UP_HistoryActivity.this.context, 3);
                    gridLayoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int i) {
                            if (i % (AdConfig.historyGridAdInterval + 1) == 0) {
                                return 3;
                            }
                            return 1;
                        }
                    });
                    UP_HistoryActivity.this.historyRecyclerView.setLayoutManager(gridLayoutManager2);
                    // historyVideos as last slotted for the single column, whose placeholders
                    // line up with this span lookup.
                    UP_HistoryActivity.this.historyRecyclerView.setAdapter(new VideoGridAdapter(UP_HistoryActivity.this.context, true, UP_HistoryActivity.this.historyVideos));
                    UP_HistoryActivity.this.viewMode = 1;
                }
            }
        });
    }
}
