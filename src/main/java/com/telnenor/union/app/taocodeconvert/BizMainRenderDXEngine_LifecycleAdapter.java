/*
 * Dispatches lifecycle events of the observed activity to the engine, forwarding only ON_DESTROY
 * to doRelease.
 */
package com.telnenor.union.app.taocodeconvert;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BizMainRenderDXEngine_LifecycleAdapter implements GeneratedAdapter {

    public final BizMainRenderDXEngine mReceiver;

    public BizMainRenderDXEngine_LifecycleAdapter(BizMainRenderDXEngine mReceiver) {
        this.mReceiver = mReceiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Only specific events are handled, so the any-event pass is skipped.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Without a logger the call is always made. With one, approveCall lets it suppress a
            // repeated doRelease in the same dispatch.
            if (!hasLogger || logger.approveCall("doRelease", 1)) {
                mReceiver.doRelease();
            }
        }
    }
}
