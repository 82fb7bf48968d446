/*
 * Drives the app's ads through the Google Mobile Ads SDK: banners, interstitials and native ads.
 * When the network ads are missing or fail, it shows custom ads built from
 * NetworkDialogHelper.customApps instead. Flags read from AdPreferences gate the show methods and
 * the first-step load methods, and getAdmobId decides whether each request is built with AdRequest
 * or AdManagerAdRequest. Loads run as chains over three unit ids, tracked in static counters
 * (bannerLoadAttempts, nativeLoadAttempts, interstitialState) that a success or the end of a chain
 * sets back to the start. Show methods attach the ad already cached and then start the next load,
 * so an ad loaded now usually appears at the next show call. Interstitial show methods take an
 * AdCallback, kept in adCallback, so the caller can continue after the ad closes, or at once when
 * none is shown.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getAdCount;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getAdCountBack;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getAdmobBanner1;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getAdmobBanner2;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getAdmobBanner3;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getAdmobId;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getAdmobInterstitial1;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getAdmobInterstitial2;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getAdmobInterstitial3;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getAdmobNative1;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getAdmobNative2;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getAdmobNative3;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getFirstInterstitialAd;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getInterstitialLoader;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getInterstitialSecond;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getNativeBgColor;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getNativeButtonColor;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getIsAdOnBack;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getIsAdShow;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.AdPreferences.getIsCustomAdShow;
import static com.Prireno.VideoPlayerNew.UP_ManageAD.NetworkDialogHelper.customApps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_Videocommon.UP_AppController;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdLoader;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.bumptech.glide.request.target.Target;

import java.util.Random;

import com.bumptech.glide.load.engine.GlideException;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Holds only static members, so one set of cached ads, counters and containers is shared by every
 * activity. Each method takes the Activity it uses for view lookups, inflation, dialogs and Glide.
 */
@SuppressLint("WrongConstant")
public class AdManager {
    /**
     * The continuation for the Google interstitial on screen. Every interstitial show method and
     * showCustomInterstitial overwrite it. The dismiss handler set in loadInterstitial reads it
     * when the ad closes, so the most recent caller's callback runs.
     */
    public static AdCallback adCallback;
    /**
     * Index, 0 to 2, of the native unit id being tried in the big-native chain. loadNativeAd and
     * loadNativeAdNoFallback start a chain only when it is 0, and a loaded ad or the end of a
     * chain puts it back to 0. loadNativeBanner reads it as its unit index but never changes it.
     */
    public static int nativeLoadAttempts = 0;
    /**
     * Same role for the three banner unit ids. The range is 0 to 2, a new chain starts only at 0,
     * and a success or a failure at 2 resets it to 0.
     */
    public static int bannerLoadAttempts = 0;
    /**
     * Shared by showInterstitialWithFrequency and showInterstitialWithInterval, which raise it on
     * each call while their flags are on, and by showInterstitialWithLoading, which raises it when
     * its ad loads. It is only ever increased, and the show decisions use it modulo a count.
     */
    public static int showCount = 0;
    /**
     * The load callback of the current loadInterstitial chain. Retries and the reload after
     * dismissal pass this field as it is at that moment, so once loadInterstitial is called again,
     * the next retry of an older chain reports to the newest callback.
     */
    public static InterstitialAdLoadCallback interstitialLoadCallback;
    /**
     * Which of the three interstitial units, 1 to 3, the chain is waiting on. A failure moves 1 to
     * 2 and 2 to 3, each with a new request. A failure at 3 sets it back to 1 and stops. A loaded
     * ad also sets it to 1.
     */
    public static int interstitialState = 1;
    /**
     * The interstitial ready to show, or null when nothing is loaded or after the ad's
     * onAdShowedFullScreenContent callback. The show methods copy it to a local before use.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Last native ad loaded by any native chain. Only the onNativeAdLoaded listeners assign it,
     * and nothing here clears it, so show calls keep binding it until a newer one replaces it.
     */
    public static NativeAd nativeAd = null;
    /**
     * Index into customApps for the custom interstitial. Only prefetchInterstitialImages changes
     * it, so until that runs it stays 0.
     */
    public static int interstitialAdIndex;
    public static int interstitialAltIndex;
    /**
     * Index into customApps for the custom big native. Only prefetchNativeImages changes it; it
     * starts at 0.
     */
    public static int nativeAdIndex;
    public static int nativeAltIndex;
    /**
     * Index into customApps for the small custom native. Only prefetchSmallNativeImages changes it;
     * it starts at 0.
     */
    public static int smallNativeAdIndex;
    public static int smallNativeAltIndex;
    /**
     * The three native unit ids, rebuilt from AdPreferences on each loadNativeAd and
     * loadNativeAdNoFallback call; the first-step load listeners read it for their log line. The
     * chain steps and loadNativeBanner build their own local arrays.
     */
    public static String[] adUnitIds;
    /**
     * Both views are inflated from item_laybanner and bound to the same ad by loadNativeBanner,
     * which replaces them on each load; showNativeBannerById attaches nativeBannerViewA.
     */
    static NativeAdView nativeBannerViewA, nativeBannerViewB;
    /**
     * The latest AdView of the banner chain. Each chain step replaces it with a new AdView before
     * that view's request finishes, so showBanner may attach a view whose ad is still loading.
     */
    static AdView bannerAdView;
    /**
     * The container each show method used last. They are reassigned on every call, so they point
     * into the activity that called most recently.
     */
    public static RelativeLayout bigNativeContainer, bannerContainer, smallNativeContainer;
    /**
     * The NativeAdView most recently built by showRecyclerNative and added to its caller's layout.
     */
    static NativeAdView recyclerNativeView;

