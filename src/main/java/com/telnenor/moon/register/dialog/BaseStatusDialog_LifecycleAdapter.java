/*
 * Passes lifecycle events to BaseStatusDialog for the androidx lifecycle library. Calls flagged
 * onAny return at once, and only ON_RESUME does anything: it calls autoCheck. When a logger is
 * supplied, its approveCall result decides whether the call is made.
 */
package com.telnenor.moon.register.dialog;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseStatusDialog_LifecycleAdapter implements GeneratedAdapter {

    public final BaseStatusDialog mReceiver;

    public BaseStatusDialog_LifecycleAdapter(BaseStatusDialog receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("autoCheck", 1)) {
                this.mReceiver.autoCheck();
            }
        }
    }
}
