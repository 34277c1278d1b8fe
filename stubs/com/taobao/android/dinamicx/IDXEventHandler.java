/* Stand-in for the DinamicX event handler interface. */
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.expression.event.DXEvent;

public interface IDXEventHandler {
    void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext);
}
