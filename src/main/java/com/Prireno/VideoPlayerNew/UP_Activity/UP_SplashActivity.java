/*
 * Shows a splash screen that fetches a remote JSON configuration, copies its values into
 * AdPreferences and AdConfig, starts ad loading, and only then reveals a start button that moves
 * the user on. onCreate builds the static API service from the native stringFromJNI value and
 * calls loadConfig. A good response is stored group by group, may start loadCustomApps, an
 * app-open ad and an update dialog, then sets isReady and schedules the button reveal. A failed or
 * unreadable response opens showLoadFailDialog, whose retry button counts taps in retryCount and
 * after the second tap stops retrying and reveals the button anyway. The start button sets
 * AppOpenController.startTapped, runs an interstitial through AdManager, then picks the privacy,
 * notification or dashboard screen from stored flags before finishing.
 */
package com.Prireno.VideoPlayerNew.UP_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdApiService;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.ApiClientProvider;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AppOpenController;
import com.Prireno.VideoPlayerNew.UP_ManageAD.CustomAppItem;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;
import com.Prireno.VideoPlayerNew.UP_ManageAD.NetworkDialogHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

import app.network.AppUtils;
import config.AdConfig;

public class UP_SplashActivity extends AppCompatActivity {
    /**
     * Implemented in the native library that the static block below loads. Its result is stored in
     * baseUrl before each API client is built: in onCreate, on each retry, and when start is
     * tapped before the config is ready.
     */
    public native String stringFromJNI();
    private Button startButton;
    private ProgressBar progressBar;
    private Activity activity;
    /**
     * Counts failures of the Admob ID group in loadConfig. On the second failure it is reset to 0
     * and the button reveal is scheduled from that branch.
     */
    int failCount;
    /**
     * Holds the "NewVideoPlayer_Data" object of the latest parsed response. Each successful parse
     * replaces it, and every settings group that follows reads from it.
     */
    private JSONObject configData;
    public static String baseUrl;
    /**
     * Rebuilt from ApiClientProvider.getDefaultClient() each time baseUrl is refreshed. loadConfig
     * posts through it.
     */
    public static AdApiService apiService;
    /**
     * Built only when the config's IsCustomAdShow is 1, and it must be set before loadCustomApps
     * runs because that method posts through it.
     */
    public static AdApiService customAdService;
    /**
     * Counts taps on the retry button of the load-fail dialog. It goes 0, then 1, then resets to 0
     * when it reaches 2.
     */
    private int retryCount;
    /**
     * Copied from the "Updateappversion" config value just before isUpdateVersion runs. That
     * method reads it as a comma-separated list.
     */
    private static String updateVersions;
    /**
     * Static, so every instance shares it, including the button reveal in loadConfig. It is set
     * while an app-open ad is on screen and cleared on load failure, on load and on dismissal.
     */
    private static boolean isAdShowing = false;
    /**
     * Holds the loaded app-open ad until it is shown. It is cleared when the ad is dismissed or
     * fails to show, which lets loadAppOpenAd run again.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Set once config handling finishes, or when the fail or retry counter gives up. While it is
     * true the start button shows the interstitial; while false, a tap requests the config again.
     */
    boolean isReady = false;
    FirebaseAnalytics analytics;

