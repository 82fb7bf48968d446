/*
 * Shows an app-open ad when the whole app returns to the foreground, and tries to keep one such ad
 * preloaded. The process lifecycle's ON_START drives showAdIfAvailable. The activity callbacks
 * track the current activity and count started activities to find real trips to the background,
 * which increment backgroundCount. loadAd picks request types by AdPreferences.getAdmobId() and
 * walks up to three ad unit IDs in order, with the static loadAttempts holding the position in
 * that chain. A loaded ad stays in appOpenAd until it is dismissed or fails to show, and then the
 * next one is requested.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.Prireno.VideoPlayerNew.UP_Videocommon.UP_AppController;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenController implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Application object used for every ad load and the object the activity callbacks are
     * registered on.
     */
    private final UP_AppController appController;
    private AppOpenAd appOpenAd = null;
    /**
     * Last callback built by loadAd. Fallback loads inside any callback pass this field's value at
     * that moment, so a newer callback from a later loadAd call receives the later results.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Activity used for the keyguard lookup and to show the ad. It becomes null after any activity
     * is destroyed, until another starts or resumes.
     */
    private Activity currentActivity;
    /**
     * Position in the three-unit fallback chain: 0 means no chain is running, and 1 or 2 mean unit
     * two or unit three was requested. It is static, so every instance shares it.
     */
    public static int loadAttempts = 0;
    /**
     * Becomes true once the ad is on screen and false on dismissal; while it is true,
     * showAdIfAvailable shows nothing.
     */
    private static boolean isAdShowing = false;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; 0 means no activity of
     * the app is visible.
     */
    private int startedActivityCount = 0;
    /**
     * Whether the most recently stopped activity stopped for a configuration change such as
     * rotation, so that stop and the restart after it are not treated as leaving or entering the
     * app.
     */
    private boolean changingConfigurations = false;
    /**
     * Real trips to the background since the process started. showAdIfAvailable tests it against
     * the show step from AdPreferences.
     */
    public static int backgroundCount = 0;
    /**
     * Holds "foreground" or "background", updated from the started-activity count.
     */
    public static String appState = "foreground";

    /**
     * Becomes true when the app goes to the background and is cleared, with a log, on the next
     * activity resume.
     */
    public static boolean wasInBackground = false;
    public static  boolean startTapped = false;

    /**
     * Each new instance registers itself for both the activity callbacks and the process
     * lifecycle, so two instances would each receive every event.
     */
    public AppOpenController(UP_AppController appController) {
        this.appController = appController;
        appController.registerActivityLifecycleCallbacks(this); // activity event
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(this); // app lifecycle
    }

    /**
     * Plain AdMob request, used by IDs "1", "2" and "3" for some or all units.
     */
    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Ad Manager request; ID "0" uses it for all three units, ID "1" for units two and three, and
     * ID "2" for unit three.
     */
    private com.google.android.gms.ads.admanager.AdManagerAdRequest buildAdManagerRequest() {
        return new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build();
    }

    /**
     * Starts a load only when no ad is held and no fallback chain is running. IDs other than "0"
     * to "3" load nothing. An exception thrown inside, such as from a null network ID, is printed
     * and swallowed.
     */
    public void loadAd() {
        try {
            if (!isAdLoaded()) {
                // ID "0": every unit in the chain is requested with an Ad Manager request.
                if (AdPreferences.getAdmobId().equals("0")) {
                    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Trace: unit one fails with loadAttempts 0, so it becomes 1 and unit
                            // two is requested. That failure makes it 2 and unit three is
                            // requested. A third failure finds 2, resets it to 0 and stops, so the
                            // next loadAd call starts again at unit one.
                            if (loadAttempts == 2) {
                                loadAttempts = 0;
                                return;
                            }
                            loadAttempts++;
                            if (loadAttempts == 1) {
                                Log.e("#0adopn_appman_2", String.valueOf(loadAttempts));
                                AppOpenAd.load(appController, AdPreferences.getAdmobAppOpen2(), buildAdManagerRequest(),
                                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                            }
                            if (loadAttempts == 2) {
                                Log.e("#0adopn_appman_3", String.valueOf(loadAttempts));
                                AppOpenAd.load(appController, AdPreferences.getAdmobAppOpen3(), buildAdManagerRequest(),
                                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                            }
                        }


                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            Log.e("#0adopn_loadd00", String.valueOf(ad));
                            // Success at any step resets the chain and stores the ad, after which
                            // isAdLoaded returns true.
                            loadAttempts = 0;
                            appOpenAd = ad;
                        }
                    };

                    // With a chain still in flight, the new callback is only stored and no second
                    // load starts.
                    if (loadAttempts == 0) {
                        Log.e("#0adopn_appman_1", String.valueOf(AdPreferences.getAdmobAppOpen1()));
                        AppOpenAd.load(appController, AdPreferences.getAdmobAppOpen1(), buildAdManagerRequest(),
                                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }
                }
                // ID "1": unit one uses a plain AdMob request and the two fallbacks use Ad Manager
                // requests; failure handling matches the ID "0" branch.
                if (AdPreferences.getAdmobId().equals("1")) {
                    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            if (loadAttempts == 2) {
                                loadAttempts = 0;
                                return;
                            }
                            loadAttempts++;
                            if (loadAttempts == 1) {
                                Log.e("#0adopn_appman_2", String.valueOf(loadAttempts));
                                AppOpenAd.load(appController, AdPreferences.getAdmobAppOpen2(), buildAdManagerRequest(),
                                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                            }
                            if (loadAttempts == 2) {
                                Log.e("#0adopn_appman_3", String.valueOf(loadAttempts));
                                AppOpenAd.load(appController, AdPreferences.getAdmobAppOpen3(), buildAdManagerRequest(),
                                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                            }
                        }


                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            Log.e("#0adopn_loadd", String.valueOf(ad));
                            loadAttempts = 0;
                            appOpenAd = ad;
                        }
                    };

                    if (loadAttempts == 0) {
                        Log.e("#0adopn_admb_1", String.valueOf(loadAttempts));
                        AppOpenAd.load(
                                appController, AdPreferences.getAdmobAppOpen1(), buildAdRequest(),
                                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }
                }
                // ID "2": units one and two use plain AdMob requests and unit three an Ad Manager
                // request.
                if (AdPreferences.getAdmobId().equals("2")) {
                    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            if (loadAttempts == 2) {
                                loadAttempts = 0;
                                return;
                            }
                            loadAttempts++;
                            if (loadAttempts == 1) {
                                Log.e("#0adopn_admb_21", String.valueOf(loadAttempts));
                                AppOpenAd.load(appController, AdPreferences.getAdmobAppOpen2(), buildAdRequest(),
                                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                            }
                            if (loadAttempts == 2) {
                                Log.e("#0adopn_appman_31", String.valueOf(loadAttempts));
                                AppOpenAd.load(appController, AdPreferences.getAdmobAppOpen3(), buildAdManagerRequest(),
                                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                            }
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            loadAttempts = 0;
                            appOpenAd = ad;
                        }
                    };

                    if (loadAttempts == 0) {
                        Log.e("#0adopn_admb_2", String.valueOf(loadAttempts));
                        AppOpenAd.load(
                                appController, AdPreferences.getAdmobAppOpen1(), buildAdRequest(),
                                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }
                }
                // ID "3": all three units use plain AdMob requests.
                if (AdPreferences.getAdmobId().equals("3")) {
                    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            if (loadAttempts == 2) {
                                loadAttempts = 0;
                                return;
                            }
                            loadAttempts++;
                            if (loadAttempts == 1) {
                                Log.e("#0adopn_admb_22", String.valueOf(loadAttempts));
                                AppOpenAd.load(appController, AdPreferences.getAdmobAppOpen2(), buildAdRequest(),
                                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                            }
                            if (loadAttempts == 2) {
                                Log.e("#0adopn_admb_32", String.valueOf(loadAttempts));
                                AppOpenAd.load(appController, AdPreferences.getAdmobAppOpen3(), buildAdRequest(),
                                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                            }
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            loadAttempts = 0;
                            appOpenAd = ad;
                        }
                    };

                    if (loadAttempts == 0) {
                        Log.e("#0adopn_admb_3", String.valueOf(loadAttempts));
                        AppOpenAd.load(
                                appController, AdPreferences.getAdmobAppOpen1(), buildAdRequest(),
                                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }
                }
            }
        } catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * True from a successful load until the ad is dismissed or fails to show.
         */
        public boolean isAdLoaded () {
            return appOpenAd != null;
        }

        /**
         * Runs on each process ON_START. It shows the held ad only when none is on screen, the
         * screen is not locked and backgroundCount falls on the configured step. Otherwise, with
         * nothing loaded, it asks loadAd for one. A null currentActivity, or a step of zero from
         * the modulo, throws inside the try and is printed.
         */
        public void showAdIfAvailable () {
            try {
                Log.e("#0nActivityResumed", "showAdIfAvailable");
                if (!isAdShowing && isAdLoaded()) {
                    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad must be released before loadAd, which does nothing while an
                            // ad is held.
                            appOpenAd = null;
                            isAdShowing = false;
                            loadAd(); // Preload the next ad
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The held ad cannot show (e.g. it expired), so a fresh one is loaded.
                            appOpenAd = null;
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isAdShowing = true;
                        }
                    };

                    // Set before show so dismissal, failure and display reach the handlers above.
                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    // On a locked screen the ad stays loaded and is not shown, so the next
                    // foreground start tries again.
                    if (((KeyguardManager) currentActivity.getSystemService(Context.KEYGUARD_SERVICE))
                            .inKeyguardRestrictedInputMode()) {
                        isUnlocked = false;
                        Log.e("#0appopen_lock", "lock" + "-");
                    } else {
                        isUnlocked = true;
                        Log.e("#0appopen_unlock", "not_lock" + "-");
                        // Only every n-th return from background shows the ad
                        if (backgroundCount % AdPreferences.getAppOpenCount() == 0) {
                            Log.e("#0appopen_cmnt", backgroundCount % AdPreferences.getAppOpenCount() + "-");
                            Log.e("#0appopen_show", backgroundCount+"-"+AdPreferences.getAppOpenCount());
                            // Example with getAppOpenCount() returning 3: backgroundCount 0, 3 and
                            // 6 reach this call and 1, 2, 4 and 5 do not. A skipped ad stays held
                            // for a later start.
                            appOpenAd.show(currentActivity);
                        }
                    }
                } else {
                    // Reached when an ad is already showing or none is held; loadAd returns at
                    // once if one is held.
                    loadAd();
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Records whether the keyguard was off at the last show attempt. It is set only when an ad
         * was loaded and not showing.
         */
        boolean isUnlocked = false;

//        call when app will go on foreground (multiple times)
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart () {
            // ProcessLifecycleOwner sends ON_START when the app's first activity starts, so this
            // runs once per return to the foreground, not once per activity.
            showAdIfAvailable(); // Show ad when returning to foreground
        }

        @Override
        public void onActivityCreated (Activity activity,Bundle savedInstanceState){
        }



        @Override
        public void onActivityDestroyed (Activity activity){
            // Clears the reference whichever activity is destroyed; the next start or resume sets
            // it again.
            currentActivity = null;
        }

        @Override
        public void onActivityPaused (Activity activity){
        }

        @Override
        public void onActivityResumed (Activity activity){
            // Keeps the reference on the activity now in front, which the keyguard lookup and show
            // use.
            currentActivity = activity;
            if (wasInBackground) {
                Log.e("#0foreground", "app went to foreground"+backgroundCount);
                wasInBackground = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState (Activity activity, Bundle outState){
        }

        @Override
        public void onActivityStarted (Activity activity){
        currentActivity = activity;
        startedActivityCount++;
        // Only the first visible activity, outside a configuration change, marks the app as being
        // in the foreground.
        if (startedActivityCount == 1 && !changingConfigurations) {
            appState = "foreground";
        }

        }

        @Override
        public void onActivityStopped (Activity activity){
            // Remembered so the restart that follows a configuration change is not treated as
            // entering the foreground.
            changingConfigurations = activity.isChangingConfigurations();
            startedActivityCount--;
            // A count of 0 outside a configuration change is a real move to the background, and
            // only this path increments backgroundCount.
            if (startedActivityCount == 0 && !changingConfigurations) {
            backgroundCount++;
            Log.e("#0TAG", "background-"+backgroundCount);
            appState = "background";
            wasInBackground = true;
        }

        }
    }
