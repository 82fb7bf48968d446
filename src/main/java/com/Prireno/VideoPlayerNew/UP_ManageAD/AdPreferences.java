/*
 * Wraps one private SharedPreferences file named "SharedPref" as app-wide settings for ads, links,
 * colours and a stored background image. initPrefs must run once before any other method, because
 * it fills the two static fields that every put and get reads; until then both are null and any
 * call throws NullPointerException. Writers go through putInt and putString using the same key
 * strings the getters read. Each getter supplies its own default for a key that was never written.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.Prireno.VideoPlayerNew.UP_Videocommon.UP_AppController;

public class AdPreferences {
    /**
     * The one editor shared by both put methods. It is reused rather than created per call, and
     * only initPrefs assigns it.
     */
    public static SharedPreferences.Editor editor = null;
    public static SharedPreferences prefs = null;

    /**
     * Opens the file through the application-wide context from UP_AppController, so it does not
     * depend on any activity's lifetime. Calling it again replaces both fields with fresh objects
     * for the same file.
     */
    public static void initPrefs() {
        prefs = UP_AppController.getInstance().getSharedPreferences("SharedPref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * getter called right after sees the new value. For example, putInt("AdCount", 5) followed by
     * getAdCount() gives 5.
     */
    public static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Defaults to 3 when the key has never been written; getAdCountBack and getAppOpenCount use
     * the same default.
     */
    public static int getAdCount() {
        return prefs.getInt("AdCount", 3);
    }

    public static int getAdCountBack() {
        return prefs.getInt("AdCountBack", 3);
    }

    public static int getAppOpenCount() {
        return prefs.getInt("AppOpenCount", 3);
    }

    /**
     * The Is... values are ints used as on/off switches. Most default to 1, while getIsIntroShow
     * and getUpdateDialog default to 0.
     */
    public static int getIsAdShow() {
        return prefs.getInt("IsAdShow", 1);
    }

    public static int getIsAppOpenShow() {
        return prefs.getInt("IsAppopenShow", 1);
    }

    public static int getIsCustomAdShow() {
        return prefs.getInt("IsCustomAdShow", 1);
    }

    public static int getIsAdOnBack() {
        return prefs.getInt("IsAdOnBack", 1);
    }

    /**
     * Each key string must match the writer's spelling exactly, including casing such as
     * "FirstInterstitialad"; a mismatch quietly yields the default.
     */
    public static int getFirstInterstitialAd() {
        return prefs.getInt("FirstInterstitialad", 1);
    }

    public static int getIsIntroShow() {
        return prefs.getInt("IsIntroShow", 0);
    }

    public static int getIsMainScreenNativeAd() {
        return prefs.getInt("IsMainScreenNativeAd", 1);
    }

    /**
     * Ad unit ids default to an empty string, so a caller cannot tell an unset id from one stored
     * as empty.
     */
    public static String getAdmobBanner1() {
        return prefs.getString("AdmobBanner1", "");
    }

    public static String getAdmobBanner2() {
        return prefs.getString("AdmobBanner2", "");
    }

    public static String getAdmobBanner3() {
        return prefs.getString("AdmobBanner3", "");
    }

    public static String getAdmobInterstitial1() {
        return prefs.getString("AdmobInterstitial1", "");
    }

    public static String getAdmobInterstitial2() {
        return prefs.getString("AdmobInterstitial2", "");
    }

    public static String getAdmobInterstitial3() {
        return prefs.getString("AdmobInterstitial3", "");
    }

    public static String getAdmobNative1() {
        return prefs.getString("AdmobNative1", "");
    }

    public static String getAdmobNative2() {
        return prefs.getString("AdmobNative2", "");
    }

    public static String getAdmobNative3() {
        return prefs.getString("AdmobNative3", "");
    }

    public static String getAdmobAppOpen1() {
        return prefs.getString("AdmobAppOpen1", "");
    }

    public static String getAdmobAppOpen2() {
        return prefs.getString("AdmobAppOpen2", "");
    }

    public static String getAdmobAppOpen3() {
        return prefs.getString("AdmobAppOpen3", "");
    }

    public static int getRateButton() {
        return prefs.getInt("Rate_btn", 1);
    }

    public static int getInterstitialLoader() {
        return prefs.getInt("InterstitialLoader", 1);
    }

    /**
     * Defaults to 2000 when unset.
     */
    public static int getInterstitialSecond() {
        return prefs.getInt("InterstitialSecond", 2000);
    }

    public static boolean isRateUs() {
        return prefs.getBoolean("isRateUs", false);
    }

    public static int getIsInterstitialSwipeAd() {
        return prefs.getInt("IsInterstialSwipeAd", 1);
    }

    /**
     * Unlike the other string getters, this defaults to "0" rather than an empty string.
     */
    public static String getAdmobId() {
        return prefs.getString("IsAdmobID", "0");
    }

    public static String getPrivacy() {
        return prefs.getString("privacy", "");
    }

    public static String getPublication() {
        return prefs.getString("publication", "");
    }

    public static String getOneSignalId() {
        return prefs.getString("Onesignal_ID", "");
    }

    /**
     * Defaults to a file name instead of an empty string.
     */
    public static String getCustomPhpFile() {
        return prefs.getString("Customphpfile", "custom_ad_list.php");
    }

    public static int getUpdateDialog() {
        return prefs.getInt("Updatedialog", 0);
    }

    /**
     * Colours are stored as hex strings with "#4285f4" and "#FFFFFF" as defaults; the caller does
     * the parsing.
     */
    public static String getNativeButtonColor() {
        return prefs.getString("NativeButtonColor", "#4285f4");
    }

    public static String getNativeBgColor() {
        return prefs.getString("NativeBGColor", "#FFFFFF");
    }

    public static String getCustomLink() {
        return prefs.getString("Customlink", "");
    }

    public static String getFolderName() {
        return prefs.getString("folderName", "");
    }

    /**
     * Reads an image stored as Base64 text under "background". Base64.decode throws
     * IllegalArgumentException on malformed text, and decodeByteArray returns null when the bytes
     * are not an image, so callers must allow for a null bitmap.
     */
    public static Bitmap getBackgroundBitmap() {
        byte[] bytes = Base64.decode(prefs.getString("background", ""), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static int getBackgroundPosition() {
        return prefs.getInt("backgroundPosition", 0);
    }
}
