package com.Prireno.VideoPlayerNew.UP_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.Prireno.VideoPlayerNew.R;
import com.Prireno.VideoPlayerNew.UP_ManageAD.AppOpenController;
import com.Prireno.VideoPlayerNew.UP_ManageAD.NetworkDialogHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import config.AdConfig;
import host.HostStart;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps the start tests share: the splash with the local config, waiting, and passing an ad. */
final class StartSteps {
    /** AdConfig's values before these tests; Robolectric keeps static values for later tests. */
    private static final Map<Field, Object> AD_CONFIG = new HashMap<>();

    static {
        for (Field field : AdConfig.class.getFields()) {
            AD_CONFIG.put(field, ReflectionHelpers.getStaticField(field));
        }
    }

    private StartSteps() {
    }

    /** Puts back what the start sets for the whole process: AdConfig, the house ads, Start's flag. */
    static void restore() {
        AD_CONFIG.forEach((field, value) -> ReflectionHelpers.setStaticField(field, value));
        NetworkDialogHelper.customApps.clear();
        AppOpenController.startTapped = false;
    }

    /** Runs the app's main looper, 100 ms of app time per step, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        fail("timed out");
    }

    /** The splash from the local config server, once Start shows. */
    static ActivityController<UP_SplashActivity> splash() throws Exception {
        HostStart.start();
        restore();
        ActivityController<UP_SplashActivity> controller = Robolectric.buildActivity(UP_SplashActivity.class).setup();
        View start = controller.get().findViewById(R.id.btnGetStart);
        await(() -> start.getVisibility() == View.VISIBLE);
        return controller;
    }

    /** The next screen that the activity starts, closing a house interstitial on the way. */
    static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.imgClose) != null) {
                dialog.findViewById(R.id.imgClose).performClick();
            }
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }
}
