/* Stand-in for the sign-in SDK's thread helper: tells the name of the current process. */
package com.taobao.login4android.thread;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public class LoginThreadHelper {

    public static String getCurProcessName(Context context) {
        String name = Application.getProcessName();
        if (!TextUtils.isEmpty(name) || context == null) {
            return name;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
