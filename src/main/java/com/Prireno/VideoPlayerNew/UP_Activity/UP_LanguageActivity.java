/*
 * Shows a six-row language picker, lets the user mark one row, and stores that choice as a string
 * under key "lang" in the private preferences file "MyPrefsFile". onCreate inflates the layout,
 * asks AdManager for a native ad when a network is reported, looks up each row's container and
 * indicator icon, and attaches one click listener per row. Each row listener repaints all six
 * rows, so only the tapped row shows the stroke background and filled icon, and then it writes
 * that row's language name. The next button and the back press each go through an AdManager
 * callback before navigating or finishing.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

public class UP_LanguageActivity extends AppCompatActivity {

    /**
     * Indicator icons, one per row; each listener sets its own row's icon to the filled drawable
     * and the other five to the unfilled one, so after any tap exactly one icon is filled.
     */
    ImageView englishRadio, hindiRadio, gujaratiRadio, chineseRadio, spanishRadio, germanRadio;
    /**
     * Row containers; they are the same view objects the listeners below look up again by id, and
     * each listener reads its own row's isClickable() to decide what to store.
     */
    RelativeLayout englishLayout, hindiLayout, gujaratiLayout, chineseLayout, spanishLayout, germanLayout;


    @Override
    public void onBackPressed() {
        // Back press does not call super; the activity closes only when AdManager invokes
        // onComplete on this callback, so if the callback never fires the screen stays open.
        AdManager.showInterstitialWithFrequency(UP_LanguageActivity.this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.new_vdp_activity_language);
        try {
            // The native ad is requested only when MediaManager reports a network; the rest of
            // setup runs either way.
            if (MediaManager.isNetworkAvailable(this))
                AdManager.showBigNative(this);

            // These fields are read inside the click listeners, so a lookup that returns null here
            // shows up as a NullPointerException on the first tap, not during setup.
            englishRadio = findViewById(R.id.rd_f);
            hindiRadio = findViewById(R.id.rd_f1);
            gujaratiRadio = findViewById(R.id.rd_f2);
            chineseRadio = findViewById(R.id.rd_f3);
            spanishRadio = findViewById(R.id.rd_f4);
            germanRadio = findViewById(R.id.rd_f5);
            englishLayout = findViewById(R.id.englishimg);
            hindiLayout = findViewById(R.id.hinding);
            gujaratiLayout = findViewById(R.id.gujratimg);
            chineseLayout = findViewById(R.id.chineseicn);
            spanishLayout = findViewById(R.id.spanishicnn);
            germanLayout = findViewById(R.id.germanicn);

            // Listener for the first row; the five that follow repeat the same three steps with
            // only the highlighted row, filled icon and stored name changed, so adding or removing
            // a row means editing all six listeners.
            findViewById(R.id.englishimg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Backgrounds are set for all six rows, not just the tapped one, which clears
                    // any highlight left by an earlier tap.
                    findViewById(R.id.englishimg).setBackground(getResources().getDrawable(R.drawable.turnvp_stroke1));
                    findViewById(R.id.hinding).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.gujratimg).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.chineseicn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.spanishicnn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.germanicn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    // Icons are set apart from the backgrounds, so both groups of six calls must
                    // stay in step for a row's look to match the stored choice.
                    englishRadio.setImageResource(R.drawable.new_vdp_install_vector_fill);
                    hindiRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    gujaratiRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    chineseRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    spanishRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    germanRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);

                    // The preferences file is opened again on each tap, and each tap overwrites
                    // the single "lang" value, so tapping Hindi and then German leaves "German"
                    // stored.
                    SharedPreferences pref =
                            getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // setOnClickListener marks a view clickable, and this listener is registered
                    // on the same view as englishLayout, so this check reads that flag; the else
                    // branch stores a single space instead of a name.
                    if (englishLayout.isClickable()) {
                        editor.putString("lang", "English");
                    } else {
                        editor.putString("lang", " ");
                    }
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a later read in this process sees the new value without
                    // blocking the UI thread.
                    editor.apply();


                }
            });

            // Tapping this row gives it the stroke background and filled icon, turns the other
            // five white with unfilled icons, and stores "Hindi" when hindiLayout is clickable.
            findViewById(R.id.hinding).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.hinding).setBackground(getResources().getDrawable(R.drawable.turnvp_stroke1));
                    findViewById(R.id.englishimg).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.gujratimg).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.chineseicn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.spanishicnn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.germanicn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    hindiRadio.setImageResource(R.drawable.new_vdp_install_vector_fill);

                    englishRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    gujaratiRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    chineseRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    spanishRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    germanRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);

                    SharedPreferences pref =
                            getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    if (hindiLayout.isClickable()) {

                        editor.putString("lang", "Hindi");
                    } else {

                        editor.putString("lang", " ");

                    }

                    editor.apply();


                }
            });

            // Same pattern for the third row, storing "Gujarati" when gujaratiLayout is clickable.
            findViewById(R.id.gujratimg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.gujratimg).setBackground(getResources().getDrawable(R.drawable.turnvp_stroke1));
                    findViewById(R.id.hinding).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.englishimg).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.chineseicn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.spanishicnn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.germanicn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    gujaratiRadio.setImageResource(R.drawable.new_vdp_install_vector_fill);
                    hindiRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    englishRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    chineseRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    spanishRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    germanRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);

                    SharedPreferences pref =
                            getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    if (gujaratiLayout.isClickable()) {
                        editor.putString("lang", "Gujarati");
                    } else {
                        editor.putString("lang", " ");
                    }
                    editor.apply();


                }
            });
            // Same pattern for the fourth row, storing "Chinese" when chineseLayout is clickable.
            findViewById(R.id.chineseicn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.chineseicn).setBackground(getResources().getDrawable(R.drawable.turnvp_stroke1));
                    findViewById(R.id.hinding).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.gujratimg).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.englishimg).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.spanishicnn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.germanicn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    chineseRadio.setImageResource(R.drawable.new_vdp_install_vector_fill);
                    hindiRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    gujaratiRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    englishRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    spanishRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    germanRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);

                    SharedPreferences pref =
                            getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    if (chineseLayout.isClickable()) {
                        editor.putString("lang", "Chinese");
                    } else {
                        editor.putString("lang", " ");
                    }
                    editor.apply();

                }
            });
            // Same pattern for the fifth row, storing "Spanish" when spanishLayout is clickable.
            findViewById(R.id.spanishicnn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.spanishicnn).setBackground(getResources().getDrawable(R.drawable.turnvp_stroke1));
                    findViewById(R.id.hinding).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.gujratimg).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.chineseicn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.englishimg).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.germanicn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    spanishRadio.setImageResource(R.drawable.new_vdp_install_vector_fill);
                    hindiRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    gujaratiRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    chineseRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    englishRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    germanRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);

                    SharedPreferences pref =
                            getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    if (spanishLayout.isClickable()) {
                        editor.putString("lang", "Spanish");
                    } else {
                        editor.putString("lang", " ");
                    }
                    editor.apply();

                }
            });
            // Last row listener, storing "German" when germanLayout is clickable; after a tap on
            // any of the six rows exactly one row carries the stroke background.
            findViewById(R.id.germanicn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.germanicn).setBackground(getResources().getDrawable(R.drawable.turnvp_stroke1));
                    findViewById(R.id.hinding).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.gujratimg).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.chineseicn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.spanishicnn).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    findViewById(R.id.englishimg).setBackground(getResources().getDrawable(R.drawable.new_vdp_bg_white));
                    germanRadio.setImageResource(R.drawable.new_vdp_install_vector_fill);
                    hindiRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    gujaratiRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    chineseRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    spanishRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);
                    englishRadio.setImageResource(R.drawable.new_vdp_install_vector_unfill);

                    SharedPreferences pref =
                            getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    if (germanLayout.isClickable()) {
                        editor.putString("lang", "German");
                    } else {
                        editor.putString("lang", " ");
                    }
                    editor.apply();

                }
            });


            // Nothing here checks whether "lang" was written, so the next screen can be reached
            // without tapping any row.
            findViewById(R.id.nextbtnn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Navigation happens only inside onComplete, so UP_PermissionActivity opens
                    // only once AdManager calls back; this path uses the interval-based call,
                    // while back press uses the frequency-based one.
                    AdManager.showInterstitialWithInterval(UP_LanguageActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            // This activity is not finished here, so pressing back on the
                            // permission screen returns to this picker.
                            Intent intent = new Intent(UP_LanguageActivity.this, UP_PermissionActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Any exception thrown during setup is only printed; listeners after the failing step
            // stay unattached and the screen remains shown.
            e.printStackTrace();

        }
    }
}
