/*
 * Routes Flutter method-channel calls on this business channel to a native helper chosen by the
 * module string, after logging the module, method, params and bizId of each call.
 */
package com.telnenor.moon.flutter.channel;

import com.telnenor.union.app.selectionList.SelectionListChannelUtil;
import com.telnenor.union.app.sharenew.ShareInfoChannelUtil;

import io.flutter.Log;
import io.flutter.plugin.common.MethodChannel;

public class BusinessAPIChannel extends AbstractAPIChannel {


    private static final String TAG = "BusinessAPIChannel";

    private static final String CHANNEL_NAME = "com.telnenor.moon/bussiness_service";

    @Override
    public void onHandleMethodCall(MethodChannel.Result result, String module, String method, String params, String bizId) {
        Log.d(TAG, "module: " + module
                + "\nmethod: " + method
                + "\nparams: " + params + "\n" + "bizId:" + bizId);
        // Only the selection_list helper is handed result, so it alone can answer the Dart caller
        // from here. Share_info calls get no reply from this method, and unknown modules are
        // ignored.
        switch (module) {
            case "share_info":
                ShareInfoChannelUtil.call(method, params, bizId);
                break;
            case "selection_list":
                SelectionListChannelUtil.call(result, method, params, bizId);
                break;
            default:
                break;
        }
    }

    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }
}
