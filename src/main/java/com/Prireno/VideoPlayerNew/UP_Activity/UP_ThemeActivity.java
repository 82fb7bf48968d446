/*
 * Shows a two-column grid of background themes, with full-width null slots mixed in for ads, and
 * stores the chosen theme when the button is pressed. onCreate fills the theme list and sets a
 * span lookup whose full-width positions match the slots that insertAdPlaceholders adds. It then
 * hands the list to the adapter. The pick lives in the static selectedPosition and selectedBitmap,
 * and updateApplyButton compares the position with the saved one to label the button. Pressing the
 * button stores the bitmap as Base64 JPEG text plus the position through AdPreferences, then
 * closes the screen; Back closes it only once the interstitial callback completes.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.downloader.adapter.ThemeAdapter;
import app.downloader.adapter.ThemeItem;
import config.AdConfig;
import app.gallery.model.OnItemClickListener;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class UP_ThemeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the pick is shared by every instance and outlives this screen; onCreate resets it
     * to null and onClick saves it.
     */
    public static Bitmap selectedBitmap;
    public Button applyButton;
    public LinearLayout mainLayout;
    /**
     * Also static; onCreate starts it at the stored backgroundPosition, and updateApplyButton
     * compares it with that stored value to choose the button label.
     */
    public static int selectedPosition;
    private Activity activity;

    RecyclerView themeList;
    /**
     * Starts as the 31 ThemeItems added in onCreate; insertAdPlaceholders then swaps in a new list
     * that also holds null entries, so anything reading it must allow for null.
     */
    ArrayList<ThemeItem> themes = new ArrayList<>();

    /**
     * Inserts a null slot before every group of AdConfig.adInterval themes.
     */
    private void insertAdPlaceholders() {
        // Builds a fresh list and leaves the old list object untouched, so anything already
        // holding the old reference never sees the slots.
        ArrayList<ThemeItem> newItems = new ArrayList<>();
        newItems.clear();
        int index = 0;
        for (int i = 0; i < themes.size(); i++) {
            // adInterval must be positive, since zero throws ArithmeticException here (caught in
            // onCreate). With adInterval 3 and 31 themes, nulls land at positions 0, 4, 8 … 40,
            // eleven in all, giving 42 entries; these match the span lookup's position % 4 == 0
            // test.
            if (index % AdConfig.adInterval == 0)
                newItems.add(null);
            index++;
            newItems.add(themes.get(i));
        }
        themes = newItems;
    }

    public void saveBackground(Bitmap bitmap) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Encodes at JPEG quality 100 with Base64.DEFAULT and stores the text under the
            // "background" key. A null bitmap or any other failure is caught below, so nothing is
            // written and the previously stored background stays.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            String code = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            AdPreferences.putString("background", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateApplyButton() {
        try {
            // When the pick equals the saved position, the outlined Apply style shows; otherwise
            // the tinted Confirm style marks a change not yet stored.
            if (selectedPosition == AdPreferences.getBackgroundPosition()) {
                applyButton.setText("Apply");
                applyButton.setBackground(getResources().getDrawable(R.drawable.new_vdp_ic_box_border_white));
                applyButton.setTextColor(getResources().getColor(R.color.white));

            } else {
                applyButton.setText("Confirm");
                applyButton.setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_tint));
                applyButton.setTextColor(getResources().getColor(R.color.white));


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs only from the callback's onComplete, so leaving the screen depends on
        // AdManager calling it.
        AdManager.showInterstitialWithFrequency(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnUse) {
            try {
                // saveBackground catches its own errors, so the position below is still stored
                // even when the bitmap could not be encoded.
                saveBackground(selectedBitmap);
                AdPreferences.putInt("backgroundPosition", selectedPosition);
                // Runs before finish; selectedPosition now equals the stored value, so the button
                // shows Apply.
                updateApplyButton();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.new_vdp_activity_theme);
        activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            MediaManager.setupToolbar(this, "Theme");
            mainLayout = (LinearLayout) findViewById(R.id.llMain);
            themeList = (RecyclerView) findViewById(R.id.rec_theme);
            themes.add(new ThemeItem(R.drawable.new_vdp_new_vdp_ic_theme_tmb1, R.drawable.new_vdp_ic_theme_1));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb31, R.drawable.new_vdp_ic_theme_31));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb2, R.drawable.new_vdp_ic_theme_2));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb3, R.drawable.new_vdp_ic_theme_3));
            themes.add(new ThemeItem(R.drawable.new_vdp__ic_theme_tmb4, R.drawable.new_vdp_ic_theme_4));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb5, R.drawable.new_vdp_ic_theme_5));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb6, R.drawable.new_vdp_ic_theme_6));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb7, R.drawable.new_vdp_ic_theme_7));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb8, R.drawable.new_vdp_ic_theme_8));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb9, R.drawable.new_vdp_ic_theme_9));
            themes.add(new ThemeItem(R.drawable.new_vdp_new_vdp_ic_theme_tmb10, R.drawable.new_vdp_ic_theme_10));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb11, R.drawable.new_vdp_ic_theme_11));
            themes.add(new ThemeItem(R.drawable.new_vdp__ic_theme_tmb12, R.drawable.new_vdp_ic_theme_12));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb13, R.drawable.new_vdp_ic_theme_13));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb14, R.drawable.new_vdp_ic_theme_14));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb15, R.drawable.new_vdp_ic_theme_15));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb16, R.drawable.new_vdp_ic_theme_16));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb17, R.drawable.new_vdp_ic_theme_17));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb18, R.drawable.new_vdp_ic_theme_18));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb19, R.drawable.new_vdp_ic_theme_19));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb20, R.drawable.new_vdp_ic_theme_20));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb21, R.drawable.new_vdp_ic_theme_21));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb22, R.drawable.new_vdp_ic_theme_22));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb23, R.drawable.new_vdp_ic_theme_23));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb24, R.drawable.new_vdp_ic_theme_24));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb25, R.drawable.new_vdp_ic_theme_25));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb26, R.drawable.new_vdp_ic_theme_26));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb27, R.drawable.new_vdp_ic_theme_27));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb28, R.drawable.new_vdp_ic_theme_28));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb29, R.drawable.new_vdp_ic_theme_29));
            themes.add(new ThemeItem(R.drawable.new_vdp_ic_theme_tmb30, R.drawable.new_vdp_ic_theme_30));

            // Two spans per row: each theme cell takes one span, so themes sit in pairs.
            final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            // Placeholder rows take the full width of the grid.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position % (AdConfig.adInterval + 1) == 0 ? 2 : 1;
                }
            });
            themeList.setLayoutManager(layoutManager);
            // Must run before the adapter is built, because it replaces themes with a new list and
            // the adapter is given the reference passed to its constructor.
            insertAdPlaceholders();
            ThemeAdapter themeAdapter = new ThemeAdapter(this, themes, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });

            themeList.setAdapter(themeAdapter);

            applyButton = (Button) findViewById(R.id.btnUse);
            try {
                // Prepares the preferences before the stored position is read below; a failure
                // here is only logged.
                AdPreferences.initPrefs();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Opens on the saved theme; with no new pick, Apply keeps its saved background.
            selectedPosition = AdPreferences.getBackgroundPosition();
            // Clears any bitmap left in the static field by an earlier visit.
            selectedBitmap = null;
            // applyButton must already be found, since updateApplyButton uses it; any exception in
            // this block is logged and leaves the screen partly set up.
            updateApplyButton();
            applyButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