    /**
     * Shows a full-screen dialog for the customApps entry at interstitialAdIndex, using one of 11
     * layouts at random. It calls customcallback.onComplete once the user leaves it, by the close
     * icon or by Back, and calls onComplete at once when either flag is off. The button, store
     * badge, banner and logo all open the entry's link with ACTION_VIEW and leave the dialog up.
     * Only the close icon picks the next entry through prefetchInterstitialImages; Back keeps the
     * same index. If customApps has no entry at the index, get throws after the dialog is up, and
     * the catch's cancel ends in onComplete.
     */
    @SuppressLint("ResourceType")
    public static void showCustomInterstitial(Activity activity, AdCallback customcallback) {
        // Holds the dialog for the catch below, which cancels it when its setup fails.
        final Dialog[] shownDialog = new Dialog[1];
        try {
            // Updates the shared callback as well, though the dialog's own listeners call
            // customcallback directly.
            adCallback = customcallback;
            // Both flags must be 1. The show methods in this class check the same pair before
            // calling, so the else branch matters only for direct callers.
            if (getIsAdShow() == 1 && getIsCustomAdShow() == 1) {
                int[] layouts = {R.layout.item_custom_interstitial, R.layout.item_custom_interstitial_2, R.layout.item_custom_interstitial_3,
                        R.layout.item_custom_interstitial_4, R.layout.item_custom_interstitial_5, R.layout.item_custom_interstitial_6,
                        R.layout.item_custom_interstitial_7, R.layout.item_custom_interstitial_8, R.layout.item_custom_interstitial_9,
                        R.layout.item_custom_interstitial_10, R.layout.item_custom_interstitial_11};
                int numberOfLayouts = layouts.length;
                // nextInt(11) gives 0 to 10, so each of the 11 layouts is equally likely; a layout
                // added to the array needs no other change here.
                int randomLayoutIndex = new Random().nextInt(numberOfLayouts);
                // Theme_Black_NoTitleBar makes the dialog full screen with no title, and the
                // transparent window background set next lets the layout draw its own background.
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
                shownDialog[0] = dialog;
                dialog.setContentView(layouts[randomLayoutIndex]);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(true);
                // Back cancels the dialog; the caller's flow continues as after the close icon.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        customcallback.onComplete();
                    }
                });
                dialog.show();
                // Every layout in the array must have the button, imgClose, imgBanner, imgLogo,
                // tvTitle, tvTitle1, tvDescription and googleplay views. A missing one throws here
                // or below, and the catch cancels the dialog.
                Button btn = dialog.findViewById(R.id.button);
                // The label is set in code, so the button text in each layout is replaced.
                btn.setText("Open");
                // getNativeButtonColor must return a string Color.parseColor accepts, such as
                // "#RRGGBB". Anything else throws, and the catch cancels the dialog.
                btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNativeButtonColor())));
                ImageView imgClose = dialog.findViewById(R.id.imgClose);
                imgClose.setVisibility(View.VISIBLE);
                // Calls customcallback like the cancel listener above, so the flow continues
                // after the close icon or Back.
                dialog.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss, unlike cancel, does not fire the cancel listener, so onComplete
                        // runs once, from the next line.
                        dialog.dismiss();
                        customcallback.onComplete();
                        // Picks and preloads the entry for the next custom interstitial only after
                        // this one is closed.
                        prefetchInterstitialImages(activity);
                    }
                });
                // Loads the banner URL into imgBanner, with the loading GIF as a thumbnail and the
                // launcher background as placeholder until the image arrives.
                Glide.with(activity).load(customApps.get(interstitialAdIndex).getBannerUrl()).fitCenter().thumbnail(
                        Glide.with(activity).load(R.drawable.new_vdp_new_vdp_ic_loading_gif)).placeholder(
                        R.drawable.new_vdpic_launcher_background).into((ImageView) dialog.findViewById(R.id.imgBanner));
                Glide.with(activity).load(customApps.get(interstitialAdIndex).getLogoUrl()).fitCenter().thumbnail(Glide.with(activity).load(
                        R.drawable.new_vdp_new_vdp_ic_loading_gif)).placeholder(R.drawable.new_vdpic_launcher_background).into(
                                (ImageView) dialog.findViewById(R.id.imgLogo));
                Log.println(Log.ERROR, "#title " + interstitialAdIndex + "---", customApps.get(interstitialAdIndex).getTitle());
                // The title fills both tvTitle and tvTitle1, so a layout that shows only one of
                // them still needs both ids.
                String title = customApps.get(interstitialAdIndex).getTitle(), description = customApps.get(interstitialAdIndex).getDescription();
                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
                ((TextView) dialog.findViewById(R.id.tvTitle1)).setText(title);
                ((TextView) dialog.findViewById(R.id.tvDescription)).setText(description);
                // The link is looked up from interstitialAdIndex at click time. The close path
                // changes that index only after dismissing, so while the dialog is up it matches
                // the entry shown.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(customApps.get(interstitialAdIndex).getLink()));
                        activity.startActivity(in);
                    }
                });
                // The store badge, banner and logo handlers below open the same link as the
                // button.
                dialog.findViewById(R.id.googleplay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(customApps.get(interstitialAdIndex).getLink()));
                        activity.startActivity(in);
                    }
                });
                dialog.findViewById(R.id.imgBanner).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(customApps.get(interstitialAdIndex).getLink()));
                        activity.startActivity(in);
                    }
                });
                dialog.findViewById(R.id.imgLogo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(customApps.get(interstitialAdIndex).getLink()));
                        activity.startActivity(in);
                    }
                });
            } else {
                // Ads or custom ads are off, so no dialog is built and the caller continues at
                // once.
                customcallback.onComplete();
            }
        } catch (Exception exception) {
            Log.e("#catch_ad66", exception.getMessage());
            exception.printStackTrace();
            // A half-built dialog is closed, and its cancel listener hands back to the caller.
            if (shownDialog[0] != null) {
                shownDialog[0].cancel();
            }
        }
    }

    /**
     * Fills the activity's relAd_bignative container with a custom native built from the
     * customApps entry at nativeAdIndex, using one of four layouts at random, then picks the next
     * entry. It runs only with both flags on and shows NetworkDialogHelper's progress dialog while
     * building. The big-native chains call it when their last unit fails.
     */
    public static void showCustomNative(Activity activity) {
        try {
            Log.e("#cusre_sss", "" + activity);
            if (getIsAdShow() == 1 && getIsCustomAdShow() == 1) {
                int[] layouts = {R.layout.item_custom_native, R.layout.item_custom_native_2, R.layout.item_custom_native_3, R.layout.item_custom_native_4};
                int numberOfLayouts = layouts.length;
                // nextInt(4) gives 0 to 3, one value per layout.
                int randomLayoutIndex = new Random().nextInt(numberOfLayouts);
                NetworkDialogHelper.showProgressDialog(activity);
                // new Handler() binds to the calling thread's Looper, so this method must run on a
                // thread that has one, such as the main thread. This 5000 ms dismiss comes in
                // addition to the ones at the end and in the catch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NetworkDialogHelper.dismissProgressDialog();
                    }
                }, 5000);
                // If the activity has no relAd_bignative view, the inner catch swallows the first
                // NullPointerException and the addView below throws into the outer catch, which
                // closes the progress dialog.
                bigNativeContainer = activity.findViewById(R.id.relAd_bignative);
                try {
                    bigNativeContainer.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Inflated with no parent, so the root's layout_ attributes are not applied;
                // addView gives the view default layout params.
                View nativeview = activity.getLayoutInflater().inflate(layouts[randomLayoutIndex], null);
                ImageView backgroundImg = nativeview.findViewById(R.id.imgBackground);
                // Each of the four layouts must have imgBackground, button, imgBanner, imgLogo,
                // tvTitle and tvDescription.
                Button btn = nativeview.findViewById(R.id.button);
                btn.setText("Open");
                // getNativeButtonColor must parse with Color.parseColor. Otherwise the catch logs
                // the error, closes the progress dialog and nothing is added.
                btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNativeButtonColor())));
                // When the banner loads, the listener also copies the drawable into imgBackground,
                // and returning false lets Glide still set it on imgBanner. A failed load is only
                // logged.
                Glide.with(activity).load(customApps.get(nativeAdIndex).getBannerUrl()).fitCenter().thumbnail(
                              Glide.with(activity).load(R.drawable.new_vdp_new_vdp_ic_loading_gif)).placeholder(
                                    R.drawable.new_vdpic_launcher_background).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("#cusre_fail", "" + e);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e("#cusre_redd", "" + resource);
                        backgroundImg.setImageDrawable(resource);
                        return false;
                    }
                }).into((ImageView) nativeview.findViewById(R.id.imgBanner));
                Glide.with(activity).load(customApps.get(nativeAdIndex).getLogoUrl()).fitCenter().thumbnail(
                              Glide.with(activity).load(R.drawable.new_vdp_new_vdp_ic_loading_gif)).placeholder(
                                    R.drawable.new_vdpic_launcher_background).into((ImageView) nativeview.findViewById(R.id.imgLogo));
                ((TextView) nativeview.findViewById(R.id.tvTitle)).setText(customApps.get(nativeAdIndex).getTitle());
                Log.println(Log.ERROR, "#title", customApps.get(nativeAdIndex).getTitle());
                ((TextView) nativeview.findViewById(R.id.tvDescription)).setText(customApps.get(nativeAdIndex).getDescription());
                // Unlike in the custom interstitial, the link is captured now, so the later change
                // of nativeAdIndex does not retarget this button.
                String link = customApps.get(nativeAdIndex).getLink();
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(link));
                        activity.startActivity(in);
                    }
                });
                bigNativeContainer.addView(nativeview);
                Log.e("#cusrelative_Nat", "" + bigNativeContainer);
                // Closes the progress dialog as soon as the view is in place, before the 5000 ms
                // timer fires.
                NetworkDialogHelper.dismissProgressDialog();
                // Chooses the entry for the next call, so each call shows the entry picked by the
                // call before, or entry 0 on the first call.
                prefetchNativeImages(activity);
            }
        } catch (Exception exception) {
            Log.e("#custom_natsho_fail", exception.getMessage());
            NetworkDialogHelper.dismissProgressDialog();
            exception.printStackTrace();
        }
    }

    /**
     * Starts the banner chain. With bannerLoadAttempts at 0 it creates a new AdView for unit 1
     * (index 0) and loads it; at 1 or 2 a chain is already running and it does nothing. On failure
     * the counter moves to 1 and loadAdManagerBanner or loadAdMobBanner tries unit 2. A loaded
     * banner only resets the counter and reaches the screen at the next showBanner. Ids other than
     * "0" to "3" load nothing and leave bannerAdView as it is.
     */
    public static void loadBanner(Activity activity) {
        try {
            String[] adBanners = {getAdmobBanner1(), getAdmobBanner2(), getAdmobBanner3()};
            if (getIsAdShow() == 1) {
                // "0" builds its request with AdManagerAdRequest's builder, while "1" to "3" use
                // AdRequest's builder. The split carries into the fallbacks: loadAdManagerBanner
                // always uses AdManagerAdRequest and loadAdMobBanner uses AdRequest.
                if (getAdmobId().equals("0")) {

                    // Example for id "0": unit 1 fails, the counter becomes 1 and
                    // loadAdManagerBanner asks unit 2; that fails, the counter becomes 2 and the
                    // same method asks unit 3; that fails and the counter returns to 0.
                    if (bannerLoadAttempts == 0) {
                        bannerAdView = new AdView(activity);
                        bannerAdView.setAdSize(AdSize.BANNER);
                        // Index 0, since this branch runs only when the counter is 0.
                        bannerAdView.setAdUnitId(adBanners[bannerLoadAttempts]);
                        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                        bannerAdView.loadAd(adRequest);
                        bannerAdView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);

                                if (bannerLoadAttempts == 2) {
                                    bannerLoadAttempts = 0;
                                } else {
                                    bannerLoadAttempts++;
                                    if (bannerLoadAttempts == 1) {
                                        Log.e("#1ban_admanager_2", String.valueOf(bannerLoadAttempts));
                                        loadAdManagerBanner(activity);
                                    }
                                    // Attaches the AdView that the fallback step just created. The
                                    // loadBanner call inside showBanner returns without a request,
                                    // since the counter is now 1.
                                    showBanner(activity);
                                }
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                Log.e("#1ban_admana_1", String.valueOf(bannerLoadAttempts));
                                bannerLoadAttempts = 0;
                            }
                        });
                    }
                }
                    // Id "1" differs from "0" only in using AdRequest for unit 1; units 2 and 3
                    // still go through loadAdManagerBanner.
                    if (getAdmobId().equals("1")) {
                        if (bannerLoadAttempts == 0) {
                            bannerAdView = new AdView(activity);
                            bannerAdView.setAdSize(AdSize.BANNER);
                            bannerAdView.setAdUnitId(adBanners[bannerLoadAttempts]);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            bannerAdView.loadAd(adRequest);
                            bannerAdView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    if (bannerLoadAttempts == 2) {
                                        bannerLoadAttempts = 0;
                                    } else {
                                        bannerLoadAttempts++;
                                        if (bannerLoadAttempts == 1) {
                                            Log.e("#1ban_admanager_2", String.valueOf(bannerLoadAttempts));
                                            loadAdManagerBanner(activity);
                                        }
                                        showBanner(activity);
                                    }
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    Log.e("#1ban_admob_1", String.valueOf(bannerLoadAttempts));
                                    bannerLoadAttempts = 0;
                                }
                            });
                        }
                    }
                    // Ids "2" and "3" differ from "1" by sending unit 2 through loadAdMobBanner,
                    // with AdRequest.
                    if (getAdmobId().equals("2")) {
                        if (bannerLoadAttempts == 0) {
                            bannerAdView = new AdView(activity);
                            bannerAdView.setAdSize(AdSize.BANNER);
                            bannerAdView.setAdUnitId(adBanners[bannerLoadAttempts]);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            bannerAdView.loadAd(adRequest);
                            bannerAdView.setAdListener(new AdListener() {

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    if (bannerLoadAttempts == 2) {
                                        bannerLoadAttempts = 0;
                                    } else {
                                        bannerLoadAttempts++;
                                        if (bannerLoadAttempts == 1) {
                                            Log.e("#1ban_admb_2", String.valueOf(bannerLoadAttempts));
                                            loadAdMobBanner(activity);
                                        }
                                        showBanner(activity);
                                    }
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    Log.e("#1ban_admob_1", String.valueOf(bannerLoadAttempts));
                                    bannerLoadAttempts = 0;
                                }
                            });
                        }
                    }

                    if (getAdmobId().equals("3")) {
                        if (bannerLoadAttempts == 0) {
                            bannerAdView = new AdView(activity);
                            bannerAdView.setAdSize(AdSize.BANNER);
                            bannerAdView.setAdUnitId(adBanners[bannerLoadAttempts]);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            bannerAdView.loadAd(adRequest);
                            bannerAdView.setAdListener(new AdListener() {

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    if (bannerLoadAttempts == 2) {
                                        bannerLoadAttempts = 0;
                                    } else {
                                        bannerLoadAttempts++;
                                        if (bannerLoadAttempts == 1) {
                                            Log.e("#1ban_admb_2", String.valueOf(bannerLoadAttempts));
                                            loadAdMobBanner(activity);
                                        }
                                        showBanner(activity);
                                    }
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    Log.e("#1ban_admob_1", String.valueOf(bannerLoadAttempts));
                                    bannerLoadAttempts = 0;
                                }
                            });
                        }
                    }
            }
        } catch (Exception exception) {
            Log.e("#1catch_ban", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Puts the current bannerAdView into the activity's relAd_banner container, then calls
     * loadBanner, which loads a fresh AdView for the next call when no chain is running. The view
     * attached here is the one from before that call, because loadBanner replaces bannerAdView
     * without touching the container. The chain steps call this after each non-final failure to
     * swap in the next unit's view.
     */
    public static void showBanner(Activity activity) {
        try {
            if (getIsAdShow() == 1) {
                // Looked up in the activity passed in, so every activity that calls this needs a
                // relAd_banner view.
                bannerContainer = activity.findViewById(R.id.relAd_banner);

                if (bannerAdView != null) {
                    bannerContainer.setVisibility(View.VISIBLE);
                    try {
                        // removeAllViews also detaches bannerAdView when it is already this
                        // container's child, so adding it again does not throw.
                        bannerContainer.removeAllViews();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    bannerContainer.addView(bannerAdView);
                    Log.e("#5native_show11","nativeAd");

                } else {
                    // getIsAdShow is already 1 here. With no AdView yet, the container stays
                    // visible only when custom ads are on, and nothing is added to it.
                    if(getIsAdShow()==1 && getIsCustomAdShow()==1){
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                    else {
                        bannerContainer.setVisibility(View.GONE);
                    }
                }
                // Runs whether or not a view was attached; while bannerLoadAttempts is 1 or 2 it
                // returns without a request.
                loadBanner(activity);
                }
            } catch (Exception exception) {
            Log.e("#catch_bann11", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Like showBanner, but into a layout the caller passes, which becomes bannerContainer. The
     * chain's later steps still call showBanner, which looks up relAd_banner in the activity
     * rather than this layout.
     */
    public static void showBannerInContainer(Activity activity, RelativeLayout containerLayout) {
        try {
            if (getIsAdShow() == 1) {
                bannerContainer = containerLayout;

                if (bannerAdView != null) {
                    containerLayout.setVisibility(View.VISIBLE);
                    try {
                        bannerContainer.removeAllViews();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    bannerContainer.addView(bannerAdView);
                    Log.e("#5native_show11","nativeAd");

                } else {
                    if(getIsAdShow()==1 && getIsCustomAdShow()==1){
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                    else {
                        bannerContainer.setVisibility(View.GONE);
                    }
                }
                loadBanner(activity);
            }
        } catch (Exception exception) {
            Log.e("#catch_bann11", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Second or third step of the banner chain, using AdManagerAdRequest requests. It uses
     * bannerLoadAttempts as the unit index, so callers set it to 1 or 2 before calling.
     */
    static void loadAdManagerBanner(Activity activity) {
        // Read from AdPreferences on each step, so changed unit ids take effect at the next step.
        String[] adBanners = {getAdmobBanner1(), getAdmobBanner2(), getAdmobBanner3()};
        bannerAdView = new AdView(activity);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId(adBanners[bannerLoadAttempts]);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // A failure at index 2 ends the chain: the counter returns to 0 and no new view is
                // attached.
                if (bannerLoadAttempts == 2) {
                    bannerLoadAttempts = 0;
                } else {
                    // A failure at index 1 moves to index 2. Ids "0", "1" and "2" retry in this
                    // method and "3" in loadAdMobBanner.
                    bannerLoadAttempts++;
                    if (getAdmobId().equals("0") || getAdmobId().equals("1")) {
                        if (bannerLoadAttempts == 2) {
                            Log.e("#1admanager_3", String.valueOf(bannerLoadAttempts));
                            loadAdManagerBanner(activity);
                        }
                    }

                    if (getAdmobId().equals("2")) {
                        if (bannerLoadAttempts == 2) {
                            Log.e("#1admanager_3", String.valueOf(bannerLoadAttempts));
                            loadAdManagerBanner(activity);
                        }
                    }
                    if (getAdmobId().equals("3")) {
                        if (bannerLoadAttempts == 2) {
                            Log.e("#1admob_3", String.valueOf(bannerLoadAttempts));
                            loadAdMobBanner(activity);
                        }
                    }
                    // Attaches the view just created for unit 3; the loadBanner inside showBanner
                    // does nothing while the counter is 2.
                    showBanner(activity);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Any success resets the counter, so the next showBanner starts a new chain at
                // unit 1.
                bannerLoadAttempts = 0;
            }
        });
    }

    /**
     * Same chain step as loadAdManagerBanner but with AdRequest requests. The third attempt goes to
     * loadAdManagerBanner for ids "1" and "2" and stays here for "3".
     */
    static void loadAdMobBanner(Activity activity) {
                String[] adBanners = {getAdmobBanner1(), getAdmobBanner2(), getAdmobBanner3()};
                bannerAdView = new AdView(activity);
                bannerAdView.setAdSize(AdSize.BANNER);
                bannerAdView.setAdUnitId(adBanners[bannerLoadAttempts]);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAdView.loadAd(adRequest);
                bannerAdView.setAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // A failure at index 2 ends the chain here too, with no new request and
                        // nothing attached.
                        if (bannerLoadAttempts == 2) {
                            bannerLoadAttempts = 0;
                        } else {
                            bannerLoadAttempts++;
                            if (getAdmobId().equals("1")) {
                                if (bannerLoadAttempts == 2) {
                                    Log.e("#1admanager_3", String.valueOf(bannerLoadAttempts));
                                    loadAdManagerBanner(activity);
                                }
                            }

                            if (getAdmobId().equals("2")) {
                                if (bannerLoadAttempts == 2) {
                                    Log.e("#1admanager_3", String.valueOf(bannerLoadAttempts));
                                    loadAdManagerBanner(activity);
                                }
                            }
                            if (getAdmobId().equals("3")) {
                                if (bannerLoadAttempts == 2) {
                                    Log.e("#1admob_3", String.valueOf(bannerLoadAttempts));
                                    loadAdMobBanner(activity);
                                }
                            }
                            // After a non-final failure, attaches the new unit's view, as
                            // loadAdManagerBanner does.
                            showBanner(activity);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        bannerLoadAttempts = 0;
                    }
                });
            }




    /**
     * Picks a random entry of customApps for the next custom interstitial and issues Glide requests
     * for its logo and banner URLs with no target view. An empty customApps list makes nextInt(0)
     * throw IllegalArgumentException; the catch logs it and the index keeps its old value.
     */
    public static void prefetchInterstitialImages(Activity activity) {
        try {
            if (getIsAdShow() == 1 && getIsCustomAdShow() == 1) {
                // With 5 entries, nextInt(5) gives 0 to 4; the draw may repeat the current index.
                interstitialAdIndex = new Random().nextInt(customApps.size());
                interstitialAltIndex = new Random().nextInt(customApps.size());
                // preload fetches into Glide's caches, so the later load of the same URL into the
                // dialog can be served from them rather than the network.
                Glide.with(activity).load(customApps.get(interstitialAdIndex).getLogoUrl()).preload();
                Glide.with(activity).load(customApps.get(interstitialAdIndex).getBannerUrl()).preload();
            }
        } catch (Exception exception) {
            Log.e("#catch_ad55", exception.getMessage());
            Log.println(Log.ASSERT, "error111", "" + exception);
            exception.printStackTrace();
        }
    }

    /**
     * Same as prefetchInterstitialImages, but for nativeAdIndex, which showCustomNative reads. It
     * runs at the end of each showCustomNative call. With no entries, nextInt(0) throws and the
     * catch keeps the old index.
     */
    public static void prefetchNativeImages(Activity activity) {
        try {
            if (getIsAdShow() == 1 && getIsCustomAdShow() == 1) {
                nativeAdIndex = new Random().nextInt(customApps.size());
                nativeAltIndex = new Random().nextInt(customApps.size());
                Glide.with(activity).load(customApps.get(nativeAdIndex).getLogoUrl()).preload();
                Glide.with(activity).load(customApps.get(nativeAdIndex).getBannerUrl()).preload();
            }
        } catch (Exception exception) {
            Log.e("#catch_ad12", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Builds the single item_custom_small_native layout from the customApps entry at
     * smallNativeAdIndex, places it in the activity's relAd_smallnativetemp container, then picks
     * the next entry. loadNativeBanner calls it when its request fails. It follows
     * showCustomNative's steps, with one layout and the tvTitlesml and tvDescriptionsml ids.
     */
    public static void showSmallNative(Activity activity) {
        try {
            Log.e("#cusre_sss11", "" + activity);
            if (getIsAdShow() == 1 && getIsCustomAdShow() == 1) {
            NetworkDialogHelper.showProgressDialog(activity);
                // As in showCustomNative, this Handler uses the calling thread's Looper. When an
                // exception skips the dismiss below, this timer alone closes the dialog, because
                // this catch does not dismiss it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NetworkDialogHelper.dismissProgressDialog();
                    }
                }, 5000);
                smallNativeContainer = activity.findViewById(R.id.relAd_smallnativetemp);
                // Not wrapped in its own try, so a missing container goes straight to the outer
                // catch.
                smallNativeContainer.removeAllViews();
                View nativeview = activity.getLayoutInflater().inflate(R.layout.item_custom_small_native, null);
                ImageView backgroundImg = nativeview.findViewById(R.id.imgBackground);
                Button btn = nativeview.findViewById(R.id.button);
                btn.setText("Open");
                btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNativeButtonColor())));
                // The same banner loading as showCustomNative: the listener mirrors the drawable
                // into imgBackground, and returning false keeps imgBanner filled too.
                Glide.with(activity).load(customApps.get(smallNativeAdIndex).getBannerUrl()).fitCenter().thumbnail(
                                Glide.with(activity).load(R.drawable.new_vdp_new_vdp_ic_loading_gif)).placeholder(
                                R.drawable.new_vdpic_launcher_background).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("#cusre_fail11", "" + e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e("#cusre_redd11", "" + resource);
                        backgroundImg.setImageDrawable(resource);
                        return false;
                    }
                }).into((ImageView) nativeview.findViewById(R.id.imgBanner));
                Glide.with(activity).load(customApps.get(smallNativeAdIndex).getLogoUrl()).fitCenter().thumbnail(
                              Glide.with(activity).load(R.drawable.new_vdp_new_vdp_ic_loading_gif)).placeholder(
                                R.drawable.new_vdpic_launcher_background).into((ImageView) nativeview.findViewById(R.id.imgLogo));
                String title = customApps.get(smallNativeAdIndex).getTitle();
                ((TextView) nativeview.findViewById(R.id.tvTitlesml)).setText(title);
                Log.println(Log.ERROR, "#title11", customApps.get(smallNativeAdIndex).getTitle());
                String description = customApps.get(smallNativeAdIndex).getDescription();
                ((TextView) nativeview.findViewById(R.id.tvDescriptionsml)).setText(description);
                // Captured now, so later changes of smallNativeAdIndex do not retarget the button.
                String link = customApps.get(smallNativeAdIndex).getLink();
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(link));
                        activity.startActivity(in);
                    }
                });
                smallNativeContainer.addView(nativeview);
                Log.e("#cusrelative_Nat11", "" + smallNativeContainer);

                NetworkDialogHelper.dismissProgressDialog();
                // Chooses the entry for the next small custom native after this one is built.
                prefetchSmallNativeImages(activity);
            }
        } catch (Exception exception) {
            Log.e("#catch_ad15", exception.getMessage());
            Log.e("#custom_natsho_fail11", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Same as prefetchNativeImages, but for smallNativeAdIndex. An empty customApps list leaves the
     * index unchanged.
     */
    public static void prefetchSmallNativeImages(Activity activity) {
        try {
            if (getIsAdShow() == 1 && getIsCustomAdShow() == 1) {
                smallNativeAdIndex = new Random().nextInt(customApps.size());
                smallNativeAltIndex = new Random().nextInt(customApps.size());
                Glide.with(activity).load(customApps.get(smallNativeAdIndex).getLogoUrl()).preload();
                Glide.with(activity).load(customApps.get(smallNativeAdIndex).getBannerUrl()).preload();
            }
        } catch (Exception exception) {
            Log.e("#catch_ad14", exception.getMessage());
            Log.e("#custom_smllnat", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Loads an interstitial from unit 1 into interstitialAd and retries units 2 and 3 on failure.
     * getAdmobId picks the request builders: "0" uses AdManagerAdRequest for all three units, "1"
     * uses AdRequest for unit 1 then AdManagerAdRequest, "2" uses AdRequest for units 1 and 2 then
     * AdManagerAdRequest, and "3" uses AdRequest for all three. Any other id loads nothing. Every
     * call replaces interstitialLoadCallback and issues a new request, even when an ad is already
     * cached.
     */
    public static void loadInterstitial() {
        try {
            if (getIsAdShow() == 1) {
                if (getAdmobId().equals("1")) {
                    Log.e("#4inter_load_admob_1", getAdmobId());
                    // Kept for the reload after dismissal, which requests unit 1 again with this
                    // same object.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Assigned before the first load, because the retries and the reload read the
                    // field, not a local.
                    interstitialLoadCallback = new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Any failure, a retry's included, drops the cached ad, so the show
                            // methods take the custom path until a load succeeds.
                            interstitialAd = null;
                            // Example for id "1": unit 1 fails at state 1, the state becomes 2 and
                            // unit 2 is requested with AdManagerAdRequest. That fails, so the
                            // state becomes 3 and unit 3 is requested. That fails, the state goes
                            // back to 1 and the chain stops with interstitialAd null.
                            switch (interstitialState) {
                                case 1:
                                    interstitialState = 2;
                                    AdManagerAdRequest adRequest1 = new AdManagerAdRequest.Builder().build();
                                    Log.e("#4inter_admanager_2", getAdmobInterstitial2());
                                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial2(), adRequest1, interstitialLoadCallback);
                                    break;
                                case 2:
                                    interstitialState = 3;
                                    AdManagerAdRequest adRequest2 = new AdManagerAdRequest.Builder().build();
                                    Log.e("#4inter_admanager_3", getAdmobInterstitial3());
                                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial3(), adRequest2, interstitialLoadCallback);
                                    break;
                                case 3:
                                    // No further request. The next show call finds no ad and calls
                                    // loadInterstitial, which starts again at unit 1.
                                    interstitialState = 1;

                                    break;
                            }
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // Resets the chain so the next load starts at unit 1.
                            interstitialState = 1;
                            interstitialAd = ad;
                            // Each loaded ad gets its own full-screen callback. The show methods
                            // only call show, and this callback continues the caller's flow.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Reads adCallback when the ad closes, so it runs the callback
                                    // of the last show call, which may differ from the one set
                                    // when the ad loaded.
                                    AdCallback customcallback = adCallback;
                                    if (customcallback != null) {
                                        customcallback.onComplete();
                                    }
                                    // Requests unit 1 again right after dismissal so an ad may be
                                    // ready for the next show; the field's current callback
                                    // receives the result.
                                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Once shown, interstitialAd is null, so the next show call
                                    // takes the no-ad path (loadInterstitial plus the custom
                                    // interstitial).
                                    interstitialAd = null;
                                }
                            });
                        }
                    };
                    // Starts the chain at unit 1; the callbacks above handle every later step.
                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                }
                // Same retry scheme as the "1" branch, with AdRequest requests for units 1 and 2.
                if (getAdmobId().equals("2")) {
                    Log.e("#4inter_load_admob_2", getAdmobId());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialLoadCallback = new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                            switch (interstitialState) {
                                case 1:
                                    interstitialState = 2;
                                    AdRequest adRequest1 = new AdRequest.Builder().build();
                                    Log.e("#4inter_admbbb_2", getAdmobInterstitial2());
                                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial2(), adRequest1, interstitialLoadCallback);
                                    break;
                                case 2:
                                    interstitialState = 3;
                                    AdManagerAdRequest adRequest2 = new AdManagerAdRequest.Builder().build();
                                    Log.e("#4inter_admanager_3", getAdmobInterstitial3());
                                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial3(), adRequest2, interstitialLoadCallback);
                                    break;
                                case 3:
                                    interstitialState = 1;
                                    break;
                            }
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialState = 1;
                            interstitialAd = ad;
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    AdCallback customcallback = adCallback;
                                    if (customcallback != null) {
                                        customcallback.onComplete();
                                    }
                                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    interstitialAd = null;
                                }
                            });
                        }
                    };
                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                }
                // Reuses the single AdRequest object for all three units.
                if (getAdmobId().equals("3")) {
                    Log.e("#4inter_load_admob_3", getAdmobId());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialLoadCallback = new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                            switch (interstitialState) {
                                case 1:
                                    interstitialState = 2;
                                    Log.e("#4inter_admbb_2", getAdmobInterstitial2());
                                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial2(), adRequest, interstitialLoadCallback);
                                    break;
                                case 2:
                                    interstitialState = 3;
                                    Log.e("#4inter_admbb_3", getAdmobInterstitial3());
                                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial3(), adRequest, interstitialLoadCallback);
                                    break;
                                case 3:
                                    interstitialState = 1;
                                    break;
                            }
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialState = 1;
                            interstitialAd = ad;
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    AdCallback customcallback = adCallback;
                                    if (customcallback != null) {
                                        customcallback.onComplete();
                                    }
                                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {

                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    interstitialAd = null;
                                }
                            });
                        }
                    };
                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                }
                // Reuses the single AdManagerAdRequest object for all three units.
                if (getAdmobId().equals("0")) {
                    Log.e("#4inter_load_admob_0", getAdmobId());
                    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                    interstitialLoadCallback = new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                            switch (interstitialState) {
                                case 1:
                                    interstitialState = 2;
                                    Log.e("#4inter_admanage_2", getAdmobInterstitial2());
                                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial2(), adRequest, interstitialLoadCallback);
                                    break;
                                case 2:
                                    interstitialState = 3;
                                    Log.e("#4inter_admanage_3", getAdmobInterstitial3());
                                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial3(), adRequest, interstitialLoadCallback);
                                    break;
                                case 3:
                                    interstitialState = 1;
                                    break;
                            }
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialState = 1;
                            interstitialAd = ad;
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    AdCallback customcallback = adCallback;
                                    if (customcallback != null) {
                                        customcallback.onComplete();
                                    }
                                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    interstitialAd = null;
                                }
                            });
                        }
                    };
                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                }
            }
        } catch (Exception exception) {
            Log.e("#4catch_ad110", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Loads a fresh unit 1 interstitial, always with AdRequest, while a progress dialog is up, and
     * shows it as soon as it loads. It neither uses nor changes the cached interstitialAd. It runs
     * only when getFirstInterstitialAd and the ads flag are 1; otherwise the caller continues at
     * once. If the load fails it falls back to showInterstitial, which uses the cached ad or the
     * custom interstitial.
     */
    public static void showInterstitialWithLoading(Activity activity, AdCallback customcallback) {
        if (getFirstInterstitialAd() == 1) {
            try {
                adCallback = customcallback;
                if (getIsAdShow() == 1) {
                    // MediaManager's progress dialog is closed when the load result arrives, or
                    // else by the 5000 ms timer below.
                    MediaManager.showProgressDialog(activity);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MediaManager.dismissProgressDialog();
                        }
                    }, 5000);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // A one-slot array, because the anonymous callbacks below must assign it and
                    // Java lets them capture only effectively final locals.
                    final InterstitialAd[] interstitialAd = new InterstitialAd[1];
                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial1(), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd[0] = null;
                            // Closes the loading dialog before handing over to the fallback.
                            MediaManager.dismissProgressDialog();
                            // This wrapper becomes adCallback inside showInterstitial, so a cached
                            // Google ad shown from there also ends in customcallback.
                            showInterstitial(activity, new AdCallback() {
                                @Override
                                public void onComplete() {
                                    customcallback.onComplete();
                                }
                            });
                        }
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd[0] = ad;
                            interstitialAd[0].setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Calls the caller's callback directly rather than through
                                    // adCallback, so a later show call cannot redirect it.
                                    if (customcallback != null) {
                                        customcallback.onComplete();
                                    }
                                    InterstitialAd.load(UP_AppController.getInstance(), getAdmobInterstitial1(), adRequest, null);
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    interstitialAd[0] = null;
                                }
                            });
                            if (interstitialAd[0] != null) {
                                if (getInterstitialLoader() == 1) {
                                    MediaManager.showAdProgressDialog(activity);
                                    // A main-looper Handler, so the delayed show runs on the
                                    // UI thread whichever thread delivered the load result. The
                                    // dialog stays up for getInterstitialSecond() milliseconds.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            MediaManager.dismissAdProgressDialog();
                                            interstitialAd[0].show(activity);
                                        }
                                    }, getInterstitialSecond());
                                } else {
                                    MediaManager.dismissAdProgressDialog();
                                    interstitialAd[0].show(activity);
                                }
                            } else {
                                customcallback.onComplete();
                            }
                            // This show counts toward the shared showCount, which shifts when the
                            // frequency and interval methods next show.
                            showCount++;
                            // The loading dialog closes here at once, even when the ad itself is
                            // shown later after the loader delay.
                            MediaManager.dismissProgressDialog();
                        }
                    });
                } else {
                    customcallback.onComplete();
                }
            } catch (Exception exception) {
                Log.e("#catch_ad44", exception.getMessage());
                exception.printStackTrace();
            }
        }else{
            // With the first-interstitial flag off, nothing loads and the caller continues at
            // once.
            customcallback.onComplete();
        }

    }

    /**
     * Shows the cached interstitialAd if there is one. The caller's flow then continues from the
     * ad's dismiss handler through adCallback, which is set here. With no cached ad it starts
     * loadInterstitial and shows the custom interstitial, or calls onComplete at once when custom
     * ads are off. With ads off, onComplete runs at once.
     */
    public static void showInterstitial(Activity activity, AdCallback customcallback) {
        try {
            adCallback = customcallback;
            if (getIsAdShow() == 1) {
                InterstitialAd loadedAd = interstitialAd;
                if (loadedAd != null) {
                    // Loader on: the ad progress dialog stays up for getInterstitialSecond()
                    // milliseconds before the ad, so a value of 1500 gives 1.5 seconds.
                    if (getInterstitialLoader() == 1) {
                        MediaManager.showAdProgressDialog(activity);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MediaManager.dismissAdProgressDialog();
                                loadedAd.show(activity);
                            }
                        }, getInterstitialSecond());
                    } else {
                        MediaManager.dismissAdProgressDialog();
                        loadedAd.show(activity);
                    }
                } else {
                    // Starts a new load first, so an ad may be ready for the next show while the
                    // custom interstitial is on screen.
                    loadInterstitial();
                    if (getIsAdShow() == 1 && getIsCustomAdShow() == 1) {
                        // The wrapper only forwards, so customcallback runs once when the custom
                        // dialog closes.
                        showCustomInterstitial(activity, new AdCallback() {
                            @Override
                            public void onComplete() {
                                customcallback.onComplete();
                            }
                        });
                    } else {
                        customcallback.onComplete();
                    }
                }
            } else {
                customcallback.onComplete();
            }
        } catch (Exception exception) {
            Log.e("#catch_ad22", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Shows an interstitial on every getAdCountBack()-th call, and only when both the ads flag and
     * the back-ad flag are on. The showing path is the same as in showInterstitial. Example with
     * getAdCountBack 3: showCount 0 shows, 1 and 2 skip with an immediate onComplete, and 3 shows.
     * A call while showCount is 0 shows, unless another method has raised it first.
     */
    public static void showInterstitialWithFrequency(Activity activity, AdCallback customcallback) {
        try {
            adCallback = customcallback;
            if (getIsAdShow() == 1 && getIsAdOnBack() == 1) {
                // getAdCountBack must be positive: 1 shows on every call, while 0 makes the %
                // throw ArithmeticException, which the catch only prints, so customcallback is not
                // called.
                if (showCount % getAdCountBack() == 0) {
                    InterstitialAd loadedAd = interstitialAd;
                    if (loadedAd != null) {
                        if (getInterstitialLoader() == 1) {
                            MediaManager.showAdProgressDialog(activity);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MediaManager.dismissAdProgressDialog();
                                    loadedAd.show(activity);
                                }
                            }, getInterstitialSecond());
                        } else {
                            MediaManager.dismissAdProgressDialog();
                            loadedAd.show(activity);
                        }
                    } else {
                        loadInterstitial();
                        if (getIsAdShow() == 1 && getIsCustomAdShow() == 1) {
                            showCustomInterstitial(activity, new AdCallback() {
                                @Override
                                public void onComplete() {
                                    customcallback.onComplete();
                                }
                            });
                        } else {
                            customcallback.onComplete();
                        }
                    }
                } else {
                    customcallback.onComplete();
                }
                // Counts every call made while the flags are on, shown or skipped, so skipped
                // calls also advance the cycle.
                showCount++;
            } else {
                // Ads or the back flag off: the caller continues at once and the call is not
                // counted.
                customcallback.onComplete();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same cycle as showInterstitialWithFrequency, but keyed to getAdCount and needing only the
     * ads flag. Example with getAdCount 2 and showCount at 4: four calls show, skip, show, skip as
     * showCount goes 4, 5, 6, 7. Because showCount is shared, calls to the other counting methods
     * shift this cycle.
     */
    public static void showInterstitialWithInterval(Activity activity, AdCallback customcallback) {

        try {
            adCallback = customcallback;
            if (getIsAdShow() == 1) {
                // A getAdCount of 1 shows on every call; 0 makes the % throw and ends in the catch
                // without calling customcallback.
                if (showCount % getAdCount() == 0) {
                    InterstitialAd loadedAd = interstitialAd;
                    if (loadedAd != null) {
                        if (getInterstitialLoader() == 1) {
                            MediaManager.showAdProgressDialog(activity);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MediaManager.dismissAdProgressDialog();
                                    loadedAd.show(activity);
                                }
                            }, getInterstitialSecond());
                        } else {
                            MediaManager.dismissAdProgressDialog();
                            loadedAd.show(activity);
                        }
                    } else {
                        loadInterstitial();
                        if (getIsAdShow() == 1 && getIsCustomAdShow() == 1) {
                            showCustomInterstitial(activity, new AdCallback() {
                                @Override
                                public void onComplete() {
                                    customcallback.onComplete();
                                }
                            });
                        } else {
                            customcallback.onComplete();
                        }
                    }
                } else {
                    customcallback.onComplete();
                }
                // Raised after the check, so the value tested is the count before this call.
                showCount++;
            } else {
                customcallback.onComplete();
            }
        } catch (Exception exception) {
            Log.e("#catch_ad33", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Starts the big-native chain. With nativeLoadAttempts at 0 it requests unit 1; otherwise a
     * chain is running and it only rebuilds adUnitIds. A loaded ad is stored in nativeAd and shown
     * by the next showBigNative. Each non-final failure moves to the next unit and calls
     * showBigNative. When the chain runs out, showCustomNative fills the container instead.
     */
    public static void loadNativeAd(Activity activity) {
        try {
            adUnitIds = new String[]{getAdmobNative1(), getAdmobNative2(), getAdmobNative3()};
            if (getIsAdShow() == 1) {
                Log.e("#5nativeAdmob_cnt", String.valueOf(nativeLoadAttempts));
                // Example for id "0": unit 1 fails, the counter becomes 1 and loadNativeAdManager
                // asks unit 2. If that fails, the counter reaches 2, and loadNativeAdManager
                // resets it and shows the custom native without trying unit 3.
                if (getAdmobId().equals("0")) {
                    if (nativeLoadAttempts == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoadAttempts]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd1) {
                                Log.e("#5nativeAdmm000_load", nativeLoadAttempts + "=" + adUnitIds[nativeLoadAttempts]);
                                nativeLoadAttempts = 0;
                                // Stored only: nothing is attached until the next showBigNative or
                                // showRecyclerNative.
                                nativeAd = nativeAd1;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                if (nativeLoadAttempts == 2) {
                                    nativeLoadAttempts = 0;
                                    showCustomNative(activity);
                                } else {
                                    nativeLoadAttempts++;
                                    if (nativeLoadAttempts == 1) {
                                        Log.e("#5admanager_2", String.valueOf(nativeLoadAttempts));
                                        loadNativeAdManager(activity);
                                    }
                                    // Refreshes the container with the current nativeAd or sets
                                    // its visibility; its loadNativeAd call makes no request while
                                    // the counter is 1.
                                    showBigNative(activity);
                                }
                            }
                        }).build().loadAd(new AdManagerAdRequest.Builder().build());
                    }
                }
                // Same as the "0" branch except that the request is built with AdRequest.
                if (getAdmobId().equals("1")) {
                    if (nativeLoadAttempts == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoadAttempts]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd1) {
                                Log.e("#5nativeAdmob_load", nativeLoadAttempts + "=" + adUnitIds[nativeLoadAttempts]);
                                nativeLoadAttempts = 0;
                                nativeAd = nativeAd1;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("#5admb_fail",  String.valueOf(nativeLoadAttempts));
                                if (nativeLoadAttempts == 2) {
                                    Log.e("#05faill", "customm");
                                    nativeLoadAttempts = 0;
                                    showCustomNative(activity);
                                    Log.e("#5cutrom", "AdManager.customNativeAd(activity)");

                                } else {
                                    nativeLoadAttempts++;
                                    if (nativeLoadAttempts == 1) {
                                        Log.e("#5admanager_2", String.valueOf(nativeLoadAttempts));
                                        loadNativeAdManager(activity);
                                    }
                                    showBigNative(activity);
                                }
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
                    }
                }
                // Ids "2" and "3" send unit 2 through loadNativeAdMob instead of
                // loadNativeAdManager.
                if (getAdmobId().equals("2")) {
                    if (nativeLoadAttempts == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoadAttempts]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd1) {
                                Log.e("#5nativeAdmob_load", nativeLoadAttempts + "=" + adUnitIds[nativeLoadAttempts]);
                                nativeLoadAttempts = 0;
                                nativeAd = nativeAd1;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("#5admb_fail", String.valueOf(nativeLoadAttempts));

                                if (nativeLoadAttempts == 2) {
                                    nativeLoadAttempts = 0;
                                    showCustomNative(activity);
                                    Log.e("#5cutrom", "AdManager.customNativeAd(activity)");

                                } else {
                                    nativeLoadAttempts++;
                                    if (nativeLoadAttempts == 1) {
                                        Log.e("#5admob_2", String.valueOf(nativeLoadAttempts));
                                        loadNativeAdMob(activity);
                                    }
                                    showBigNative(activity);
                                }
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
                    }
                }
                if (getAdmobId().equals("3")) {
                    if (nativeLoadAttempts == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoadAttempts]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd1) {
                                Log.e("#5nativeAdmob_load", nativeLoadAttempts + "=" + adUnitIds[nativeLoadAttempts]);
                                nativeLoadAttempts = 0;
                                nativeAd = nativeAd1;
                            }
                        });

                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("#5admb_fail", String.valueOf(nativeLoadAttempts));
                                if (nativeLoadAttempts == 2) {
                                    nativeLoadAttempts = 0;
                                    showCustomNative(activity);
                                    Log.e("#5cutrom", "AdManager.customNativeAd(activity)");
                                } else {
                                    nativeLoadAttempts++;
                                    if (nativeLoadAttempts == 1) {
                                        Log.e("#5admob_2", String.valueOf(nativeLoadAttempts));
                                        loadNativeAdMob(activity);
                                    }
                                    showBigNative(activity);
                                }
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
                    }
                }
            }
        } catch (Exception exception) {
            Log.e("#catch_ad10", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Runs the same chain as loadNativeAd, but never calls showBigNative or showCustomNative, so a
     * failure changes nothing on screen. showRecyclerNative uses it to reload after placing an ad.
     * Its later steps go through the NoFallback variants of the chain methods.
     */
    public static void loadNativeAdNoFallback(Activity activity) {
        try {
            adUnitIds = new String[]{getAdmobNative1(), getAdmobNative2(), getAdmobNative3()};
            if (getIsAdShow() == 1) {
                Log.e("#5native_getIsAdm", String.valueOf(getAdmobId()));
                Log.e("#5nativeAdmob_cnt", String.valueOf(nativeLoadAttempts));
                // For ids "0" and "1", a failure at unit 1 moves to loadNativeAdManagerNoFallback
                // for unit 2. If that fails too, the counter returns to 0 and no third unit is
                // tried.
                if (getAdmobId().equals("0")) {
                    if (nativeLoadAttempts == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoadAttempts]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd1) {
                                Log.e("#5nativeAdmm000_load", nativeLoadAttempts + "=" + adUnitIds[nativeLoadAttempts]);
                                nativeLoadAttempts = 0;
                                nativeAd = nativeAd1;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                if (nativeLoadAttempts == 2) {
                                    nativeLoadAttempts = 0;

                                } else {
                                    nativeLoadAttempts++;
                                    if (nativeLoadAttempts == 1) {
                                        Log.e("#5admanager_2", String.valueOf(nativeLoadAttempts));
                                        loadNativeAdManagerNoFallback(activity);
                                    }
                                }
                            }
                        }).build().loadAd(new AdManagerAdRequest.Builder().build());
                    }
                }
                if (getAdmobId().equals("1")) {
                    if (nativeLoadAttempts == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoadAttempts]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd1) {
                                Log.e("#5nativeAdmob_load", nativeLoadAttempts + "=" + adUnitIds[nativeLoadAttempts]);
                                nativeLoadAttempts = 0;
                                nativeAd = nativeAd1;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("#5admb_fail", String.valueOf(nativeLoadAttempts));
                                if (nativeLoadAttempts == 2) {
                                    Log.e("#05faill", "customm");
                                    nativeLoadAttempts = 0;
                                } else {
                                    nativeLoadAttempts++;
                                    if (nativeLoadAttempts == 1) {
                                        Log.e("#5admanager_2", String.valueOf(nativeLoadAttempts));
                                        loadNativeAdManagerNoFallback(activity);
                                    }

                                }
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
                    }
                }
                // For ids "2" and "3", unit 2 goes through loadNativeAdMobNoFallback, which can go
                // on to unit 3.
                if (getAdmobId().equals("2")) {
                    if (nativeLoadAttempts == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoadAttempts]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd1) {
                                Log.e("#5nativeAdmob_load", nativeLoadAttempts + "=" + adUnitIds[nativeLoadAttempts]);
                                nativeLoadAttempts = 0;
                                nativeAd = nativeAd1;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("#5admb_fail", String.valueOf(nativeLoadAttempts));

                                if (nativeLoadAttempts == 2) {
                                    nativeLoadAttempts = 0;

                                } else {
                                    nativeLoadAttempts++;
                                    if (nativeLoadAttempts == 1) {
                                        Log.e("#5admob_2", String.valueOf(nativeLoadAttempts));
                                        loadNativeAdMobNoFallback(activity);
                                    }
                                }
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
                    }
                }
                if (getAdmobId().equals("3")) {
                    if (nativeLoadAttempts == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoadAttempts]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd1) {
                                Log.e("#5nativeAdmob_load", nativeLoadAttempts + "=" + adUnitIds[nativeLoadAttempts]);
                                nativeLoadAttempts = 0;
                                nativeAd = nativeAd1;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("#5admb_fail", String.valueOf(nativeLoadAttempts));
                                if (nativeLoadAttempts == 2) {
                                    nativeLoadAttempts = 0;
                                } else {
                                    nativeLoadAttempts++;
                                    if (nativeLoadAttempts == 1) {
                                        Log.e("#5admob_2", String.valueOf(nativeLoadAttempts));
                                        loadNativeAdMobNoFallback(activity);
                                    }
                                }
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
                    }
                }
            }
        } catch (Exception exception) {
            Log.e("#catch_ad10", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Binds the cached nativeAd into a new item_laynative view in the activity's relAd_bignative
     * container, then calls loadNativeAd so a newer ad may be ready next time. nativeAd is never
     * cleared, so the same ad can be bound again on each call. The native chain's failure handlers
     * also call this.
     */
    public static void showBigNative(Activity activity) {
        try {
            if (getIsAdShow() == 1) {
                // Looked up on each call, so the ad goes to whichever activity called last.
                bigNativeContainer = activity.findViewById(R.id.relAd_bignative);
                if (nativeAd != null) {
                    bigNativeContainer.setVisibility(View.VISIBLE);
                    // A new view on every call, inflated with no parent; removeAllViews below
                    // drops the previous one.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.item_laynative, null);
                    populateFullNativeAdView(nativeAd, adView);
                    try {
                        bigNativeContainer.removeAllViews();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    bigNativeContainer.addView(adView);
                    Log.e("#5native_show11","nativeAd");


                } else {
                    // With no ad yet, the container stays visible only when custom ads are on, so
                    // a custom native added later by showCustomNative can be seen; otherwise it is
                    // hidden.
                    if(getIsAdShow()==1 && getIsCustomAdShow()==1){
                        bigNativeContainer.setVisibility(View.VISIBLE);
                        }else{
                        bigNativeContainer.setVisibility(View.GONE);
                    }
                }
                // Starts a new chain only when the counter is 0.
                loadNativeAd(activity);
            }
        } catch (Exception exception) {
            Log.e("#catch_ad11", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Places the cached nativeAd into a caller-supplied layout, which also becomes
     * bigNativeContainer, then reloads through loadNativeAdNoFallback. "list", "grid" and any
     * other value of placement all inflate item_recycler_bignative. placement must be non-null,
     * because equals is called on it.
     */
    public static void showRecyclerNative(Activity activity, RelativeLayout layout, String placement) {
        try {
            Log.e("#acc", "" + activity);
            if (getIsAdShow() == 1) {
                bigNativeContainer = layout;
                if (nativeAd != null) {
                    bigNativeContainer.setVisibility(View.VISIBLE);
                    if (placement.equals("list")) {
                        recyclerNativeView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.item_recycler_bignative, null);
                    } else if (placement.equals("grid")) {
                        recyclerNativeView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.item_recycler_bignative, null);
                    } else {
                        recyclerNativeView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.item_recycler_bignative, null);
                    }
                    populateFullNativeAdView(nativeAd, recyclerNativeView);
                    Log.e("#nativeAd", "" + nativeAd);
                    try {
                        bigNativeContainer.removeAllViews();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    bigNativeContainer.addView(recyclerNativeView);
                    // Only this branch reloads. While nativeAd is still null, nothing here
                    // requests an ad, so another load must fill it first.
                    loadNativeAdNoFallback(activity);
                } else {
                    if(getIsAdShow()==1 && getIsCustomAdShow()==1){
                        bigNativeContainer.setVisibility(View.GONE);
                    }
                    else {
                        bigNativeContainer.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception exception) {
            Log.e("#cat_recyy", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Chain step using AdManagerAdRequest requests at index nativeLoadAttempts, which callers set
     * to 1 or 2. On success it stores nativeAd and resets the counter.
     */
    public static void loadNativeAdManager(Activity activity) {
        // Read fresh on each step, and nativeLoadAttempts picks unit 2 or 3 from it.
        String[] unitIds = {getAdmobNative1(), getAdmobNative2(), getAdmobNative3()};
        AdLoader.Builder builder = new AdLoader.Builder(activity, unitIds[nativeLoadAttempts]);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd1) {
                Log.e("#5native_Admanagerload", nativeLoadAttempts + "=" + unitIds[nativeLoadAttempts]);
                nativeLoadAttempts = 0;
                nativeAd = nativeAd1;
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("#5_admnfail", String.valueOf(loadAdError));
                // A failure at index 2, the last unit, ends the chain with the custom native.
                if (nativeLoadAttempts == 2) {
                    Log.e("#05faill", "customm1111");
                    nativeLoadAttempts = 0;
                    showCustomNative(activity);
                } else {
                    nativeLoadAttempts++;
                    // For id "0" the chain stops after unit 2: the counter is reset and the custom
                    // native shown, and the return skips showBigNative.
                    if(getAdmobId().equals("0")){
                        if(nativeLoadAttempts==2){
                            Log.e("#05faill11", "customm222");
                            nativeLoadAttempts = 0;
                            showCustomNative(activity);
                            return;
                        }
                    }
                    // Ids "1" and "2" request unit 3 in this method again, with
                    // AdManagerAdRequest.
                    if (getAdmobId().equals("1")) {
                        if (nativeLoadAttempts == 2) {
                            Log.e("#5admanager_3", String.valueOf(nativeLoadAttempts));
                            loadNativeAdManager(activity);
                        }
                    }
                    if (getAdmobId().equals("2")) {
                        if (nativeLoadAttempts == 2) {
                            Log.e("#5admanager_3", String.valueOf(nativeLoadAttempts));
                            loadNativeAdManager(activity);
                        }
                    }
                    if (getAdmobId().equals("3")) {
                        if (nativeLoadAttempts == 2) {
                            Log.e("#5admob_3", String.valueOf(nativeLoadAttempts));
                            loadNativeAdMob(activity);
                        }
                    }
                    // Runs after every non-final failure; the chain's end (the house ad) returns
                    // above, so no new chain starts from here.
                    showBigNative(activity);
                }
            }
        }).build().loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * A chain step like loadNativeAdManager, but with no showBigNative and no custom native. A
     * failure at index 1 raises the counter to 2, and the else branch below sets it back to 0. A
     * failure at index 2 also resets it. So this method ends the chain without starting another
     * request.
     */
    public static void loadNativeAdManagerNoFallback(Activity activity) {
        String[] unitIds = {getAdmobNative1(), getAdmobNative2(), getAdmobNative3()};
        AdLoader.Builder builder = new AdLoader.Builder(activity, unitIds[nativeLoadAttempts]);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd1) {
                Log.e("#5native_Admanagerload", nativeLoadAttempts + "=" + unitIds[nativeLoadAttempts]);
                nativeLoadAttempts = 0;
                nativeAd = nativeAd1;
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("#5_admnfail", String.valueOf(loadAdError));
                if (nativeLoadAttempts == 2) {
                    Log.e("#05faill", "customm1111");
                    nativeLoadAttempts = 0;
                } else {
                    nativeLoadAttempts++;
                    if(nativeLoadAttempts!=2){

                    if (getAdmobId().equals("1")) {
                        if (nativeLoadAttempts == 2) {
                            Log.e("#5admanager_3", String.valueOf(nativeLoadAttempts));
                            loadNativeAdManagerNoFallback(activity);
                        }
                    }
                    if (getAdmobId().equals("2")) {
                        if (nativeLoadAttempts == 2) {
                            Log.e("#5admanager_3", String.valueOf(nativeLoadAttempts));
                            loadNativeAdManagerNoFallback(activity);
                        }
                    }
                    if (getAdmobId().equals("3")) {
                        if (nativeLoadAttempts == 2) {
                            Log.e("#5admob_3", String.valueOf(nativeLoadAttempts));
                            loadNativeAdMobNoFallback(activity);
                        }
                    }

                    } else {
                        Log.e("#05faill11", "customm222");
                        nativeLoadAttempts = 0;
                    }
                }
            }
        }).build().loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * Chain step using AdRequest requests. A failure at index 2 ends with showCustomNative. At index
     * 1 the next request goes to loadNativeAdManager for ids "1" and "2" and stays here for "3".
     */
    public static void loadNativeAdMob(Activity activity) {
        String[] unitIds = {getAdmobNative1(), getAdmobNative2(), getAdmobNative3()};
        AdLoader.Builder builder = new AdLoader.Builder(activity, unitIds[nativeLoadAttempts]);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd1) {
                Log.e("#5native_Admobload", nativeLoadAttempts + "=" + unitIds[nativeLoadAttempts]);
                nativeLoadAttempts = 0;
                nativeAd = nativeAd1;
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("#5_admobfail", String.valueOf(loadAdError));
                // A failure at index 2 ends the chain: the counter is reset and the custom native
                // shown.
                if (nativeLoadAttempts == 2) {
                    Log.e("#05faill", "customm222");
                    nativeLoadAttempts = 0;
                    showCustomNative(activity);
                } else {
                    nativeLoadAttempts++;
                    if (getAdmobId().equals("1")) {
                        if (nativeLoadAttempts == 2) {
                            Log.e("#5admanager_2", String.valueOf(nativeLoadAttempts));
                            loadNativeAdManager(activity);
                        }
                    }
                    if (getAdmobId().equals("2")) {
                        if (nativeLoadAttempts == 2) {
                            Log.e("#5admanager_3", String.valueOf(nativeLoadAttempts));
                            loadNativeAdManager(activity);
                        }
                    }
                    if (getAdmobId().equals("3")) {
                        if (nativeLoadAttempts == 2) {
                            Log.e("#5admob_3", String.valueOf(nativeLoadAttempts));
                            loadNativeAdMob(activity);
                        }
                    }
                    // Runs after each non-final failure to refresh the container; its loadNativeAd
                    // call makes no request while the counter is 2.
                    showBigNative(activity);
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Like loadNativeAdMob, but with no container refresh and no custom native. A failure at index
     * 1 requests unit 3, through loadNativeAdManagerNoFallback for ids "1" and "2" or in this
     * method for "3". A failure at index 2 resets the counter and stops.
     */
    public static void loadNativeAdMobNoFallback(Activity activity) {
        String[] unitIds = {getAdmobNative1(), getAdmobNative2(), getAdmobNative3()};
        AdLoader.Builder builder = new AdLoader.Builder(activity, unitIds[nativeLoadAttempts]);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd1) {
                Log.e("#5native_Admobload", nativeLoadAttempts + "=" + unitIds[nativeLoadAttempts]);
                nativeLoadAttempts = 0;
                nativeAd = nativeAd1;
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("#5_admobfail", String.valueOf(loadAdError));
                if (nativeLoadAttempts == 2) {
                    Log.e("#05faill", "customm222");
                    nativeLoadAttempts = 0;
                } else {
                    nativeLoadAttempts++;
                    if (getAdmobId().equals("1")) {
                        if (nativeLoadAttempts == 2) {
                            Log.e("#5admanager_2", String.valueOf(nativeLoadAttempts));
                            loadNativeAdManagerNoFallback(activity);
                        }
                    }
                    if (getAdmobId().equals("2")) {
                        if (nativeLoadAttempts == 2) {
                            Log.e("#5admanager_3", String.valueOf(nativeLoadAttempts));
                            loadNativeAdManagerNoFallback(activity);
                        }
                    }
                    if (getAdmobId().equals("3")) {
                        if (nativeLoadAttempts == 2) {
                            Log.e("#5admob_3", String.valueOf(nativeLoadAttempts));
                            loadNativeAdMobNoFallback(activity);
                        }
                    }
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the ad into the small item_laybanner layout: headline, body, call to action and
     * icon. Each view is registered on adView before its getter is used, and setNativeAd comes
     * last. The layout must provide ad_headline, ad_body, ad_call_to_action, ad_app_icon,
     * native_bg and ad_text.
     */
    public static void populateNativeAdView(NativeAd nativeAd1, NativeAdView adView) {
        try {
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            LinearLayout nativeLayout = adView.findViewById(R.id.native_bg);
            // A null color falls back to white. A non-null one must be a string Color.parseColor
            // accepts; otherwise the catch skips the rest, setNativeAd included.
            nativeLayout.setBackgroundColor(getNativeBgColor() != null ? Color.parseColor(getNativeBgColor()) : Color.parseColor("#FFFFFF"));
            TextView nativeButton = adView.findViewById(R.id.ad_text);
            // The same rule applies to ad_text, with black as the fallback.
            nativeButton.setBackgroundColor(getNativeButtonColor() != null ? Color.parseColor(getNativeButtonColor()) : Color.parseColor("#000000"));
            ((TextView) adView.getHeadlineView()).setText(nativeAd1.getHeadline());
            // A missing body is made INVISIBLE, which keeps its space, while a missing icon below
            // is GONE and frees it.
            if (nativeAd1.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd1.getBody());
            }
            if (nativeAd1.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd1.getCallToAction());
                ((Button) adView.getCallToActionView()).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNativeButtonColor())));

            }
            if (nativeAd1.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd1.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            adView.setNativeAd(nativeAd1);

        } catch (Exception exception) {
            Log.e("#catch_ad99", exception.getMessage());
            exception.printStackTrace();
        }

    }

    /**
     * Binds every asset of nativeAd1 into one of the large layouts: item_laynative from
     * showBigNative or item_recycler_bignative from showRecyclerNative. Besides headline, body,
     * call to action and icon, this covers media, price, store, rating and advertiser. Views are
     * registered before their getters are read, and setNativeAd comes last. An exception is only
     * printed, so the caller may add the view to its container without the ad bound.
     */
    public static void populateFullNativeAdView(NativeAd nativeAd1, NativeAdView adView) {
        try {
            // The layout must have an ad_media MediaView and every id registered below; a missing
            // one throws when its getter is used.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            LinearLayout nativeLayout = adView.findViewById(R.id.native_bg);
            nativeLayout.setBackgroundColor(getNativeBgColor() != null ? Color.parseColor(getNativeBgColor()) : Color.parseColor("#FFFFFF"));
            TextView nativeButton = adView.findViewById(R.id.ad_text);
            nativeButton.setBackgroundColor(getNativeButtonColor() != null ? Color.parseColor(getNativeButtonColor()) : Color.parseColor("#000000"));
            ((TextView) adView.getHeadlineView()).setText(nativeAd1.getHeadline());
            // Hands the ad's image or video to the MediaView.
            adView.getMediaView().setMediaContent(nativeAd1.getMediaContent());
            if (nativeAd1.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd1.getBody());
            }
            // A missing call to action only hides the button. The setText after this if runs in
            // both cases, and a TextView shows null text as empty.
            if (nativeAd1.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getNativeButtonColor())));

            }
            ((Button) adView.getCallToActionView()).setText(nativeAd1.getCallToAction());
            if (nativeAd1.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd1.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            // Price, store and advertiser are made INVISIBLE when absent, which keeps the layout's
            // spacing.
            if (nativeAd1.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd1.getPrice());
            }
            if (nativeAd1.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd1.getStore());
            }
            // getStarRating() is converted with floatValue for the RatingBar; when it is null the
            // stars are hidden instead.
            if (nativeAd1.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd1.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            if (nativeAd1.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd1.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
            adView.setNativeAd(nativeAd1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Attaches nativeBannerViewA to the RelativeLayout with id containerId in the activity, then
     * calls loadNativeBanner so a newer ad fills the views for the next call. With no ad yet, the
     * container stays visible only when custom ads are on.
     */
    public static void showNativeBannerById(Activity activity, int containerId) {
        try {
            if (getIsAdShow() == 1) {
                // A null container throws on setVisibility, and the catch then skips
                // loadNativeBanner.
                RelativeLayout container = activity.findViewById(containerId);
                if (nativeBannerViewA != null) {
                    container.setVisibility(View.VISIBLE);
                    try {
                        container.removeAllViews();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    container.addView(nativeBannerViewA);
                } else {
                    if(getIsAdShow()==1 && getIsCustomAdShow()==1){
                        container.setVisibility(View.VISIBLE);
                    }
                    else {
                        container.setVisibility(View.GONE);
                    }
                }
                // Runs after the attach, so a newly loaded ad replaces the stored views for the
                // next call while the attached one stays in place.
                loadNativeBanner(activity);
                }
            } catch (Exception exception) {
            Log.e("#catch_ad88", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Requests one native ad with AdRequest from the unit at index nativeLoadAttempts, without
     * retries and without changing the counter. On success it inflates two new item_laybanner
     * views, binds the same ad to both and stores them, but attaches nothing. On failure, with
     * custom ads on, showSmallNative fills its container instead.
     */
    public static void loadNativeBanner(Activity activity) {
        try {
            // This local array shadows the static adUnitIds.
            String[] adUnitIds = {getAdmobNative1(), getAdmobNative2(), getAdmobNative3()};
            if (getIsAdShow() == 1) {
                // nativeLoadAttempts is usually 0, so this asks unit 1. While a big-native chain
                // is partway through, it asks that chain's current unit.
                AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoadAttempts]);

                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        // New views on each load, so views already attached keep showing the older
                        // ad until the next showNativeBannerById.
                        nativeBannerViewA = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.item_laybanner, null);
                        populateNativeAdView(nativeAd, nativeBannerViewA);

                        nativeBannerViewB = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.item_laybanner, null);
                        populateNativeAdView(nativeAd, nativeBannerViewB);
                    }
                });
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The custom small native is shown only when both flags are on; otherwise
                        // a failure leaves the container as it is.
                        if(getIsAdShow()==1 && getIsCustomAdShow()==1){
                            showSmallNative(activity);}
                    }
                }).build().loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception exception) {
            Log.e("#catch_ad88", exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Continuation passed to the interstitial show methods. onComplete runs when the caller's flow
     * may go on: after an ad or custom dialog closes, or at once when nothing is shown.
     */
    public interface AdCallback {
        void onComplete();
    }

}
