/*
 * Routes template-related log output to the logger from UNWManager, tagging every entry with
 * "Template". Each method first checks the static $ipChange hook. When that hook is set, the call
 * and its arguments go to ipc$dispatch and the local body is skipped. uploadThrowable writes the
 * throwable's message as an error, then the flattened stack trace as a separate info entry.
 */
package com.telnenor.log;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IEtaoLogger;
import telnenor.com.unwbase.tools.UNWLog;

import com.android.alibaba.ip.runtime.IpChange;

public class TemplateLog {

  /**
   * Null by default; the instanceof test in each method is false for null, so the normal logging
   * path runs.
   */
  public static transient volatile IpChange $ipChange;
  public static final String TAG = "Template";
  public static final String THROWABLE = "throwable";

  public static void uploadThrowable(Throwable throwable) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("uploadThrowable.(Ljava/lang/Throwable;)V", new Object[]{throwable});
      return;
    }
    IEtaoLogger logger = UNWManager.getInstance().getLogger();
    logger.error(TAG, THROWABLE, throwable.getMessage());
    StringBuilder sb = new StringBuilder();
    // Each frame becomes "class---method---line||", e.g. "a.B---run---42||", so all frames fit in
    // one info string and stay separable.
    for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
      sb.append(stackTraceElement.getClassName());
      sb.append("---");
      sb.append(stackTraceElement.getMethodName());
      sb.append("---");
      sb.append(stackTraceElement.getLineNumber());
      sb.append("||");
    }
    logger.info(TAG, THROWABLE, sb.toString());
  }

  public static void error(String key, String message) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("error.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, message});
      return;
    }
    UNWManager.getInstance().getLogger().error(TAG, key, message);
  }

  public static void info(String key, String message) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("info.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, message});
      return;
    }
    UNWManager.getInstance().getLogger().info(TAG, key, message);
  }

  public static void print(String message) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("print.(Ljava/lang/String;)V", new Object[]{message});
    } else {
      UNWLog.error(TAG, message);
    }
  }
}
