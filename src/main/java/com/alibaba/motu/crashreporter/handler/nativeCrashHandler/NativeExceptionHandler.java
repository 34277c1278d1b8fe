/*
 * Callback contract for native crash events, carrying signal details, process and thread identity,
 * logcat, tombstone and stack text.
 */
package com.alibaba.motu.crashreporter.handler.nativeCrashHandler;

/**
 * 本地异常侦听器
 */
public interface NativeExceptionHandler {
    public void onNativeException(int signal_no, int signal_code, long signal_address, long signal_pc, String signal_info,
                                  String memory_abstract, String logcat, String tombstone, int pid, String processName, int threadId,
                                  int UID, int errno, String feature, String stack);

    /**
     * Takes no arguments, so no crash details arrive through this call.
     */
    public void onNativeExceptionStart();
}
