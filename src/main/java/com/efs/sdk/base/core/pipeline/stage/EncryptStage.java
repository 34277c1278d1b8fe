/*
 * Encrypts a record's data with LogConfig.encryptKey and tags the record with the action's
 * getDeVal value. The encrypt action is chosen once, at construction: a custom action set in
 * LogConfig is used if present, otherwise a DefaultEncryptAction. Every path ends in passToNext,
 * so this stage never stops the chain.
 */
package com.efs.sdk.base.core.pipeline.stage;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.config.LogConfig;
import com.efs.sdk.base.core.pipeline.DefaultEncryptAction;
import com.efs.sdk.base.core.upload.LogRecord;
import com.efs.sdk.base.processor.action.ILogEncryptAction;

public final class EncryptStage extends LogStage {
    public static transient volatile IpChange $ipChange;
    private ILogEncryptAction encryptAction;

    public EncryptStage() {
        if (LogConfig.customEncryptAction == null) {
            this.encryptAction = new DefaultEncryptAction();
            return;
        }
        this.encryptAction = LogConfig.customEncryptAction;
    }

    @Override // com.efs.sdk.base.core.pipeline.stage.LogStage
    public final void handle(LogRecord logRecord) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (shouldSkip(logRecord)) {
                passToNext(logRecord);
                return;
            }
            // If encrypt returns null, the record continues unchanged and without the tag.
            byte[] encrypt = this.encryptAction.encrypt(LogConfig.encryptKey, logRecord.data);
            if (encrypt != null) {
                logRecord.setData(encrypt);
                // The data and the tag change together, so a record carries this tag only when its
                // bytes were replaced.
                logRecord.addTag(this.encryptAction.getDeVal());
            }
            passToNext(logRecord);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/efs/sdk/base/core/f/b;)V", new Object[]{this, logRecord});
        }
    }

    private static boolean shouldSkip(LogRecord logRecord) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("c.(Lcom/efs/sdk/base/core/f/b;)Z", new Object[]{logRecord});
        }
        // The record is skipped when it opts out of encryption, when its topic is "wa", when it is
        // type 1 and not yet marked for sending, or when it is mode 1. For example, a type 1
        // record with send false passes through unencrypted, while the same record with send true
        // is encrypted.
        return logRecord.isNoEncrypt() || "wa".equals(logRecord.info.topic)
                || (1 == logRecord.info.type && !logRecord.state.send) || 1 == logRecord.info.mode;
    }

    public static Object ipc$super(EncryptStage stage, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/efs/sdk/base/core/h/a/d"));
    }
}
