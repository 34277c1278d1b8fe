/*
 * Stand-in for the real-identity verification SDK. init records its arguments. There is no
 * verification service, so every started verification finishes, on the main thread, with
 * AUDIT_EXCEPTION and a "not available" detail.
 */
package com.alibaba.security.realidentity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {
    private static Context context;
    private static RPEnv env;

    public static synchronized void init(Context ctx, RPEnv rpEnv) {
        context = ctx;
        env = rpEnv;
    }

    public static void start(Activity activity, String verifyToken, RPEventListener listener) {
        finishNotAvailable(listener);
    }

    public static void startByNative(Activity activity, String verifyToken, RPEventListener listener) {
        finishNotAvailable(listener);
    }

    private static void finishNotAvailable(final RPEventListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(RPResult.AUDIT_EXCEPTION,
                        new RPDetail("-1", "", "real-identity verification is not available"));
            }
        });
    }
}
