package com.onesignal;

import android.content.Context;

/** Stand-in for the OneSignal push SDK: initWithContext and setAppId, doing nothing more. */
public class OneSignal {
    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}
