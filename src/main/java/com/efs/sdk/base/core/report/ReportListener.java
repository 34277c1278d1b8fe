/*
 * Turns HTTP task outcomes into log events: success and error responses pass their request URL,
 * HTTP status code and business code to LogFacade.logEvent. One shared instance is kept by the
 * nested Holder and returned by getInstance. In each listener method and in getInstance, a
 * non-null static $ipChange field sends the call to ipc$dispatch with a descriptor string and the
 * arguments, and the normal body is skipped. After a task runs, a non-null result also goes to
 * ResponseReporter. A successful response with a non-empty "cver" extra has that value passed to
 * the logger as the config version.
 */
package com.efs.sdk.base.core.report;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.util.concurrent.ITask;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.log.LogFacade;

public final class ReportListener extends AbsHttpListener {
  public static transient volatile IpChange $ipChange;

  /**
   * Used by Holder to build the single instance; the byte argument is ignored.
   */
  public ReportListener(byte ignored) {
    this();
  }

  private ReportListener() {
  }

  /**
   * Without dispatch, this returns Holder's instance, which is created when Holder is first
   * initialized.
   */
  public static ReportListener getInstance() {
    IpChange ipChange = $ipChange;
    return ipChange instanceof IpChange ? (ReportListener) ipChange.ipc$dispatch("a.()Lcom/efs/sdk/base/core/a/b;", new Object[0]) : Holder.getInstance();
  }

  @Override

  public final void afterRun(@NonNull ITask iTask, @Nullable Object obj) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("afterRun.(Lcom/efs/sdk/base/core/util/concurrent/ITask;Ljava/lang/Object;)V", new Object[]{this, iTask, obj});
      return;
    }
    // A null result passes this cast and is then skipped; a result that is not an HttpResponse
    // throws ClassCastException here.
    HttpResponse httpResponse = (HttpResponse) obj;
    if (httpResponse != null) {
      ResponseReporter.getInstance();
      ResponseReporter.report(httpResponse);
    }
  }

  @Override

  public final void beforeRun(@NonNull ITask<HttpResponse> iTask) {
    // With no dispatch target set, nothing happens before a task runs.
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("beforeRun.(Lcom/efs/sdk/base/core/util/concurrent/ITask;)V", new Object[]{this, iTask});
    }
  }

  @Override

  public final void onSuccess(@NonNull HttpResponse httpResponse) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onSuccess.(Lcom/efs/sdk/base/http/HttpResponse;)V", new Object[]{this, httpResponse});
      return;
    }
    // The response is logged before the config version is read, so a missing or empty "cver" still
    // leaves one log event. For example, extra {"cver":"3"} calls onConfigVersion("3"), while ""
    // or an absent key calls nothing.
    reportResponse(httpResponse);
    if (httpResponse.extra.containsKey("cver")) {
      String str = httpResponse.extra.get("cver");
      if (!TextUtils.isEmpty(str)) {
        String version = String.valueOf(str);
        // While no logger is installed, the config version is dropped.
        if (LogFacade.logger != null) {
          LogFacade.logger.onConfigVersion(version);
        }
      }
    }
  }

  @Override

  public final void onException(@NonNull Throwable th) {
    // Exceptions are not logged here, because only the dispatch path does anything.
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onException.(Ljava/lang/Throwable;)V", new Object[]{this, th});
    }
  }

  @Override

  public final void onError(@Nullable HttpResponse httpResponse) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onError.(Lcom/efs/sdk/base/http/HttpResponse;)V", new Object[]{this, httpResponse});
    } else if (httpResponse != null) {
      reportResponse(httpResponse);
    }
  }

  private static void reportResponse(@NonNull HttpResponse httpResponse) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/efs/sdk/base/http/HttpResponse;)V", new Object[]{httpResponse});
      return;
    }
    // The numeric HTTP code is sent as text, so 404 becomes "404".
    LogFacade.logEvent(httpResponse.getReqUrl(), String.valueOf(httpResponse.getHttpCode()), httpResponse.getBizCode());
  }

  /**
   * This always throws InstantReloadException, with the requested name and its hash code in the
   * message; a null name fails earlier with NullPointerException at the hashCode call.
   */
  public static Object ipc$super(ReportListener reportListener, String str, Object... objArr) throws InstantReloadException {
    str.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
        Integer.valueOf(str.hashCode()), "com/efs/sdk/base/core/a/b"));
  }

  /**
   * The JVM initializes this class once, on first use, so only one ReportListener is created, and
   * only when it is first requested.
   */
  public static final class Holder {
    public static transient volatile IpChange $ipChange;

    private static final ReportListener instance = new ReportListener((byte) 0);

    public static ReportListener getInstance() {
      IpChange ipChange = $ipChange;
      return ipChange instanceof IpChange ? (ReportListener) ipChange.ipc$dispatch("a.()Lcom/efs/sdk/base/core/a/b;", new Object[0]) : instance;
    }
  }
}
