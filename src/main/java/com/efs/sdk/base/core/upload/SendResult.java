/*
 * Holds the outcome of a send. It starts as a failure with code -1 and non-null data until the
 * real result is filled in, and extra carries a payload of the caller's chosen type.
 */
package com.efs.sdk.base.core.upload;

import com.android.alibaba.ip.runtime.IpChange;

public class SendResult<T> {
    public static transient volatile IpChange $ipChange;

    public T extra;
    public boolean succ;
    public int code;
    public String data;

    public SendResult() {
        this.succ = false;
        this.code = -1;
        this.data = "";
    }
}
