/*
 * Runs one HTTP request described by its public fields, which must be set before action is called.
 * It picks GET or one of the POST variants on the HttpUtil from HttpEnv and returns that call's
 * result, or null for an unsupported method.
 */
package com.efs.sdk.base.core.util.http;

import androidx.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.ITask;
import com.efs.sdk.base.http.HttpEnv;

import java.io.File;
import java.util.Map;

public final class HttpRequestTask implements ITask {
    public static volatile transient IpChange $ipChange;
    /**
     * Only consulted for POST with a non-empty body.
     */
    public boolean asFile = false;
    public byte[] body;
    /**
     * Sent only by POST, and only when body is null or empty.
     */
    public File file;
    public Map<String, String> headers;
    public String method;
    public Map<String, String> params;
    public String url;

    @Override
    @Nullable
    public final Object action() {
        IpChange ipChange = $ipChange;
        // The codes are 0 for get, 1 for post and -1 for unsupported. Each hash match is confirmed
        // with equals, so another string with the same hash is not taken for a method.
        int methodIndex = 0;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("action.()Ljava/lang/Object;", new Object[]{this});
        }
        // Matching is case-sensitive: "GET" yields -1 and a null result, and a null method throws
        // NullPointerException at hashCode.
        String requestMethod = this.method;
        int hashCode = requestMethod.hashCode();
        // 102230 is "get".hashCode(), 3446944 is "post".hashCode()
        if (hashCode != 102230) {
            if (hashCode == 3446944 && requestMethod.equals("post")) {
                methodIndex = 1;
            } else {
                methodIndex = -1;
            }
        } else if (!requestMethod.equals("get")) {
            methodIndex = -1;
        }
        if (methodIndex != 0) {
            if (methodIndex != 1) {
                Log.e("WPK.Http", "request not support method '" + this.method + "'");
                return null;
            }
            byte[] bodyBytes = this.body;
            // For example, a null body posts file, while a 3-byte body with asFile false goes to
            // post(url, params, body).
            if (bodyBytes == null || bodyBytes.length <= 0) {
                return HttpEnv.getInstance().getHttpUtil().post(this.url, this.params, this.file);
            }
            return this.asFile ? HttpEnv.getInstance().getHttpUtil().postAsFile(this.url, this.params, this.body) : HttpEnv.getInstance().getHttpUtil().post(this.url, this.params, this.body);
        }
        // A GET sends only url and params; body and file are not used.
        return HttpEnv.getInstance().getHttpUtil().get(this.url, this.params);
    }
}