    static {
        // Runs once when the class is first loaded, before any instance exists, so the native
        // stringFromJNI method is bound before onCreate calls it.
        System.loadLibrary("VideoPlayerNew");
    }
    /**
     * Each run appends to NetworkDialogHelper.customApps and does not replace it. The same list can
     * be requested from the failCount branch, the normal path and retries, and each run adds its
     * items again.
     */
    private void loadCustomApps() {
        try {
            // The progress dialog opened here is dismissed only on the failure paths of this
            // request.
            NetworkDialogHelper.showProgressDialog(activity);
            // enqueue returns at once and the callbacks below run when the request completes. The
            // surrounding try therefore only catches errors raised while building or queueing the
            // call.
            customAdService.postCustomKey(AdPreferences.getCustomPhpFile(), "Custom_List").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // getJSONArray throws JSONException when "CustomApps" is missing or is not
                        // an array, which sends the call to the fail dialog.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        JSONArray jsonArray = jsonObject.getJSONArray("CustomApps");

                        Log.e("#cuss",jsonArray.toString());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            // optString does not throw on a missing field, so each array entry
                            // becomes a CustomAppItem even when some of its fields are absent.
                            String logoUrl = obj.optString("logoUrl");
                            String name = obj.optString("name");
                            String link = obj.optString("link");
                            String title = obj.optString("title");
                            String description = obj.optString("description");
                            String bannerUrl = obj.optString("bannerUrl");

                            // Items are added in array order, after any items left by earlier
                            // runs.
                            NetworkDialogHelper.customApps.add(new CustomAppItem(logoUrl, name, link, title, description, bannerUrl));

                            Log.v("#logourl  "+i, logoUrl);
                            Log.v("#name  "+i, name);
                            Log.v("#link  "+i, link);
                            Log.v("#title  "+i, title);
                            Log.v("#description  "+i, description);
                            Log.v("#bannerUrl  "+i, bannerUrl);
                        }
                        // The three prefetch calls run after the loop, so they start only once
                        // every entry has been added.
                        AdManager.prefetchInterstitialImages(activity);
                        AdManager.prefetchNativeImages(activity);
                        AdManager.prefetchSmallNativeImages(activity);
                        // This return skips showLoadFailDialog. A JSON or IOException, or an
                        // error status with no body, falls through to the fail dialog after the
                        // progress dialog is dismissed.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("#catch_execption",""+e);
                        // Each catch dismisses the progress dialog before control reaches the
                        // shared showLoadFailDialog call after the try.
                        NetworkDialogHelper.dismissProgressDialog();
                    } catch (IOException | NullPointerException e) {
                        e.printStackTrace();
                        NetworkDialogHelper.dismissProgressDialog();
                        Log.e("catchexecption1",""+e);
                    }
                    showLoadFailDialog();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    showLoadFailDialog();
                    NetworkDialogHelper.dismissProgressDialog();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Stores the response in groups, each in its own try, so a bad value skips only the rest of
     * its group. Integer.valueOf throws NumberFormatException for a missing or non-numeric value.
     * For example, a non-numeric "AdCount" leaves AdCountBack, IsAdOnBack, AppOpenCount and the
     * OneSignal setup undone, while FirstInterstitialad and all later groups are still stored.
     */
    private void loadConfig() {
        try {

            NetworkDialogHelper.showProgressDialog(activity);
            // The file name and token are fixed strings passed to postToken. The call is
            // asynchronous, so the outer try only covers queueing it.
            apiService.postToken("com_Prireno_VideoPlayerNew.php", "Prireno_video_player_New").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // If the body is missing or not the expected JSON, the toast is shown and
                        // the request goes to the same retry dialog as a failed request.
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // getJSONObject throws when "NewVideoPlayer_Data" is missing. That
                            // case lands in the catch below, the same as an unreadable body.
                            configData = jsonObject.getJSONObject("NewVideoPlayer_Data");
                            Log.e("#apicall",String.valueOf(configData));
                        } catch (Exception e){
                            try {
                                Toast.makeText(activity, "No Response..", Toast.LENGTH_LONG).show();
                            }catch (Exception e1){
                                e1.printStackTrace();
                                return;
                            }
                            NetworkDialogHelper.dismissProgressDialog();
                            showLoadFailDialog();
                            return;
                        }
                        try {

                            // The Admob ID strings are stored before the app-open load below,
                            // which takes its unit id from AdPreferences.
                            AdPreferences.putString("IsAdmobID", configData.optString("IsAdmobID"));
                            AdPreferences.putString("AdmobAppOpen1", configData.optString("AdmobAppOpen1"));
                            AdPreferences.putString("AdmobAppOpen2", configData.optString("AdmobAppOpen2"));
                            AdPreferences.putString("AdmobAppOpen3", configData.optString("AdmobAppOpen3"));

                            try {
                                if (AdPreferences.getIsAppOpenShow() == 1) {
                                    // startTapped becomes true once the start button is tapped, so
                                    // no app-open load starts after the user has moved on.
                                    if (!AppOpenController.startTapped) {
                                        loadAppOpenAd(UP_SplashActivity.this);
                                    }
                                }
                            }catch (Exception e){
                               e.printStackTrace();
                            }
                            AdPreferences.putString("AdmobInterstitial1", configData.optString("AdmobInterstitial1"));
                            AdPreferences.putString("AdmobInterstitial2", configData.optString("AdmobInterstitial2"));
                            AdPreferences.putString("AdmobInterstitial3", configData.optString("AdmobInterstitial3"));
                            AdPreferences.putString("AdmobNative1", configData.optString("AdmobNative1"));
                            AdPreferences.putString("AdmobNative2", configData.optString("AdmobNative2"));
                            AdPreferences.putString("AdmobNative3", configData.optString("AdmobNative3"));
                            AdPreferences.putString("AdmobBanner1", configData.optString("AdmobBanner1"));
                            AdPreferences.putString("AdmobBanner2", configData.optString("AdmobBanner2"));
                            AdPreferences.putString("AdmobBanner3", configData.optString("AdmobBanner3"));
                        } catch (Exception e){
                            // failCount survives across loadConfig calls, so this branch needs two
                            // failing responses. The first failure leaves it at 1; the second
                            // brings it to 2, then resets it to 0 and marks isReady.
                            failCount++;
                            Log.e("#eeee",e.getMessage());
                            Toast.makeText(activity, "No Data Found..", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                            if (failCount == 2) {
                                failCount = 0;
                                isReady=true;
                                // configData parsed fine on this path, so the custom list is still
                                // fetched when IsCustomAdShow is 1. A non-numeric value here
                                // throws out of this catch to the outer handler, which skips
                                // everything after it in onResponse.
                                if (Integer.valueOf(configData.optString("IsCustomAdShow")) == 1) {
                                    customAdService = ApiClientProvider.getClientForUrl(AdPreferences.getCustomLink()).create(AdApiService.class);
                                    loadCustomApps();
                                }
                                // isReady was just set true, so the else branch never runs from
                                // here. The button shows at once when isAdShowing is set, and in
                                // any case after 5000 ms.
                                if (isReady) {
                                    if (isAdShowing){
                                        startButton.setVisibility(View.VISIBLE);
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startButton.setVisibility(View.VISIBLE);
                                        }
                                    }, 5000);
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startButton.setVisibility(View.VISIBLE);
                                        }
                                    }, 6000);
                                }
                            }
                        }
                        try {
                            // Each value is parsed as an integer in order. A key stored before a
                            // failing one keeps its new value.
                            AdPreferences.putInt("FirstInterstitialad", Integer.valueOf(configData.optString("FirstInterstitialad")));
                            AdPreferences.putInt("AdCount", Integer.valueOf(configData.optString("AdCount")));
                            AdPreferences.putInt("AdCountBack", Integer.valueOf(configData.optString("AdCountBack")));
                            AdPreferences.putInt("IsAdOnBack", Integer.valueOf(configData.optString("IsAdOnBack")));
                            AdPreferences.putInt("AppOpenCount", Integer.valueOf(configData.optString("AppOpenCount")));
                            AdPreferences.putString("Onesignal_ID",configData.optString("Onesignal_ID"));
                            // OneSignal is initialised with this activity and then given the id
                            // from AdPreferences.getOneSignalId(), after Onesignal_ID has been
                            // stored above.
                            OneSignal.initWithContext(UP_SplashActivity.this);
                            Log.e("#oneSign",configData.optString("Onesignal_ID"));
                            Log.e("#oneSign11",AdPreferences.getOneSignalId());
                            OneSignal.setAppId(AdPreferences.getOneSignalId());
                        } catch (Exception e){
                            Log.e("#cattt",e.getMessage());
                            e.printStackTrace();
                        }
                        try {
                            // IsCustomAdShow is stored here, and it is also parsed again straight
                            // from configData further down to decide whether loadCustomApps runs.
                            AdPreferences.putInt("IsCustomAdShow", Integer.valueOf(configData.optString("IsCustomAdShow")));
                            AdPreferences.putInt("IsAdShow", Integer.valueOf(configData.optString("IsAdShow")));
                            AdPreferences.putInt("IsIntroShow", Integer.valueOf(configData.optString("IsIntroShow")));
                            AdPreferences.putInt("IsAppopenShow", Integer.valueOf(configData.optString("IsAppopenShow")));
                            AdPreferences.putInt("InterstitialLoader", Integer.valueOf(configData.optString("InterstitialLoader")));
                            AdPreferences.putInt("InterstitialSecond", Integer.valueOf(configData.optString("InterstitialSecond")));
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            // Updatedialog is stored here, ahead of the
                            // AdPreferences.getUpdateDialog() check that isUpdateVersion makes
                            // later in this response.
                            AdPreferences.putInt("Updatedialog", Integer.valueOf(configData.optString("Updatedialog")));
                            AdPreferences.putString("Updateappversion", configData.optString("Updateappversion"));
                            AdPreferences.putString("NativeBGColor", configData.optString("NativeBGColor"));
                            AdPreferences.putString("NativeButtonColor", configData.optString("NativeButtonColor"));
                            AdPreferences.putString("publication", configData.optString("Publication"));
                            AdPreferences.putString("privacy", configData.optString("Privacy"));

                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            // Customlink is stored here, before the custom client is built from
                            // AdPreferences.getCustomLink() further down in this response.
                            AdPreferences.putString("Customlink", configData.optString("Customlink"));
                            AdPreferences.putString("Customphpfile", configData.optString("Customphpfile"));
                            AdPreferences.putString("Download_btn", configData.optString("Download_btn"));
                            AdPreferences.putInt("Rate_btn", Integer.valueOf(configData.optString("Rate_btn")));
                            AdPreferences.putInt("IsMainScreenNativeAd", Integer.valueOf(configData.optString("IsMainScreenNativeAd")));
                            AdPreferences.putInt("IsInterstialSwipeAd", Integer.valueOf(configData.optString("IsInterstialSwipeAd")));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            AdPreferences.putInt("videoplayergrid_1", Integer.valueOf(configData.optString("videoplayergrid_1")));
                            AdPreferences.putInt("videoplayergrid_2", Integer.valueOf(configData.optString("videoplayergrid_2")));
                            AdPreferences.putInt("videoplayergrid_3", Integer.valueOf(configData.optString("videoplayergrid_3")));
                            AdPreferences.putInt("videoact_2Grid", Integer.valueOf(configData.optString("videoact_2Grid")));
                            AdPreferences.putInt("videoact_list", Integer.valueOf(configData.optString("videoact_list")));
                            AdPreferences.putInt("videoact_3Grid", Integer.valueOf(configData.optString("videoact_3Grid")));
                            AdPreferences.putInt("videoact_3Grid_", Integer.valueOf(configData.optString("videoact_3Grid_")));

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            AdPreferences.putInt("gallery_Grid_3", Integer.valueOf(configData.optString("gallery_Grid_3")));
                            AdPreferences.putInt("gallery_Grid_1", Integer.valueOf(configData.optString("gallery_Grid_1")));
                            AdPreferences.putInt("gallery_image_2Grid", Integer.valueOf(configData.optString("gallery_image_2Grid")));
                            AdPreferences.putInt("gallery_image_3Grid", Integer.valueOf(configData.optString("gallery_image_3Grid")));
                            AdPreferences.putInt("music_allSong", Integer.valueOf(configData.optString("music_allSong")));
                            AdPreferences.putInt("music_albumsong", Integer.valueOf(configData.optString("music_albumsong")));
                            AdPreferences.putInt("music_artistsong", Integer.valueOf(configData.optString("music_artistsong")));
                            AdPreferences.putInt("music_playlistsong", Integer.valueOf(configData.optString("music_playlistsong")));
                            AdPreferences.putInt("music_songlist", Integer.valueOf(configData.optString("music_songlist")));

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            AdPreferences.putInt("ImageSwipeCount", Integer.valueOf(configData.optString("ImageSwipeCount")));
                            AdPreferences.putInt("theme_list", Integer.valueOf(configData.optString("theme_list")));
                            AdPreferences.putInt("download_list", Integer.valueOf(configData.optString("download_list")));
                            AdPreferences.putInt("history_Grid3", Integer.valueOf(configData.optString("history_Grid3")));
                            AdPreferences.putInt("history_Grid2", Integer.valueOf(configData.optString("history_Grid2")));
                            AdPreferences.putInt("history_list", Integer.valueOf(configData.optString("history_list")));

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            // A single try covers every assignment, so the first missing or
                            // non-numeric value stops the block. Fields before it take new values
                            // and fields after it keep their old ones. For example, a non-numeric
                            // "gallery_Grid_3" lets the seven video fields update, but the
                            // gallery, swipe, music, theme, download and history fields stay as
                            // they were. Keys map to differently named fields, such as
                            // "theme_list" to adInterval.
                            AdConfig.listAdInterval = Integer.valueOf(configData.optString("videoplayergrid_1"));
                            AdConfig.grid2AdInterval = Integer.valueOf(configData.optString("videoplayergrid_2"));
                            AdConfig.gridAdInterval = Integer.valueOf(configData.optString("videoplayergrid_3"));
                            AdConfig.gridSpacing = Integer.valueOf(configData.optString("videoact_2Grid"));
                            AdConfig.linearSpacing = Integer.valueOf(configData.optString("videoact_list"));
                            AdConfig.videoSpacing = Integer.valueOf(configData.optString("videoact_3Grid"));
                            AdConfig.altGridSpacing = Integer.valueOf(configData.optString("videoact_3Grid_"));

                            AdConfig.galleryGridAdInterval = Integer.valueOf(configData.optString("gallery_Grid_3"));
                            AdConfig.galleryListAdInterval = Integer.valueOf(configData.optString("gallery_Grid_1"));
                            AdConfig.twoColumnAdInterval = Integer.valueOf(configData.optString("gallery_image_2Grid"));
                            AdConfig.threeColumnAdInterval = Integer.valueOf(configData.optString("gallery_image_3Grid"));
                            AdConfig.swipeAdInterval = Integer.valueOf(configData.optString("ImageSwipeCount"));

                            AdConfig.musicAllSong = Integer.valueOf(configData.optString("music_allSong"));
                            AdConfig.musicAlbumSong = Integer.valueOf(configData.optString("music_albumsong"));
                            AdConfig.musicArtistSong = Integer.valueOf(configData.optString("music_artistsong"));
                            AdConfig.musicPlaylistSong = Integer.valueOf(configData.optString("music_playlistsong"));
                            AdConfig.musicSongList = Integer.valueOf(configData.optString("music_songlist"));

                            AdConfig.adInterval = Integer.valueOf(configData.optString("theme_list"));
                            AdConfig.downloaderAdInterval = Integer.valueOf(configData.optString("download_list"));
                            AdConfig.historyGridAdInterval = Integer.valueOf(configData.optString("history_Grid3"));
                            AdConfig.historyGrid2AdInterval = Integer.valueOf(configData.optString("history_Grid2"));
                            AdConfig.historyList = Integer.valueOf(configData.optString("history_list"));
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        // The presence check of the Admob IDs has no effect on the flow.
                        if (!configData.optString("IsAdmobID").isEmpty() &&
                                !configData.optString("AdmobAppOpen1").isEmpty() &&
                                !configData.optString("AdmobAppOpen2").isEmpty() &&
                                !configData.optString("AdmobAppOpen3").isEmpty() &&
                                !configData.optString("AdmobInterstitial1").isEmpty() &&
                                !configData.optString("AdmobInterstitial2").isEmpty() &&
                                !configData.optString("AdmobInterstitial3").isEmpty() &&
                                !configData.optString("AdmobNative1").isEmpty() &&
                                !configData.optString("AdmobNative2").isEmpty() &&
                                !configData.optString("AdmobNative3").isEmpty() &&
                                !configData.optString("AdmobBanner1").isEmpty() &&
                                !configData.optString("AdmobBanner2").isEmpty() &&
                                !configData.optString("AdmobBanner3").isEmpty()){

                        }
                        try {
                            // All checks here share one try, so a non-numeric IsCustomAdShow also
                            // skips the Download_btn, native and update checks. The custom link is
                            // read after the Customlink group above has run.
                            if (Integer.valueOf(configData.optString("IsCustomAdShow")) == 1) {
                                customAdService = ApiClientProvider.getClientForUrl(AdPreferences.getCustomLink()).create(AdApiService.class);
                                loadCustomApps();
                            }
                            // The AppUtils fields change only when the flag is exactly 1.
                            // Otherwise they keep whatever values they held before.
                            if (Integer.valueOf(configData.optString("Download_btn")) == 1) {
                                AppUtils.gridColumns = 101;
                            }
                            if (Integer.valueOf(configData.optString("IsMainScreenNativeAd")) == 1) {
                                AppUtils.listColumns = 102;
                            }

                            // Must be set before isUpdateVersion runs, because that method reads
                            // this static instead of taking the list as a parameter.
                            updateVersions = configData.optString("Updateappversion");
                            // Because of the short-circuit, isUpdateVersion runs only when
                            // Updatedialog is 1. The 17 passed in is compared as text against the
                            // comma-separated list.
                            if (Integer.valueOf(configData.optString("Updatedialog")) == 1 && isUpdateVersion(17)){
                                Log.e("#Updatedialog",configData.optString("Updatedialog"));
                                Log.e("#ver",String.valueOf(17));
                                // The store listing address is built from this app's package name,
                                // so it points at whatever package is installed.
                                String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                                showUpdateDialog(url);

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Reached even when some settings groups failed, because each group
                        // catches its own exception.
                        isReady=true;
                        // Ad loading starts only after every unit id and flag above has been
                        // stored.
                        AdManager.loadInterstitial();
                        AdManager.loadNativeAd(activity);
                        AdManager.loadBanner(activity);
                        AdManager.loadNativeBanner(activity);

                        NetworkDialogHelper.dismissProgressDialog();
                        // This mirrors the reveal in the failCount branch. An immediate show
                        // happens when isAdShowing is set, and a 5000 ms fallback is always
                        // posted.
                        if (isReady) {
                            if (isAdShowing){
                                startButton.setVisibility(View.VISIBLE);
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startButton.setVisibility(View.VISIBLE);
                                }
                            }, 5000);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startButton.setVisibility(View.VISIBLE);
                                }
                            }, 6000);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network and conversion failures go to the retry dialog, where retryCount
                    // limits how many reloads are offered.
                    showLoadFailDialog();
                    Log.e("#catch_onFailure",call.toString());
                    NetworkDialogHelper.dismissProgressDialog();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the stored Updatedialog flag is 1 and currentVersionCode appears in
     * updateVersions as an exact comma-separated token. For example, "15,17,20" splits into 15, 17
     * and 20 and matches 17. "15, 17" gives " 17", which does not match because tokens are not
     * trimmed.
     */
    private static boolean isUpdateVersion(int currentVersionCode) {
        if (AdPreferences.getUpdateDialog() == 1) {
            String versions = updateVersions;
            Log.e("#versions",versions);
            String currentVersionStr = String.valueOf(17);
            Log.e("#versions1",currentVersionStr);

            String[] versionArray = versions.split(",");

            try {
                // The comparison uses currentVersionCode as text. currentVersionStr above only
                // feeds the log.
                return Arrays.asList(versionArray).contains("" + currentVersionCode);
            } catch (Exception e) {
                Log.e("#Exception", String.valueOf(e));
                e.printStackTrace();
            }

            return false;
        }
        return false;
    }



    /**
     * Each tap on the dialog's button counts one retry. From 0, the first tap makes it 1 and calls
     * loadConfig again. If that fails too, the second tap makes it 2, resets it to 0, sets isReady
     * and schedules the start button, so the user goes on with whatever settings were stored
     * before.
     */
    private void showLoadFailDialog() {

        // The button is looked up inside onDialogShown, where the helper passes in the dialog that
        // is being shown.
        NetworkDialogHelper.showDialogWithCallback(
                activity,
                R.layout.new_vdpre_ot_dilog_loadfail,
                new NetworkDialogHelper.DialogReadyListener() {
                    @Override
                    public void onDialogShown(AlertDialog dialog) {
                        TextView btappOk = dialog.findViewById(R.id.btappOk);
                        btappOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                retryCount++;

                                // The native URL and the default client are rebuilt on every tap,
                                // as in onCreate, before either branch below runs.
                                baseUrl = stringFromJNI();
                                apiService = ApiClientProvider.getDefaultClient().create(AdApiService.class);
                                if (retryCount == 2) {
                                    retryCount = 0;
                                    isReady=true;
                                    if (isAdShowing){
                                        startButton.setVisibility(View.VISIBLE);
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startButton.setVisibility(View.VISIBLE);
                                        }
                                    }, 5000);
                                } else {
                                    loadConfig();
                                }
                            }
                        });
                    }
                }
        );
    }
    /**
     * True from onAdLoaded until the ad is dismissed or fails to show.
     */
    private boolean isAppOpenLoaded() {
        return appOpenAd != null ;
    }
    /**
     * Shows a dialog the user cannot cancel, whose update image opens the given link with
     * ACTION_VIEW. The dialog closes after the launch, and also when no app can handle the intent.
     * With a null link it closes and shows a toast instead.
     */
    public void showUpdateDialog(String availableUpdateLink) {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);
        ImageView update = view.findViewById(R.id.update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    if (availableUpdateLink != null) {
                        Uri uri = Uri.parse(availableUpdateLink);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "try again..", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } catch (ActivityNotFoundException e) {
                    dialog.dismiss();
                }
            }
        });
        dialog.create();
        dialog.show();
        // The window is sized after show(), so the full-width layout and transparent background
        // apply to the dialog on screen.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    @SuppressLint({"WrongConstant", "MissingPermission"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vdp_activity_splash);
        try {
            // A VmPolicy built with no detect calls checks nothing, so this replaces any VM policy
            // set earlier with one that reports nothing.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // activity and the views are assigned before loadConfig is queued, because its
            // callbacks use activity and startButton.
            activity = this;
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            startButton = findViewById(R.id.btnGetStart);

            analytics = FirebaseAnalytics.getInstance(this);
            // Without a network the client is still built but no request is sent. isReady stays
            // false, so a later tap on start sends the config request.
            if (NetworkDialogHelper.isNetworkAvailable(this)) {
                baseUrl = stringFromJNI();
                Log.e("#BASE_URL",stringFromJNI());
                apiService = ApiClientProvider.getDefaultClient().create(AdApiService.class);
                loadConfig();
            } else {
                baseUrl = stringFromJNI();
                apiService = ApiClientProvider.getDefaultClient().create(AdApiService.class);
            }
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Set first, so an app-open ad that finishes loading after this tap is not
                        // shown.
                        AppOpenController.startTapped = true;
                        if (isReady) {

                            // The routing below runs in onComplete, so the next screen opens only
                            // when AdManager fires that callback.
                            AdManager.showInterstitialWithLoading(activity, new AdManager.AdCallback() {
                                @Override
                                public void onComplete() {

                                    // With IsIntroShow at 1, the first tap ever opens
                                    // UP_PrivacyActivity and records "introonetimenew". Later taps
                                    // go through the same API-level check as the other branches.
                                    if (AdPreferences.getIsIntroShow() == 1) {
                                        // "prefs" and "noti" are separate preference files, so the
                                        // intro flag and the notification flag are stored apart.
                                        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                                        boolean isFirstOpenApp = prefs.getBoolean("introonetimenew", false);
                                        if (!isFirstOpenApp) {
                                            SharedPreferences.Editor prefsEditor = prefs.edit();
                                            prefsEditor.putBoolean("introonetimenew", true);
                                            // commit writes synchronously, so the flag is saved
                                            // before the next activity starts.
                                            prefsEditor.commit();
                                            Intent i = new Intent(activity, UP_PrivacyActivity.class);
                                            startActivity(i);
                                        } else {
                                            // TIRAMISU is API 33. Below it the dashboard opens
                                            // directly; from it on, the first pass opens
                                            // Notification_activity once.
                                            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                                Intent i = new Intent(activity, UP_DashboardActivity.class);
                                                startActivity(i);
                                            } else {
                                                SharedPreferences pref = getSharedPreferences("noti", MODE_PRIVATE);
                                                // The same key as the other two paths, so the stop
                                                // is shown once whichever path runs.
                                                boolean isnotification = pref.getBoolean("notification_onetime", false);
                                                if (isnotification) {
                                                    Intent i = new Intent(activity, UP_DashboardActivity.class);
                                                    startActivity(i);
                                                } else {
                                                    SharedPreferences.Editor editor = pref.edit();
                                                    editor.putBoolean("notification_onetime", true);
                                                    editor.commit();
                                                    Intent i = new Intent(activity, Notification_activity.class);
                                                    startActivity(i);
                                                }
                                            }

                                        }
                                    } else if (AdPreferences.getIsIntroShow() == 0) {
                                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                            Intent i = new Intent(activity, UP_DashboardActivity.class);
                                            startActivity(i);
                                        } else {
                                            SharedPreferences pref = getSharedPreferences("noti", MODE_PRIVATE);
                                            boolean isnotification = pref.getBoolean("notification_onetime", false);
                                            if (isnotification) {
                                                Intent i = new Intent(activity, UP_DashboardActivity.class);
                                                startActivity(i);
                                            } else {
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.putBoolean("notification_onetime", true);
                                                editor.commit();
                                                Intent i = new Intent(activity, Notification_activity.class);
                                                startActivity(i);
                                            }
                                        }
                                    } else {
                                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                            Intent i = new Intent(activity, UP_DashboardActivity.class);
                                            startActivity(i);
                                        } else {
                                            SharedPreferences pref = getSharedPreferences("noti", MODE_PRIVATE);
                                            boolean isnotification = pref.getBoolean("notification_onetime", false);
                                            if (isnotification) {
                                                Intent i = new Intent(activity, UP_DashboardActivity.class);
                                                startActivity(i);
                                            } else {
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.putBoolean("notification_onetime", true);
                                                editor.commit();
                                                Intent i = new Intent(activity, Notification_activity.class);
                                                startActivity(i);
                                            }
                                        }
                                    }
                                    // Finishing removes the splash from the back stack, so Back
                                    // from the next screen does not return here.
                                    finish();
                                }
                            });
                        } else {
                            // When the config is not ready, the tap rebuilds the client and
                            // requests the config again instead of moving on.
                            baseUrl = stringFromJNI();
                            apiService = ApiClientProvider.getDefaultClient().create(AdApiService.class);
                            loadConfig();
                            return;
                        }
                    } catch (Exception e) {
                        // Any exception in the tap handler sends the user to the dashboard and
                        // closes the splash.
                        Intent i = new Intent(activity, UP_DashboardActivity.class);
                        startActivity(i);
                        finish();
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e){
            e.printStackTrace();
            Log.e("#exx_splash",e.getMessage());
        }

    }
    /**
     * At most one app-open ad is held at a time. The call returns early while isAdShowing is set
     * or appOpenAd is non-null.
     */
    public void loadAppOpenAd(Context context)
    {
        try {
            if (isAdShowing || isAppOpenLoaded())
            {
                return;
            }
            // The unit id comes from AdPreferences.getAdmobAppOpen1(), which loadConfig stores
            // before it calls this method.
            AdRequest adRequest = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context,
                    AdPreferences.getAdmobAppOpen1(),
                    adRequest,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.e("#0aofasil", loadAdError.getMessage());
                            // Clearing the flag lets the next call to loadAppOpenAd or
                            // showAppOpenAdIfAvailable try again.
                            isAdShowing = false;
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            Log.e("#0aoid", "Ad was loaded.");
                            // Storing the ad makes isAppOpenLoaded return true, which blocks
                            // further loads until the ad is used.
                            appOpenAd = ad;
                            isAdShowing = false;
                            if(!AppOpenController.startTapped) {
                                // showAppOpenAdIfAvailable finds the stored ad and shows it
                                // directly, so this call does not loop back into another load.
                                showAppOpenAdIfAvailable();
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void showAppOpenAdIfAvailable() {
        try {
            Log.e("#0nActivityResumed","showAdIfAvailable");
            // When no ad is held, this starts a load instead of showing. That load shows the ad
            // itself on arrival unless startTapped is set.
            if (isAdShowing || !isAppOpenLoaded()) {
                loadAppOpenAd(UP_SplashActivity.this);
                return;
            }
            // The callback is attached before show(), so the showed, failed and dismissed events
            // update isAdShowing and appOpenAd.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing both lets a later call load a fresh ad.
                            appOpenAd = null;
                            isAdShowing = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad that cannot show is dropped, so the next load is not skipped.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // isAdShowing is static, so this also holds back loadAppOpenAd and
                            // switches the start button to immediate display in loadConfig.
                            isAdShowing = true;
                        }
                    });
            appOpenAd.show(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
