/*
 * Collects the app's identity and version data once, at construction, and writes it with several
 * timestamps into the "app_info" section of each log passed to insertInfo. The constructor also
 * sets the shared LogConfig.wid. When no uid is configured, it copies that wid into
 * LogConfig.config.mUid. Construction therefore has to happen before insertInfo reads those
 * statics. When $ipChange is non-null, each method hands its call and arguments to that object
 * instead of running its own body.
 */
package com.efs.sdk.base.core.info;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.config.LogConfig;
import com.efs.sdk.base.core.report.ResponseReporter;
import com.efs.sdk.base.core.util.PackageUtil;
import com.efs.sdk.base.core.util.ProcessUtil;
import com.efs.sdk.base.core.util.WidUtil;
import com.efs.sdk.base.listener.Listener;
import com.efs.sdk.base.protocol.ILogProtocol;

public final class AppInfo2 implements Listener {
    public static volatile transient /* synthetic */ IpChange $ipChange;

    private String packageName;
    private int pid;
    private String processName;
    private String versionName;
    private int versionCode;
    private Context context;

    public AppInfo2(Context context) {
        this.context = context;
        this.pid = ProcessUtil.getPid();
        this.processName = ProcessUtil.getProcessName(this.pid);
        this.packageName = PackageUtil.getPackageName(this.context);
        this.versionName = PackageUtil.getAppVersionName(this.context);
        this.versionCode = PackageUtil.getAppVersionCode(this.context);
        LogConfig.wid = WidUtil.getWid(this.context);
        // An empty or null configured uid falls back to the wid just read, so later logs carry the
        // wid as uid.
        if (TextUtils.isEmpty(LogConfig.config.mUid)) {
            LogConfig.config.mUid = LogConfig.wid;
        }
    }

    @Override // com.efs.sdk.base.listener.Listener
    public final void insertInfo(ILogProtocol iLogProtocol) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            iLogProtocol.insertInfo("app_info", "appid", LogConfig.appId);
            iLogProtocol.insertInfo("app_info", "wid", LogConfig.wid);
            iLogProtocol.insertInfo("app_info", "uid", LogConfig.config.mUid);
            iLogProtocol.insertInfo("app_info", "pid", this.pid);
            iLogProtocol.insertInfo("app_info", "ps", this.processName);
            iLogProtocol.insertInfo("app_info", "pkg", this.packageName);
            // Both version fields go through getVersion, so a configured version overrides the
            // package versionName in each.
            iLogProtocol.insertInfo("app_info", "ver", getVersion());
            iLogProtocol.insertInfo("app_info", "bver", getVersion());
            iLogProtocol.insertInfo("app_info", "vcode", this.versionCode);
            iLogProtocol.insertInfo("app_info", "sdk_ver", "1.5.5");
            // Sub-version and build id are optional and are written only when non-empty, so no
            // empty value lands in the section.
            if (!TextUtils.isEmpty(LogConfig.config.mSubVersion)) {
                iLogProtocol.insertInfo("app_info", "bsver", LogConfig.config.mSubVersion);
            }
            if (!TextUtils.isEmpty(LogConfig.config.mBuildId)) {
                iLogProtocol.insertInfo("app_info", "bserial", LogConfig.config.mBuildId);
            }
            ResponseReporter.getInstance();
            // Current time in milliseconds minus the CPU time this process has used so far, also
            // in milliseconds. For example, 900,000 − 2,500 gives 897,500.
            iLogProtocol.insertInfo("app_info", "stime", ResponseReporter.getCurrentTimeMillis() - Process.getElapsedCpuTime());
            ResponseReporter.getInstance();
            // ctime and w_tm are whole seconds from integer division, so 897,999 ms becomes 897.
            // Each reads the clock separately.
            iLogProtocol.insertInfo("app_info", "ctime", ResponseReporter.getCurrentTimeMillis() / 1000);
            ResponseReporter.getInstance();
            iLogProtocol.insertInfo("app_info", "w_tm", ResponseReporter.getCurrentTimeMillis() / 1000);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/efs/sdk/base/protocol/ILogProtocol;)V", new Object[]{this, iLogProtocol});
    }

    private String getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A configured version wins. An empty or null one falls back to the versionName read
            // from the package at construction.
            if (TextUtils.isEmpty(LogConfig.config.mVersion)) {
                return this.versionName;
            }
            return LogConfig.config.mVersion;
        }
        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }
}
