package com.Prireno.VideoPlayerNew.UP_Utils;

import android.content.Context;

public abstract class UP_CPU {
    public static native String getClock(Context context, byte[] bArr, int i);

    static {
        // Runs once when the class loads; a missing library makes class initialization fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("core");
    }

    public static String getClockSynchronized(Context context, byte[] bArr, int i) {
        // Calls through here reach the native method one thread at a time.
        synchronized (UP_CPU.class) {
            return getClock(context, bArr, i);
        }
    }
}
