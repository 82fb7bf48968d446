/*
 * Runs the app's home dashboard: a grid of feature tiles plus a slide-in side panel, with storage
 * or media permission checks in front of most navigation. onCreate requests the permissions for
 * the running API level, may ask AdManager for a native ad, and wires every click handler. Each
 * feature tile, and its matching panel entry, calls hasStoragePermissions; while that is false it
 * only asks again, and on some devices it also opens this app's settings page. Once the
 * permissions are granted, the click goes through AdManager.showInterstitialWithInterval and
 * starts the target activity in the callback. The fields activityContext, targetIntent and
 * exitPending are shared state across these handlers.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Fragment.UP_FolderActivity;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AppLinks;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;

/**
 * Acts as the single click listener for the six home tiles; the side panel entries use their own
 * anonymous listeners, built in onCreate.
 */
public class UP_DashboardActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Overwritten by each navigation callback just before startActivity, so it only ever holds the
     * most recently launched intent.
     */
    private Intent targetIntent;
    /**
     * The six home tiles are looked up in onCreate and all send their clicks to onClick(View),
     * which picks the action by view id.
     */
    private RelativeLayout themeButton;
    private RelativeLayout videoPlayerButton;
    private RelativeLayout downloaderButton;
    private RelativeLayout musicButton;
    private RelativeLayout galleryButton;
    private RelativeLayout rateButton;
    /**
     * Set to this in onCreate before any listener exists; the anonymous AdCallback classes use it
     * as the Context for their intents, because inside them "this" is the callback and not the
     * activity.
     */
    private Activity activityContext;
     /**
      * Tapping this view hides popupview, the same as tapping popupview itself.
      */
     RelativeLayout drawerLayout;
     /**
      * Tapping this icon shows popupview and plays the slide-in animation on linearpop.
      */
     ImageView drawerOpenIcon;

    /**
     * Runs only when SDK_INT is above LOLLIPOP (API 21); on 21 or older it does nothing. It
     * requests only when at least one required permission is still missing, so a fully granted
     * user sees no dialog.
     */
    private void checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && !hasStoragePermissions()) {
            requestStoragePermissions();
        }
    }

    /**
     * Returns true only when every permission in the set for the current API level is granted.
     * From TIRAMISU (API 33) that set is the three READ_MEDIA_* permissions; below it, it is
     * external storage write and read. For example, on API 33 with audio and images granted but
     * video denied, the method returns false, so every gated tile keeps asking again instead of
     * navigating.
     */
    private boolean hasStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);
            int imagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            int videoPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);
            return audioPermission == PackageManager.PERMISSION_GRANTED &&
                    imagePermission == PackageManager.PERMISSION_GRANTED &&
                    videoPermission == PackageManager.PERMISSION_GRANTED;
        } else {
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            return writePermission == PackageManager.PERMISSION_GRANTED &&
                    readPermission == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Asks for the same set that hasStoragePermissions checks, so granting everything here makes
     * that check pass. The call returns at once, and the user's answer arrives later in
     * onRequestPermissionsResult under request code 1.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                    },
                    1);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    1);
        }
    }

    /**
     * Must run after setContentView, because it finds R.id.toolbar in the inflated layout. The
     * title is set after setSupportActionBar, so the app_name string is what the toolbar shows.
     */
    public void setupToolbar() {
        Toolbar toolbarReference = findViewById(R.id.toolbar);
        setSupportActionBar(toolbarReference);
        toolbarReference.setTitle(getResources().getString(R.string.app_name));
    }

    /**
     * True only during the 2000 ms window that follows a first back press; the delayed reset
     * posted in onBackPressed clears it.
     */
    private boolean exitPending = false;
    @Override
    public void onBackPressed() {
        // A second press inside the window finishes this activity and every activity below it in
        // the task that shares its affinity.
        if (exitPending) {
            finishAffinity();  // Exit app properly
        } else {
            // On a first press, the code sets the flag, shows the toast and schedules the reset.
            // Example: presses at t=0 and t=1500 ms exit the app; presses at t=0 and t=2500 ms
            // find the flag already cleared, so the toast appears again and a new window starts.
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Posted to the main looper, so the reset runs on the UI thread, the same thread that
            // reads the flag in onBackPressed.
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                    exitPending = false, 2000); // Reset flag after 2 sec
        }
    }
    /**
     * Picks the action by view id. The rate tile opens AppLinks.openRate with no permission check.
     * The other five tiles share one pattern: request permissions while they are missing,
     * otherwise run an interstitial and then open that tile's screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rate:
                AppLinks.openRate(this);
                break;
            // Gallery tile. While permissions are missing, the click never navigates; once the
            // user grants them, they must tap the tile again.
            case R.id.imgGallery:
                if (!hasStoragePermissions()) {
                    try {
                        // The dialog request is asynchronous, so on the matching devices below,
                        // the settings screen opens right away, at the same moment the dialog is
                        // requested.
                        requestStoragePermissions();
                        // Matches one manufacturer and brand pair, or one of three other brand
                        // strings. String.equals is exact and case-sensitive, so a brand value
                        // that differs only in case does not match. On other devices only the
                        // dialog is requested.
                        if ((Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO"))||Build.BRAND.equals("samsung")||Build.BRAND.equals("OPPO")||Build.BRAND.equals("vivo")) {
                            Log.e("#brand", "" + Build.BRAND);
                            // ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI for this
                            // app opens this app's info page, where the user can change its
                            // permissions.
                            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        // Reached when no activity can handle the details intent, because
                        // startActivity then throws ActivityNotFoundException; the code falls back
                        // to the general list of installed apps in system settings.
                        final Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    }

                } else {
                    // Navigation happens only inside onComplete, so the gallery opens only when
                    // AdManager calls back, not as soon as this click returns.
                    AdManager.showInterstitialWithInterval(this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            // Uses activityContext, because "this" here is the anonymous
                            // AdCallback and not a Context.
                            targetIntent = new Intent(activityContext, UP_GalleryActivity.class);
                            startActivity(targetIntent);
                        }
                    });
                }
                break;
            // Downloader tile, with the same gate as the gallery tile; it is visible only when
            // AdPreferences.getRateButton() is not 1, as set in onCreate.
            case R.id.imgVideoDownloader:
                if (!hasStoragePermissions()) {
                    try {
                        requestStoragePermissions();
                        if ((Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO"))||Build.BRAND.equals("samsung")||Build.BRAND.equals("OPPO")||Build.BRAND.equals("vivo")) {
                            Log.e("#brand", "" + Build.BRAND);
                            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        final Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    }

                } else {
                    AdManager.showInterstitialWithInterval(this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            targetIntent = new Intent(activityContext, UP_DownloaderHomeActivity.class);
                            startActivity(targetIntent);
                        }
                    });
                }
                break;
            // Music tile, with the same permission gate and interstitial flow; its destination
            // matches the panel's ic_musicplayer entry.
            case R.id.imgMusicPlayer:
                if (!hasStoragePermissions()) {
                    try {
                        requestStoragePermissions();
                        if ((Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO"))||Build.BRAND.equals("samsung")||Build.BRAND.equals("OPPO")||Build.BRAND.equals("vivo")) {
                            Log.e("#brand", "" + Build.BRAND);
                            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        final Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    }

                } else {
                    AdManager.showInterstitialWithInterval(this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            targetIntent = new Intent(activityContext, UP_MusicActivity.class);
                            startActivity(targetIntent);
                        }
                    });
                }
                break;
            // Theme tile, with the same gate; its destination matches the panel's ic_themes entry.
            case R.id.imgTheme:
                if (!hasStoragePermissions()) {
                    try {
                        requestStoragePermissions();
                        if ((Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO"))||Build.BRAND.equals("samsung")||Build.BRAND.equals("OPPO")||Build.BRAND.equals("vivo")) {
                            Log.e("#brand", "" + Build.BRAND);
                            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        final Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    }

                } else {
                    AdManager.showInterstitialWithInterval(this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            targetIntent = new Intent(activityContext, UP_ThemeActivity.class);
                            startActivity(targetIntent);
                        }
                    });
                }
                break;
            // Video tile; it opens the same UP_FolderActivity as the panel's icvideoplay entry.
            case R.id.imgVideoPlayer:
                if (!hasStoragePermissions()) {
                    try {
                        requestStoragePermissions();
                        if ((Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO"))||Build.BRAND.equals("samsung")||Build.BRAND.equals("OPPO")||Build.BRAND.equals("vivo")) {
                            Log.e("#brand", "" + Build.BRAND);
                            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        final Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    }

                } else {
                    AdManager.showInterstitialWithInterval(this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            targetIntent = new Intent(activityContext, UP_FolderActivity.class);
                            startActivity(targetIntent);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Order matters here: setContentView comes before every findViewById and before setupToolbar,
     * and activityContext is set before any callback can run. All setup sits in one try block, so
     * an exception partway through skips every later step, such as attaching the remaining
     * listeners, while the activity stays on screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vdp_activity_dashboard);
        // FLAG_FULLSCREEN hides the status bar while this window is in front.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activityContext = this;
        try {
            // The initial permission prompt does not block the rest of onCreate; the tiles check
            // permissions again on every click.
            checkAndRequestPermissions();
            // The native ad is requested only when the preference flag equals exactly 1 and
            // MediaManager.isNetworkAvailable returns true; if either check fails, the ad is
            // skipped.
            if (AdPreferences.getIsMainScreenNativeAd()== 1) {
                if (MediaManager.isNetworkAvailable(this)){
                    AdManager.showBigNative(activityContext);
                }
            }
            setupToolbar();
            videoPlayerButton = findViewById(R.id.imgVideoPlayer);
            downloaderButton = findViewById(R.id.imgVideoDownloader);
            musicButton = findViewById(R.id.imgMusicPlayer);
            galleryButton = findViewById(R.id.imgGallery);
            themeButton = findViewById(R.id.imgTheme);
            rateButton = findViewById(R.id.rate);

            // All six tiles share onClick(View), which is why that method switches on the view id.
            videoPlayerButton.setOnClickListener(this);
            downloaderButton.setOnClickListener(this);
            musicButton.setOnClickListener(this);
            galleryButton.setOnClickListener(this);
            themeButton.setOnClickListener(this);
            rateButton.setOnClickListener(this);

            drawerOpenIcon = findViewById(R.id.opendrawer);
            drawerLayout = findViewById(R.id.drawerLayout);

            // Forces the side panel to start hidden, whatever visibility the layout gives it.
            findViewById(R.id.popupview).setVisibility(View.GONE);

            // Exactly one of the rate and downloader tiles is visible. For example, a flag value
            // of 1 shows rate and hides the downloader, while 0 or any other value shows the
            // downloader and hides rate.
            if (AdPreferences.getRateButton()==1){
                rateButton.setVisibility(View.VISIBLE);
                downloaderButton.setVisibility(View.GONE);
            }else {
                rateButton.setVisibility(View.GONE);
                downloaderButton.setVisibility(View.VISIBLE);
            }
            // Tapping the panel's own root view closes the panel.
            findViewById(R.id.popupview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.popupview).setVisibility(View.GONE);
                }
            });
            drawerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.popupview).setVisibility(View.GONE);
                }
            });

            // Makes the panel visible first, then starts the slide-in animation on its inner
            // linearpop view. The animation is loaded again from R.anim.myanimation on every tap.
            drawerOpenIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.popupview).setVisibility(View.VISIBLE);
                        Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanimation);
                        findViewById(R.id.linearpop).startAnimation(slideIn);

                }
            });
            // Each panel entry's handler sets its own background to the selection drawable and the
            // other eight entries to the unselection drawable, so only one entry is highlighted at
            // a time. This handler only changes the highlight and starts nothing.
            findViewById(R.id.img_myprofile).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        findViewById(R.id.img_myprofile).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_selection));
                        findViewById(R.id.app_privacy).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                        findViewById(R.id.app_shareapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                        findViewById(R.id.app_rate).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                        findViewById(R.id.moreapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                        findViewById(R.id.icvideoplay).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                        findViewById(R.id.ic_musicplayer).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                        findViewById(R.id.ic_imagegallary).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                        findViewById(R.id.ic_themes).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));

                }
            });
                // Calls AppLinks.openPrivacy first, then updates the highlight.
                findViewById(R.id.app_privacy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLinks.openPrivacy(UP_DashboardActivity.this);
                    findViewById(R.id.app_privacy).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_selection));
                    findViewById(R.id.img_myprofile).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_shareapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_rate).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.moreapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.icvideoplay).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_musicplayer).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_imagegallary).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_themes).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));

                }
            });
            // Calls AppLinks.openShare, then highlights the share entry and clears the other
            // eight.
            findViewById(R.id.app_shareapp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLinks.openShare(UP_DashboardActivity.this);
                    findViewById(R.id.app_shareapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_selection));
                    findViewById(R.id.app_privacy).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.img_myprofile).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_rate).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.moreapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.icvideoplay).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_musicplayer).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_imagegallary).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_themes).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));

                }
            });
            // Calls the same AppLinks.openRate as the rate tile, then moves the highlight to this
            // entry.
            findViewById(R.id.app_rate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLinks.openRate(UP_DashboardActivity.this);
                    findViewById(R.id.app_rate).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_selection));
                    findViewById(R.id.app_privacy).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_shareapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.img_myprofile).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.moreapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.icvideoplay).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_musicplayer).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_imagegallary).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_themes).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));

                }
            });
                // Calls AppLinks.openMoreApps, then moves the highlight to this entry.
                findViewById(R.id.moreapp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLinks.openMoreApps(UP_DashboardActivity.this);
                    findViewById(R.id.moreapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_selection));
                    findViewById(R.id.app_privacy).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_shareapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_rate).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.img_myprofile).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.icvideoplay).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_musicplayer).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_imagegallary).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_themes).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));

                }
            });
                // Runs the same permission gate and interstitial flow as the video tile, and opens
                // UP_FolderActivity.
                findViewById(R.id.icvideoplay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!hasStoragePermissions()) {
                        try {
                            requestStoragePermissions();
                            if ((Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO"))||Build.BRAND.equals("samsung")||Build.BRAND.equals("OPPO")||Build.BRAND.equals("vivo")) {
                                Log.e("#brand", "" + Build.BRAND);
                                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        } catch (ActivityNotFoundException e) {
                            final Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(intent);
                        }

                    } else {
                        AdManager.showInterstitialWithInterval(UP_DashboardActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                targetIntent = new Intent(activityContext, UP_FolderActivity.class);
                                startActivity(targetIntent);
                            }
                        });
                    }
                    // The highlight changes whether or not permissions were granted, so this entry
                    // can be selected even when nothing was opened.
                    findViewById(R.id.icvideoplay).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_selection));
                    findViewById(R.id.ic_musicplayer).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_imagegallary).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_themes).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_privacy).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.img_myprofile).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_shareapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_rate).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.moreapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));

                }
            });
                // Panel shortcut to UP_MusicActivity, with the same gate as the music tile; the
                // highlight is moved afterwards in both branches.
                findViewById(R.id.ic_musicplayer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!hasStoragePermissions()) {
                        try {
                            requestStoragePermissions();
                            if ((Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO"))||Build.BRAND.equals("samsung")||Build.BRAND.equals("OPPO")||Build.BRAND.equals("vivo")) {
                                Log.e("#brand", "" + Build.BRAND);
                                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        } catch (ActivityNotFoundException e) {
                            final Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(intent);
                        }

                    } else {
                        AdManager.showInterstitialWithInterval(UP_DashboardActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                targetIntent = new Intent(activityContext, UP_MusicActivity.class);
                                startActivity(targetIntent);
                            }
                        });
                    }
                    findViewById(R.id.icvideoplay).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_musicplayer).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_selection));
                    findViewById(R.id.ic_imagegallary).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_themes).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_privacy).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.img_myprofile).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_shareapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_rate).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));

                    findViewById(R.id.moreapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));

                }
            });
                // Panel shortcut to UP_GalleryActivity, with the same gate as the gallery tile.
                findViewById(R.id.ic_imagegallary).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!hasStoragePermissions()) {
                        try {
                            requestStoragePermissions();
                            if ((Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO"))||Build.BRAND.equals("samsung")||Build.BRAND.equals("OPPO")||Build.BRAND.equals("vivo")) {
                                Log.e("#brand", "" + Build.BRAND);
                                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        } catch (ActivityNotFoundException e) {
                            final Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(intent);
                        }

                    } else {
                        AdManager.showInterstitialWithInterval(UP_DashboardActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                targetIntent = new Intent(activityContext, UP_GalleryActivity.class);
                                startActivity(targetIntent);
                            }
                        });
                    }
                    findViewById(R.id.icvideoplay).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_musicplayer).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_imagegallary).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_selection));
                    findViewById(R.id.ic_themes).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_privacy).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.img_myprofile).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_shareapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_rate).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));

                    findViewById(R.id.moreapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                }
            });
                // Panel shortcut to UP_ThemeActivity, with the same gate as the theme tile.
                findViewById(R.id.ic_themes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!hasStoragePermissions()) {
                        try {
                            requestStoragePermissions();
                            if ((Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO"))||Build.BRAND.equals("samsung")||Build.BRAND.equals("OPPO")||Build.BRAND.equals("vivo")) {
                                Log.e("#brand", "" + Build.BRAND);
                                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        } catch (ActivityNotFoundException e) {
                            final Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(intent);
                        }

                    } else {
                        AdManager.showInterstitialWithInterval(UP_DashboardActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                targetIntent = new Intent(activityContext, UP_ThemeActivity.class);
                                startActivity(targetIntent);
                            }
                        });

                    }
                    findViewById(R.id.icvideoplay).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_musicplayer).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_imagegallary).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.ic_themes).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_selection));
                    findViewById(R.id.app_privacy).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.img_myprofile).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_shareapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));
                    findViewById(R.id.app_rate).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));

                    findViewById(R.id.moreapp).setBackground(getResources().getDrawable(R.drawable.turnvp_poster_pop_unselection));

                }
            });


        } catch (Exception e) {
            // Only prints the stack trace; the activity keeps running with whatever setup finished
            // before the failure.
            e.printStackTrace();
        }


    }
    /**
     * Receives the answer to requestStoragePermissions, which always uses request code 1. Nothing
     * here starts a feature, so after a grant the user must tap a tile again, and the tile's own
     * hasStoragePermissions check then lets the click through.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; any other code falls out of the switch and the method
        // ends with no action.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int secondResult = grantResults[1];
                }
                return;
        }
    }
}
