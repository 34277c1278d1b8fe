/*
 * Contract for sending crash reports: initSender receives a context plus primary and secondary
 * storages and returns a boolean, and reports go out one at a time or all at once with app info.
 */
package com.alibaba.motu.crashreporter.sender;

import android.content.Context;

import com.alibaba.motu.crashreporter.global.CrashReportDataForSave;
import com.alibaba.motu.crashreporter.global.CrashReportField;
import com.alibaba.motu.crashreporter.store.ICrashReportStorage;

import java.util.Map;

public interface ICrashReportSender {
    /**
     * 初始化发送器
     */
    public boolean initSender(Context context, final ICrashReportStorage primaryStorage, final ICrashReportStorage secondaryStorage);

    /**
     * 将异常信息发送出去。
     */
    public void send(CrashReportDataForSave currentCrashReportFile, Map<CrashReportField, String> appInfo);

    public void sendAll(Map<CrashReportField, String> appInfo);
}
