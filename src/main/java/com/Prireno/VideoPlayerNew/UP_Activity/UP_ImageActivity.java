/*
 * Shows the images of one gallery group in a RecyclerView, where the group arrives in the intent
 * as a serialized GenreGroup. The folder icon switches the view between a two-column grid and a
 * three-column grid. Each layout's list is padded with null entries at a fixed interval, and a
 * span lookup gives those positions the whole row. The lists and adapters are static, so
 * UP_ImagePagerActivity's delete and rename code edits them directly and notifies the adapter.
 * onCreate must fill gridItems before either padding method runs.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ImageAdapter;
import app.adapters.ImageGridAdapter;
import app.gallery.model.Genre;
import app.gallery.model.GenreGroup;
import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import config.AdConfig;

import java.util.ArrayList;
import java.util.Collections;

public class UP_ImageActivity extends AppCompatActivity {
    private Activity activity;
    private RecyclerView recyclerView;
    private GenreGroup genreGroup;
    private GridLayoutManager gridLayoutManager;
    /**
     * The padded two-column list, nulls included; the pager's album-source delete and its rename
     * both edit it.
     */
    public static ArrayList<Genre> gridItems = new ArrayList<>();
    /**
     * The padded three-column list; it stays empty until the first switch to three columns, and
     * the pager's folder-source delete removes from it.
     */
    public static ArrayList<Genre> listItems = new ArrayList<>();
    /**
     * Created only on the first switch to three columns, so it is null before then.
     */
    public static ImageAdapter imageAdapter;
    public static ImageGridAdapter imageGridAdapter;

    ImageView folderIcon;
    /**
     * 1 means the two-column grid is showing and 2 means the three-column grid; only the folder
     * icon's click changes it.
     */
    private int viewMode;



    public UP_ImageActivity() {
        this.viewMode = 1;
    }

    // Puts a null placeholder (full-width row) before every group of items in the two-column list
    private void insertAdSpacingPrimary() {
        ArrayList<Genre> list = new ArrayList<>();

        // Example with twoColumnAdInterval 3 and images a to e: the result is [null, a, b, c,
        // null, d, e], with nulls at positions 0 and 4. These are the multiples of interval+1 that
        // the span lookup tests. An empty list stays empty, and an interval of 0 makes the modulo
        // throw ArithmeticException.
        for (int i = 0; i < gridItems.size(); i++) {
            if (i % AdConfig.twoColumnAdInterval == 0) {
                list.add(null);
            }
            list.add(gridItems.get(i));
        }
        // The static reference is replaced, not mutated, so each caller builds its adapter from
        // the new list after this call.
        gridItems = list;
    }

    // Puts a null placeholder (full-width row) before every group of items in the three-column list
    private void insertAdSpacingSecondary() {
        ArrayList<Genre> list = new ArrayList<>();

        for (int i = 0; i < listItems.size(); i++) {
            // Same layout rule as insertAdSpacingPrimary, using the three-column interval.
            if (i % AdConfig.threeColumnAdInterval == 0) {
                list.add(null);
            }
            list.add(listItems.get(i));
        }
        listItems = list;
    }

    @Override
    public void onBackPressed() {
            // finish runs only inside the callback, after AdManager reports completion.
            AdManager.showInterstitialWithFrequency(UP_ImageActivity.this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    finish();
                }
            });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vdp_activity_image);
        try {
            activity = this;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            folderIcon = findViewById(R.id.img_folder1);

            // If the extra is missing, genreGroup is null and the next line throws; the catch at
            // the end logs it and the screen is left with no list.
            genreGroup = (GenreGroup) getIntent().getSerializableExtra("imageFolderDetails");

            MediaManager.setupToolbar(activity, genreGroup.getName());


            recyclerView = findViewById(R.id.recyclerView);
            gridLayoutManager = new GridLayoutManager(activity, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With interval 3, positions 0, 4, 8 and so on span both columns, matching
                    // where insertAdSpacingPrimary put the nulls.
                    if (position % (AdConfig.twoColumnAdInterval + 1) == 0) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });

            recyclerView.setLayoutManager(gridLayoutManager);

            // The group's own list is read here, but insertAdSpacingPrimary pads a new copy, so
            // the group's list itself gains no nulls.
            gridItems = genreGroup.getGenres();

            insertAdSpacingPrimary();

            imageGridAdapter = new ImageGridAdapter(activity, gridItems);

            recyclerView.setAdapter(imageGridAdapter);

            folderIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewMode == 1) {
                        folderIcon.setImageResource(R.drawable.new_vdp_app_grid2);

                        // Each switch builds a new layout manager and adapter and re-pads the images
                        // shown (less what the pager deleted), so the span rule, the list and the
                        // column count change together.
                        gridLayoutManager = new GridLayoutManager(activity, 3);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (position % (AdConfig.threeColumnAdInterval + 1) == 0) {
                                    return 3;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        recyclerView.setLayoutManager(gridLayoutManager);

                        // The copy keeps the same Genre objects; every null is stripped so the
                        // padding can be redone for the three-column interval.
                        listItems = new ArrayList<>(gridItems);
                        listItems.removeAll(Collections.singleton(null));

                        insertAdSpacingSecondary();

                        imageAdapter = new ImageAdapter(activity, listItems);

                        recyclerView.setAdapter(imageAdapter);
                        viewMode = 2;
                    } else if (viewMode == 2) {
                        folderIcon.setImageResource(R.drawable.new_vdp_app_grid3);

                        gridLayoutManager = new GridLayoutManager(activity, 2);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (position % (AdConfig.twoColumnAdInterval + 1) == 0) {
                                    return 2;
                                } else {
                                    return 1;
                                }
                            }
                        });

                        recyclerView.setLayoutManager(gridLayoutManager);

                        // The list is rebuilt from the three-column list, so deletions made there
                        // carry over before it is re-padded for two columns.
                        gridItems = new ArrayList<>(listItems);
                        gridItems.removeAll(Collections.singleton(null));

                        insertAdSpacingPrimary();

                        imageGridAdapter = new ImageGridAdapter(activity, gridItems);

                        recyclerView.setAdapter(imageGridAdapter);

                        viewMode = 1;
                    }
                }
            });
        } catch (Exception e) {
            // Any failure during setup is only logged, and the activity stays open.
            e.printStackTrace();
        }
    }
}
