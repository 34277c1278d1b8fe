package com.alibaba.motu.crashreporter.builder;

import android.content.Context;

import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alibaba.motu.crashreporter.ReporterEnvironment;
import com.alibaba.motu.crashreporter.global.CrashReportDataForSave;
import com.alibaba.motu.crashreporter.global.CrashReportField;
import com.alibaba.motu.crashreporter.store.ICrashReportStorage;

import java.util.Map;

/**
 * 崩溃信息生产者
 */
public interface ICrashReportBuilder {

    /**
     * 初始化builder
     * 
     * @param context
     * @param rc
     * @param env
     * @param storage
     * @param storage1
     */
    boolean initBuilder(Context context, ReporterConfigure rc, ReporterEnvironment env, ICrashReportStorage storage,
            ICrashReportStorage storage1);

    /**
     * build Java层面崩溃报告
     * 
     * @param errorType
     * @param userError
     * @param reason
     * @param data
     */
    CrashReportDataForSave buildJavaCrashReport(String errorType, String userError, String reason, Map data);

    /**
     * build Native层面崩溃报告
     * 
     * @param errorType
     * @param userError
     * @param reason
     * @param data
     */
    CrashReportDataForSave buildNativeCrashReport(String errorType, String userError, String reason, Map data);

    /**
     * 为ANR单独build一份报告
     * 
     * @param data
     */
    CrashReportDataForSave buildStuckReport(String data);

    /**
     * 获取内部数据
     * 
     * @param exceptionType exception类别
     * @param flag 信息获取标志使用位组合
     * @param reorgAnrSemaphore
     * @param reorgAnrSemaphore1
     * @return {@link CrashReportField}
     */
    Map<CrashReportField, String> getInternalData(int exceptionType, int flag, int reorgAnrSemaphore,
            int reorgAnrSemaphore1);

    /**
     * 获取外部数据
     */
    Map<String, String> getExternalData();
}
