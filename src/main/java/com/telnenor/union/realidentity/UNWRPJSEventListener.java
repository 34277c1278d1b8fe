/*
 * Answers a JavaScript caller through WindVane: for event 3005 it replies to the callback context
 * with the event's first argument as a string. UNWRPVerify.initRpSDKSync registers it.
 */
package com.telnenor.union.realidentity;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;

import com.android.alibaba.ip.runtime.IpChange;

public class UNWRPJSEventListener implements WVEventListener {
    public static transient volatile IpChange $ipChange;
    @Override
    public WVEventResult onEvent(int id, WVEventContext event, Object... paramObjects) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WVEventResult) ipChange.ipc$dispatch("onEvent.(ILandroid/taobao/windvane/service/WVEventContext;[Ljava/lang/Object;)Landroid/taobao/windvane/service/WVEventResult;", new Object[]{this, new Integer(id), event, paramObjects});
        }
        // paramObjects[0] is the payload and paramObjects[1] the callback context. Any other id,
        // or a second element that is not a WVCallBackContext, is ignored, and null is returned in
        // every case.
        if (id == 3005 && paramObjects[1] instanceof WVCallBackContext) {
            ((WVCallBackContext) paramObjects[1]).success(paramObjects[0].toString());
        }
        return null;
    }
}
