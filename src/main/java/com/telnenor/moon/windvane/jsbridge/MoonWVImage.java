/*
 * Serves the "saveImage" action of a WindVane JS bridge plugin. execute accepts only that action
 * and requests external storage read and write permissions. When they are granted, it calls
 * saveImage with the same params and callback; when they are denied, it reports NO_PERMISSION.
 * saveImage reads the "url" field: data: URLs are written to DCIM through ImageTool, and other
 * URLs are downloaded through UniversalImageDownloader after a toast. Every outcome that is
 * answered goes to that one callback. Each method, including those of the inner callbacks, first
 * checks its $ipChange field and, when it is set, hands the call to that object's ipc$dispatch and
 * skips its own body.
 */
package com.telnenor.moon.windvane.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.runtimepermission.PermissionProposer;
import android.taobao.windvane.util.ImageTool;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.union.app.infrastructure.executor.AsyncTaskManager;
import com.telnenor.union.app.infrastructure.image.download.UniversalImageDownloader;
import com.telnenor.union.app.infrastructure.image.picPreviewer.ImageDownloader;
import com.telnenor.union.app.infrastructure.image.save.ExternalPublicStorageSaver;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MoonWVImage extends WVApiPlugin {
    /**
     * When set, each method of this class passes a method-signature string and its arguments to
     * ipc$dispatch and returns that result in place of running its body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "MoonWVImage";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        IpChange ipChange = $ipChange;
        // The plugin itself goes first in the argument array, ahead of the three execute
        // parameters.
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback})).booleanValue();
        } else if (!TextUtils.equals(action, "saveImage")) {
            return false;
        } else {
            try {
                // execute returns true right after the permission task is started, and the
                // script's answer comes only later through callback from one of the two runnables.
                PermissionProposer.buildPermissionTask(this.mContext, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}).setTaskOnPermissionGranted(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        TaoLog.d("WVImage", "PERMISSION GRANTED");
                        // params and callback are the values captured from this execute call.
                        MoonWVImage.this.saveImage(params, callback);
                    }
                }).setTaskOnPermissionDenied(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        WVResult result = new WVResult();
                        result.addData("msg", "NO_PERMISSION");
                        callback.error(result);
                    }
                }).execute();
                return true;
            } catch (Exception e) {
                TaoLog.d("WVImage", "Run whith some exception!");
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Does not check permissions itself and relies on execute to have done so. Any exception,
     * including a JSON parse failure, falls to the final catch and is reported as an error
     * carrying the exception message.
     */
    public void saveImage(String params, WVCallBackContext callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("saveImage.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callback});
        } else {
            try {
                JSONObject jsonObj = JSON.parseObject(params);
                String url = jsonObj.getString("url");
                // A missing or empty url ends the call with the "url  is  empty" error.
                if (TextUtils.isEmpty(url)) {
                    WVResult result = new WVResult();
                    result.addData("msg", "url  is  empty");
                    callback.error(result);
                } else if (url.startsWith("data:")) {
                    ImageTool.saveImageToDCIM(this.mContext, url, new ImageTool.ImageSaveCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void success() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("success.()V", new Object[]{this});
                                return;
                            }
                            callback.success();
                        }

                        @Override
                        public void error(String message) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("error.(Ljava/lang/String;)V", new Object[]{this, message});
                                return;
                            }
                            WVResult result = new WVResult();
                            result.addData("msg", message);
                            callback.error(result);
                        }
                    });
                } else {
                    // The current page's activity is handed to ImageDownloader.
                    Activity activity = MoonComponentManager.getInstance().getPageRouter().getCurrentActivity();
                    if (TextUtils.isEmpty(params)) {
                        WVResult result = new WVResult();
                        result.addData("msg", "params  is  empty");
                        callback.error(result);
                        return;
                    }
                    // The toast appears before the download is started.
                    ToastUtil.showToast(MoonApplication.sApplication, (int) R.string.u7);
                    // Protocol-relative URLs are loaded over https
                    String picturePath = url;
                    // A url that begins with // gains the https: prefix, while http:, https: and
                    // other forms are passed through unchanged.
                    if (url.startsWith("//")) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("https:");
                        sb.append(url);
                        picturePath = sb.toString();
                    }
                    UniversalImageDownloader downloader = new UniversalImageDownloader(ImageLoader.getInstance(), ExternalPublicStorageSaver.getInstance(), AsyncTaskManager.getInstance());
                    downloader.downloadOrigin(picturePath, new ImageDownloader(activity));
                    // Success is sent once downloadOrigin returns, without waiting for any result
                    // of the download.
                    callback.success();
                }
            } catch (Exception e) {
                // e.getMessage() may be null, in which case msg carries null.
                WVResult result = new WVResult();
                result.addData("msg", e.getMessage());
                callback.error(result);
            }
        }
    }

    /**
     * Always throws, because no method name is matched here. It builds an InstantReloadException
     * naming the method, its hash code and this class, then rethrows it unchecked through
     * rethrow$.
     */
    public static Object ipc$super(MoonWVImage image, String method, Object... args) {
        try {
            method.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, Integer.valueOf(method.hashCode()), "com/telnenor/moon/windvane/jsbridge/MoonWVImage"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable, checked or not, escape without a throws
     * clause. It never returns normally, and the RuntimeException return type only lets callers
     * write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
