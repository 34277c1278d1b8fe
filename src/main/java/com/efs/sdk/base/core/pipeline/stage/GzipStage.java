/*
 * Gzip-compresses a record's data and adds the "gzip" tag when compression succeeds. Records that
 * are skipped, or whose compression fails, continue with their bytes unchanged. Every path calls
 * passToNext, so this stage never stops the chain.
 */
package com.efs.sdk.base.core.pipeline.stage;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.upload.LogRecord;
import com.efs.sdk.base.core.util.GzipUtils;
import com.efs.sdk.base.core.util.Log;

public final class GzipStage extends LogStage {
    public static transient volatile IpChange $ipChange;

    public GzipStage() {
    }

    @Override // com.efs.sdk.base.core.pipeline.stage.LogStage
    public final void handle(LogRecord logRecord) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (shouldSkip(logRecord)) {
                passToNext(logRecord);
                return;
            }
            byte[] compress = GzipUtils.compress(logRecord.data);
            // A null result from GzipUtils is logged as a warning, and the original bytes go on
            // untagged.
            if (compress == null) {
                Log.w("WPK.CP", "gzip error");
                passToNext(logRecord);
                return;
            }
            logRecord.setData(compress);
            logRecord.addTag("gzip");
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
        // Realtime records, type 1 records not yet marked for sending, and mode 1 records stay
        // uncompressed. The last two rules also appear in EncryptStage, so those records stay
        // unencrypted as well.
        return logRecord.isRealtime() || (1 == logRecord.info.type && !logRecord.state.send) || 1 == logRecord.info.mode;
    }

    public static Object ipc$super(GzipStage stage, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/efs/sdk/base/core/h/a/c"));
    }
}
