/*
 * Opens outside pages through ACTION_VIEW. Rate uses the Play Store details address built from
 * this app's package name. Privacy and more-apps use links read from AdPreferences. Share sends
 * the store address as plain text through a chooser.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * The dashboard's outside links: this app's store page, the Privacy and Publication links from the
 * config, and a share of the store link.
 */
public class AppLinks {

    static String storeLink(Activity activity) {
        // Appends getPackageName() as the id parameter, so the link always points at the installed
        // app's own listing.
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    public static void openRate(Activity activity) {
        open(activity, storeLink(activity));
    }

    public static void openPrivacy(Activity activity) {
        open(activity, AdPreferences.getPrivacy());
    }

    public static void openMoreApps(Activity activity) {
        open(activity, AdPreferences.getPublication());
    }

    public static void openShare(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, storeLink(activity));
        // The chooser lets the user pick the target app each time instead of using a default.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * If no app can handle the link, ActivityNotFoundException is caught and logged, and the user
     * sees nothing.
     */
    static void open(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
