package com.alibaba.motu.crashreporter.store;

import android.content.Context;

import com.alibaba.motu.crashreporter.global.BaseDataContent;
import com.alibaba.motu.crashreporter.global.CrashReportDataForSave;

/**
 * 本地存贮接口
 */
public interface ICrashReportStorage {

    /**
     * 初始化存储器，在使用本类之前调用
     */
    public boolean initStorer(Context context);

    /**
     * 存储BaseDataContent文件
     *
     * @param dataContent
     */
    public void writeBaseDataContentFile(BaseDataContent dataContent);

    /**
     * 读取BaseDataContent文件
     */
    public BaseDataContent readBaseDataContentFile();

    /**
     * 获取存储文件路径
     */
    public String getStorgeFilePath();

    /**
     * 获取存储文件名
     *
     * @param givenTime
     */
    public String getStorgeFileName(long givenTime);

    /**
     * 获取文件后续名
     */
    public String getFileExtension();

    /**
     * 修改日志去重flag
     *
     * @param needCheck
     */
    public void changeDeduplicationFlag(boolean needCheck);

    /**
     * 修改启动abort flag
     *
     * @param started
     */
    public void changeStartedAbortFlag(boolean started);

    /**
     * 保存crash相关数据
     *
     * @param input
     */
    public void storeCrashReportFile(CrashReportDataForSave input);

    /**
     * 存储去重文件
     *
     * @param reason
     * @param index
     */
    public CrashReportDataForSave storeDeduplicationFile(String reason, int index);

    /**
     * 列出所有未上传的crash文件列表
     */
    public String[] findCrashReports();

    /**
     * 移动waitSend文件
     *
     * @param input
     */
    public boolean moveWaitSend(CrashReportDataForSave input);

    /**
     * 获取临时保存的Crash文件
     *
     * @param fullFileName
     */
    public CrashReportDataForSave getCrashReporterData(String fullFileName);

    /**
     * 返回本地存储的用户昵称
     */
    public String getLocalUserNick();
}
