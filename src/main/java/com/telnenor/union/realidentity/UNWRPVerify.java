/*
 * Wraps the RPVerify real-identity SDK. It initialises the SDK once against the production or
 * pre-release environment, then starts verification either natively or in a web view. initRpSdk
 * runs the synchronized initRpSDKSync on a background thread. The start methods call checkInit,
 * which initialises inline if that has not yet succeeded, so they work without prior setup but may
 * block. The static isInit flag is shared by all instances and is set only after RPVerify.init and
 * the WindVane listener registration both complete.
 */
package com.telnenor.union.realidentity;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IAppEnvironment;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;
import telnenor.com.unwbase.tools.ThreadUtils;

import android.app.Activity;
import android.taobao.windvane.service.WVEventService;
import android.text.TextUtils;

import com.alibaba.security.realidentity.RPEnv;
import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPVerify;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * rp 标准版sdk二次封装
 */
public class UNWRPVerify {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "UNWRPVerify";

    /**
     * rp h5模式验证
     */
    public static final int RP_VERIFY_H5 = 0;
    /**
     * rp native模式验证
     */
    public static final int RP_VERIFY_NATIVE = 1;
    /**
     * Fetched once when the class loads; it may be null, so every log call checks it first.
     */
    private static final IUNWWrapLogger logger = UNWManager.getInstance().getService(IUNWWrapLogger.class);

    public static void initRpSdk() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initRpSdk.()V", new Object[0]);
            return;
        }
        // Returns at once and initialisation happens later on the fixed background thread, so
        // callers cannot assume the SDK is ready on return.
        ThreadUtils.runInBackByFixThread(new Runnable() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    initRpSDKSync();
                }
            }
        });
    }

    /**
     * volatile so checkInit sees the latest value without taking the class lock.
     */
    private static volatile boolean isInit = false;

    //初始化sdk
    public static synchronized void initRpSDKSync() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initRpSDKSync.()V", new Object[0]);
            return;
        }
        // Together with synchronized, this makes concurrent callers initialise only once; later
        // calls after success return immediately.
        if (isInit) {
            return;
        }
        try {
            IAppEnvironment environment = UNWManager.getInstance().getService(IAppEnvironment.class);
            RPVerify.init(UNWManager.getInstance().application,
                //环境选择ENV.PRE是预发，ENV.ONLINE是线上
                environment.isProd() ? RPEnv.ONLINE : RPEnv.PRE);
            //H5拉起需添加
            WVEventService.getInstance().addEventListener(new UNWRPJSEventListener());
            isInit = true;
            if (logger != null) {
                logger.info(TAG, "initRpSDKSync", "initRpSDKSync success");
            }
        } catch (Exception e) {
            if (logger != null) {
                logger.error(TAG, "initRpSDKSync", "error: " + e.getMessage());
            }
        }
    }

    private static boolean checkInit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("checkInit.()Z", new Object[0]));
        }
        // Runs initialisation on the calling thread, which waits for the class lock and the SDK
        // setup.
        if (!isInit) {
            initRpSDKSync();
        }
        return isInit;
    }

    /**
     * 调用rp native验证模式
     */
    public void startRpByNative(Activity activity, String verifyToken, RPEventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startRpByNative.(Landroid/app/Activity;Ljava/lang/String;Lcom/alibaba/security/realidentity/RPEventListener;)V", new Object[]{this, activity, verifyToken, eventListener});
            return;
        }
        // Does nothing if initialisation failed or the token is null or empty; in that case
        // eventListener is never passed to the SDK.
        if (!checkInit() || TextUtils.isEmpty(verifyToken)) {
            return;
        }
        RPVerify.startByNative(activity, verifyToken, eventListener);
    }

    /**
     * 调用rp h5验证模式
     */
    public void startRpByWebView(Activity activity, String verifyToken, RPEventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startRpByWebView.(Landroid/app/Activity;Ljava/lang/String;Lcom/alibaba/security/realidentity/RPEventListener;)V", new Object[]{this, activity, verifyToken, eventListener});
            return;
        }
        // Same guard as the native path; only the RPVerify entry point differs.
        if (!checkInit() || TextUtils.isEmpty(verifyToken)) {
            return;
        }
        RPVerify.start(activity, verifyToken, eventListener);
    }
}
