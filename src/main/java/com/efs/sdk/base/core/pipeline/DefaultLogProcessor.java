/*
 * Builds the default chain of stages that LogProcessor runs each record through: sampling, gzip,
 * optional encryption, dispatch, then send. LogProcessor calls createChain once and caches the
 * chain, and each stage hands the record on through passToNext. The encryption setting in
 * LogConfig.settings is read only while the chain is built, so a later change to that flag does
 * not reach a chain that already exists.
 */
package com.efs.sdk.base.core.pipeline;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.config.LogConfig;
import com.efs.sdk.base.core.pipeline.stage.DispatchStage;
import com.efs.sdk.base.core.pipeline.stage.EncryptStage;
import com.efs.sdk.base.core.pipeline.stage.GzipStage;
import com.efs.sdk.base.core.pipeline.stage.LogStage;
import com.efs.sdk.base.core.pipeline.stage.SamplingStage;
import com.efs.sdk.base.core.pipeline.stage.SendStage;

public final class DefaultLogProcessor extends LogProcessor {
    public static transient volatile IpChange $ipChange;

    @Override // com.efs.sdk.base.core.pipeline.LogProcessor
    public final LogStage createChain() {
        // When an object is set in $ipChange, the whole call goes to its ipc$dispatch and that
        // result is returned instead of a new chain.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LogStage logStage = new SamplingStage();
            LogStage logStage2 = new GzipStage();
            LogStage logStage3 = new EncryptStage();
            LogStage logStage4 = new DispatchStage();
            LogStage logStage5 = new SendStage();
            logStage.next = logStage2;
            // The encryption stage is linked in only when log encryption is enabled.
            if (LogConfig.settings.mEnableEncryptLog) {
                logStage2.next = logStage3;
                logStage3.next = logStage4;
            } else {
                logStage2.next = logStage4;
            }
            // Send is the tail and its next stays null, so a passToNext call from it ends the
            // walk.
            logStage4.next = logStage5;
            return logStage;
        }
        return (LogStage) ipChange.ipc$dispatch("a.()Lcom/efs/sdk/base/core/h/a/a;", new Object[]{this});
    }

    public static Object ipc$super(DefaultLogProcessor processor, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/efs/sdk/base/core/h/c"));
    }
}
