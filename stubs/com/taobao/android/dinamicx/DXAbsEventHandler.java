/* Stand-in for the DinamicX event handler base class. */
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.expression.event.DXEvent;

public abstract class DXAbsEventHandler implements IDXEventHandler {
    @Override
    public abstract void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext);

    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
    }
}
