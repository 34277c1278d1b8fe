package com.telnenor.moon.login;

import android.text.TextUtils;
import android.util.Log;

import com.telnenor.whalesharkcore.WhaleSharkManager;
import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateOption;
import com.telnenor.whalesharkcore.model.WhaleSharkUpdatePeriodEnum;
import com.telnenor.whalesharkcore.util.WhaleSharkAsyncActivateCallback;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class MoonLoginPageSwitcher {
    private static final String TAG = "MoonLoginPageSwitcher";

    public interface ResultLoginCallback {
        void callback(boolean useNewLogin);
    }

    /**
     * Reports exactly once whether to use the new login page. If no experiment result arrives
     * within 1000 ms, the answer is false.
     */
    public static void judgeNewLoginPage(ResultLoginCallback resultLoginCallback) {
        final Timer timer = new Timer();
        // The timeout task and onComplete both try to flip this flag. Only the one that flips it
        // first calls the callback, and the other does nothing.
        final AtomicBoolean isCallBackFinished = new AtomicBoolean(false);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (isCallBackFinished.compareAndSet(false, true)) {
                    Log.d(TAG, "asyncActivateAccordingToNamespace timeout useNewLogin: " + false);
                    resultLoginCallback.callback(false);
                }
            }
        }, 1000);
        WhaleSharkActivateOption overrideOption = WhaleSharkActivateOption.defaultOption();
        overrideOption.setUpdatePeriod(WhaleSharkUpdatePeriodEnum.PER_COLD_START);
        overrideOption.setMtopApi("mtop.telnenor.union.exp.shunt.uid");
        overrideOption.setMtopNeedEcode(false);
        WhaleSharkManager.asyncActivateAccordingToNamespace("APP", "scenario_10261", overrideOption, new WhaleSharkAsyncActivateCallback() {
            @Override
            public void onComplete(boolean success, WhaleSharkABResult abResult, Map<String, String> clientInfo) {
                try {
                    if (isCallBackFinished.compareAndSet(false, true)) {
                        // The result came first, so the timer is stopped and the timeout task will
                        // not run.
                        timer.cancel();
                        if (abResult != null && abResult.getBizParams() != null) {
                            // Only the exact string "true" turns the new login on. A null result,
                            // missing bizParams, or any other value leads to false.
                            boolean useNewLogin = TextUtils.equals(abResult.getBizParams().get("useNewLogin"), "true");
                            Log.d(TAG, "asyncActivateAccordingToNamespace: onComplete useNewLogin: " + useNewLogin);
                            if (useNewLogin) {
                                resultLoginCallback.callback(true);
                                return;
                            }
                        }
                        resultLoginCallback.callback(false);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error in onComplete", e);
                    resultLoginCallback.callback(false);
                }
            }
        });
    }
}
