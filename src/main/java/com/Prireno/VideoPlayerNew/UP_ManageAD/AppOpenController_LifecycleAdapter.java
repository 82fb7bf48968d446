/*
 * Routes process lifecycle events to an AppOpenController. Only ON_START is acted on, by calling
 * onStart, and catch-all onAny dispatches return without doing anything.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenController_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenController mReceiver;

    AppOpenController_LifecycleAdapter(AppOpenController mReceiver) {
        this.mReceiver = mReceiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                    MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, approveCall gates the call so onStart runs once even if the
            // event reaches the adapter more than once.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
        }
    }
}
