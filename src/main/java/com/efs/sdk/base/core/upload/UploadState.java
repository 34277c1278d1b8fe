/*
 * Tracks one upload attempt. It starts unsent, retryable and with no HTTP response, and callers
 * update the public fields as the attempt proceeds.
 */
package com.efs.sdk.base.core.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.http.HttpResponse;

public final class UploadState {
    public static transient volatile IpChange $ipChange;

    public boolean sent;
    public boolean retryable;
    public HttpResponse response;

    public UploadState() {
        this.sent = false;
        this.retryable = true;
        this.response = null;
    }
}
