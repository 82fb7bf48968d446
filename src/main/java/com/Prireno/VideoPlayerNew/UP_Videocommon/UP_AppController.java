/*
 * Sets up shared ad and database state when the app process starts and watches every activity.
 * onCreate stores the instance, prepares AdPreferences and MediaManager's DatabaseHelper, then
 * registers itself for activity callbacks and starts MobileAds, creating the AppOpenController
 * once that finishes. Each resumed activity gets the no-internet dialog check and any stored
 * background bitmap, paused ones hide the dialog, and onTrimMemory counts trips to the background.
 */
package com.Prireno.VideoPlayerNew.UP_Videocommon;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.LinearLayout;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AppOpenController;
import com.Prireno.VideoPlayerNew.UP_ManageAD.MediaManager;
import com.Prireno.VideoPlayerNew.UP_ManageAD.NetworkDialogHelper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.gallery.model.DatabaseHelper;

public class UP_AppController extends Application implements Application.ActivityLifecycleCallbacks {
    public static AppOpenController appOpenController;
    public static UP_AppController instance;


    public static UP_AppController getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        System.out.println("AAA..." + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

        try {
            // A resumed activity without an llMain view makes linearLayout null and throws below;
            // the catch prints it and the activity keeps its own background.
            NetworkDialogHelper.showNoInternetDialog(activity);

            if (AdPreferences.getBackgroundBitmap() != null) {
                LinearLayout linearLayout = activity.findViewById(R.id.llMain);
                BitmapDrawable background = new BitmapDrawable(getResources(), AdPreferences.getBackgroundBitmap());
                linearLayout.setBackground(background);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            NetworkDialogHelper.hideNoInternetDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance and the MobileAds call below see this object.
        instance = this;

        AdPreferences.initPrefs();
        MediaManager.adHelper = new DatabaseHelper(getApplicationContext());


        // An unconfigured builder installs a VM policy with no checks enabled, replacing any
        // policy set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        registerActivityLifecycleCallbacks(this);



            MobileAds.initialize(instance, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    // appOpenController stays null in this class until ad initialization reports
                    // completion.
                    appOpenController = new AppOpenController(instance);
                }
            });

    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // UI_HIDDEN arrives when every activity of the app has left the screen, so this marks the
        // app as backgrounded for AppOpenController.
        if (level == TRIM_MEMORY_UI_HIDDEN) {

            AppOpenController.backgroundCount++;
            Log.e("#0TAG_trim", "app went to background-" + AppOpenController.backgroundCount);
            AppOpenController.wasInBackground = true;
        }
    }

}
