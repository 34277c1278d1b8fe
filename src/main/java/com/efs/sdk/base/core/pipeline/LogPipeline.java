/*
 * Holds one shared LogPipeline, created when Holder is first loaded, whose processor starts as a
 * DefaultLogProcessor that callers reach through the processor field.
 */
package com.efs.sdk.base.core.pipeline;

import com.android.alibaba.ip.runtime.IpChange;

public final class LogPipeline {
    public static transient volatile IpChange $ipChange;
    public LogProcessor processor;

    private LogPipeline() {
        this.processor = new DefaultLogProcessor();
    }

    /**
     * The byte argument is never used; this constructor only forwards to the private one.
     */
    public LogPipeline(byte b) {
        this();
    }

    public static final class Holder {
        public static transient volatile IpChange $ipChange;
        private static final LogPipeline INSTANCE = new LogPipeline((byte) 0);

        public static LogPipeline getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return INSTANCE;
            }
            return (LogPipeline) ipChange.ipc$dispatch("a.()Lcom/efs/sdk/base/core/h/d;", new Object[0]);
        }
    }
}
