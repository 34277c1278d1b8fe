package com.telnenor.moon.ui;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.utils.ToastUtil;

/**
 * Back handling of the home screen: the first back press only shows a hint, a second one within
 * two seconds closes every activity of the app.
 */
public class DoubleTabExitController {
    private static final long EXIT_INTERVAL_MS = 2000;

    public static final DoubleTabExitController DEFAULT = new DoubleTabExitController();

    private long mLastBackTime;

    public void onProcessBack() {
        long now = System.currentTimeMillis();
        if (now - mLastBackTime < EXIT_INTERVAL_MS) {
            mLastBackTime = 0;
            MoonApplication.killAllActivity();
        } else {
            mLastBackTime = now;
            ToastUtil.toast(MoonApplication.context, "再按一次退出程序");
        }
    }
}
