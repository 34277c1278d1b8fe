/*
 * Describes one log upload request. The constructor fills it with defaults and validates the
 * protocol flag, and callers can then adjust the public fields.
 */
package com.efs.sdk.base.core.upload;

import com.android.alibaba.ip.runtime.IpChange;

public final class LogRequest {
    public static transient volatile IpChange $ipChange;

    public byte protocol;
    public int priority;
    public String module;
    public String netType;
    public int version;
    public long timestamp;
    public int interval;

    public LogRequest(String module, byte b) {
        this.protocol = (byte) 2;
        this.priority = 0;
        this.netType = "none";
        this.version = 1;
        this.timestamp = 0L;
        this.interval = 1;

        this.module = module;
        // Only protocol flags 1 to 3 are accepted, and 0 or 4 throws IllegalArgumentException. On
        // success the default of 2 set above is always replaced by b.
        if (b <= 0 || 3 < b) {
            throw new IllegalArgumentException("log protocol flag invalid : ".concat(String.valueOf(b)));
        }
        this.protocol = b;
    }
}
