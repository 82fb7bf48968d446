/*
 * Shows image folders from MediaManager either as a three-column grid or as a one-column list,
 * with null ad slots mixed in, and switches between the two when the toggle button is tapped.
 * onCreate shows a progress dialog, then posts a load through MediaManager.loadImageFiles, and the
 * load callback builds the grid and dismisses the dialog. Each switch rebuilds the chosen layout
 * from MediaManager.imageFolders into the static gridItems or listItems and gives it a new
 * adapter. The static refreshListener lets other code redraw whichever adapter is showing, and
 * onDestroy clears it.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import app.adapters.ImageFolderAdapter;
import config.AdConfig;
import app.downloader.adapter.GalleryListAdapter;
import app.gallery.model.GenreGroup;

import java.util.ArrayList;

public class UP_GalleryActivity extends AppCompatActivity {
    private Activity hostActivity;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private ImageFolderAdapter gridAdapter;
    private GalleryListAdapter listAdapter;
    ImageView viewToggleButton;
    private LinearLayout noDataLayout;

    /**
     * Static, so it refers to the most recently created gallery, until that one is destroyed. It
     * refreshes the adapter shown, which stays null until the load callback sets one.
     */
    public static RefreshListener refreshListener;

    /**
     * Static, so the contents outlive the activity and are shared between galleries. Each rebuild
     * clears this list, refills it from MediaManager.imageFolders, and then the spacing method
     * swaps in a new spaced list, which is the one the new adapter receives.
     */
    public static ArrayList<GenreGroup> gridItems = new ArrayList<>();
    public static ArrayList<GenreGroup> listItems = new ArrayList<>();
    /**
     * Each gallery opens on the grid. A value of 1 makes the next tap switch to the list, and 2
     * switches back to the grid.
     */
    public int viewMode = 1;

    // Inserts a null placeholder (ad slot) before every interval's worth of grid items.
    private void insertGridAdSpacing() {
        // With an interval of 6 and 8 folders, the result is null, folders 0-5, null, folders 6-7,
        // so the slots are at 0 and 7. An interval of zero makes the modulo throw.
        ArrayList<GenreGroup> arrayList = new ArrayList<>();
        for (int i = 0; i < gridItems.size(); i++) {
            if (i % AdConfig.galleryGridAdInterval == 0) {
                arrayList.add(null);
            }
            arrayList.add(gridItems.get(i));
        }
        // A slot is added only ahead of a real item, so the spaced list is empty exactly when the
        // source was empty, and the later size checks depend on that.
        gridItems = arrayList;
    }

    // Inserts a null placeholder (ad slot) before every interval's worth of list items.
    private void insertListAdSpacing() {
        // List mode uses its own interval and has no span lookup, so in the one-column layout an
        // ad slot takes one row like any folder.
        ArrayList<GenreGroup> arrayList = new ArrayList<>();
        for (int i = 0; i < listItems.size(); i++) {
            if (i % AdConfig.galleryListAdInterval == 0) {
                arrayList.add(null);
            }
            arrayList.add(listItems.get(i));
        }
        listItems = arrayList;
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.new_vdp_activity_gallery);
        hostActivity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            try {
                // The return value is ignored, and a failure here is printed without stopping the
                // rest of the setup.
                AdPreferences.isRateUs();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MediaManager.setupToolbar(hostActivity,"Photo Gallery");
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            viewToggleButton = (ImageView) findViewById(R.id.gridimg);
            noDataLayout = findViewById(R.id.llNoData);
            // The dialog is dismissed only inside the load callback, so it stays up until
            // onComplete is called.
            MediaManager.showProgressDialog(this);
            // Posting moves the load to a later turn of the UI thread, so the empty check and the
            // refreshListener assignment below run before it.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    MediaManager.loadImageFiles(hostActivity, new MediaManager.LoadCompleteListener() {
                        @Override
                        public void onComplete() {
                            gridLayoutManager = new GridLayoutManager(hostActivity, 3);
                            // Ad slots span the full row.
                            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int i) {
                                    // With an interval of 6, positions 0, 7 and 14 take all 3
                                    // columns and the 6 folders between them fill exactly two
                                    // rows. With an interval of 4, the row before each slot holds
                                    // only one folder.
                                    if (i % (AdConfig.galleryGridAdInterval + 1) == 0) {
                                        return 3;
                                    }
                                    return 1;
                                }

                            });
                            recyclerView.setLayoutManager(gridLayoutManager);
                            gridItems.clear();
                            gridItems.addAll(MediaManager.imageFolders);
                            insertGridAdSpacing();
                            gridAdapter = new ImageFolderAdapter(hostActivity, gridItems);
                            recyclerView.setAdapter(gridAdapter);
                            MediaManager.dismissProgressDialog();
                            // gridItems is empty here only when MediaManager.imageFolders was
                            // empty.
                            if (gridItems.size() == 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                                Log.println(Log.ASSERT, "list visible", "");
                                Log.println(Log.ASSERT, "list _data", "" + gridItems.size());
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                                Log.println(Log.ASSERT, "list gone", "");
                            }

                        }
                    });
                }

            });
            viewToggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // viewMode 1 means the grid is showing, so this branch switches to a
                    // one-column GridLayoutManager backed by listItems.
                    if (viewMode == 1) {
                        viewToggleButton.setImageResource(R.drawable.new_vdp_app_grid3);
                        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(UP_GalleryActivity.this, 1);
                        recyclerView.setLayoutManager(gridLayoutManager2);
                        listItems.clear();
                        listItems.addAll(MediaManager.imageFolders);
                        insertListAdSpacing();
                        listAdapter = new GalleryListAdapter(hostActivity, listItems);
                        recyclerView.setAdapter(listAdapter);

                        if (gridItems.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            Log.println(Log.ASSERT, "list visible", "");
                            Log.println(Log.ASSERT, "list _data", "" + gridItems.size());
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            Log.println(Log.ASSERT, "list gone", "");
                        }
                        viewMode = 2;
                    } else if (viewMode == 2) {
                        viewToggleButton.setImageResource(R.drawable.new_vdp_app_grid1);

                        // The grid is built again from the start, with a new layout manager, span
                        // lookup and adapter, and MediaManager.imageFolders is read again rather
                        // than reusing the earlier list.
                        gridLayoutManager = new GridLayoutManager(hostActivity, 3);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                if (i % (AdConfig.galleryGridAdInterval + 1) == 0) {
                                    return 3;
                                }
                                return 1;

                            }
                        });
                        recyclerView.setLayoutManager(gridLayoutManager);
                        gridItems.clear();
                        gridItems.addAll(MediaManager.imageFolders);
                        insertGridAdSpacing();
                        gridAdapter = new ImageFolderAdapter(hostActivity, gridItems);
                        recyclerView.setAdapter(gridAdapter);
                        if (gridItems.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            Log.println(Log.ASSERT, "list visible", "");
                            Log.println(Log.ASSERT, "list _data", "" + gridItems.size());
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            Log.println(Log.ASSERT, "list gone", "");
                        }

                        viewMode = 1;
                    }
                }
            });

            // This runs before the posted load, so it reflects whatever gridItems holds from an
            // earlier gallery, or an empty list on the first open, and the load callback sets the
            // visibility again later.
            if (gridItems.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                Log.println(Log.ASSERT, "list visible", "");
                Log.println(Log.ASSERT, "list _data", "" + gridItems.size());
            } else {
                noDataLayout.setVisibility(View.GONE);
                Log.println(Log.ASSERT, "list gone", "");
            }

            // onRefresh calls notifyDataSetChanged on whichever adapter is set, grid or list, and
            // reloads nothing from MediaManager.
            refreshListener = new RefreshListener() {
                @Override
                public void onRefresh() {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            };

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static field even when a newer gallery has since replaced it.
        refreshListener = null;
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
