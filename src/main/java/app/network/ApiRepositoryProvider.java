/*
 * Hands out one lazily created ApiRepository and records the caller's Activity weakly; its
 * instance and Activity are held in its own static fields, separate from those behind
 * ApiRepository.getInstance.
 */
package app.network;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ApiRepositoryProvider {
    private static WeakReference<Activity> activity;
    private static ApiRepository instance;

    public static ApiRepository getInstance(Activity activity_) {
        if (instance == null) {
            instance = new ApiRepository ();
        }
        activity = new WeakReference<>(activity_);
        return instance;
    }

}
