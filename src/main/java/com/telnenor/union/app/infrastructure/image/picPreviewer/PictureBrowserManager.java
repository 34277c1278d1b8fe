/*
 * Opens the picture browser screen from a WindVane bridge call and holds that call's callback
 * until a position is reported back. goToPictureManager stores the callback, puts the JSON string
 * in the intent and starts PictureBrowserActivity, and executeCallBack later answers the stored
 * callback with the position and clears it. The single instance from getInstance carries this
 * pending callback between the two calls.
 */
package com.telnenor.union.app.infrastructure.image.picPreviewer;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.android.alibaba.ip.runtime.IpChange;

public class PictureBrowserManager {
    public static transient volatile IpChange $ipChange;
    public static PictureBrowserManager sInstance;
    /**
     * Holds at most one pending callback, so a new goToPictureManager call replaces any earlier
     * one that was never answered.
     */
    private WVCallBackContext wvCallBackContext;

    private PictureBrowserManager() {
    }

    public void executeCallBack(String position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("executeCallBack.(Ljava/lang/String;)V", new Object[]{this, position});
            return;
        }
        if (this.wvCallBackContext != null) {
            WVResult result = new WVResult();
            result.addData("pos", position);
            this.wvCallBackContext.success(result);
        }
        // Clearing after the reply makes each callback fire at most once; a second
        // executeCallBack, or one with no pending callback, sends nothing.
        this.wvCallBackContext = null;
    }

    public static PictureBrowserManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PictureBrowserManager) ipChange.ipc$dispatch("getInstance.()Lcom/telnenor/union/app/infrastructure/image/picPreviewer/PictureBrowserManager;", new Object[0]);
        }
        if (sInstance == null) {
            sInstance = new PictureBrowserManager();
        }
        return sInstance;
    }

    public void goToPictureManager(Context context, String jsonData, WVCallBackContext wvCallBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("goToPictureManager.(Landroid/content/Context;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, context, jsonData, wvCallBackContext});
            return;
        }
        this.wvCallBackContext = wvCallBackContext;
        Intent intent = new Intent(context, PictureBrowserActivity.class);
        intent.putExtra("pic_browser_json_data_key", jsonData);
        context.startActivity(intent);
    }
}
