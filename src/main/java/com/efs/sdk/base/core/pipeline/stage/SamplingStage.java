/*
 * Keeps or drops each record at random, using a per-topic percentage from SampleManager, and
 * forwards only the records it keeps. Nothing is counted or logged for dropped records.
 */
package com.efs.sdk.base.core.pipeline.stage;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.config.sample.SampleManager;
import com.efs.sdk.base.core.config.sample.SampleRates;
import com.efs.sdk.base.core.upload.LogRecord;

public final class SamplingStage extends LogStage {
    public static transient volatile IpChange $ipChange;

    public SamplingStage() {
    }

    @Override // com.efs.sdk.base.core.pipeline.stage.LogStage
    public final void handle(LogRecord logRecord) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SampleManager sampleManager = SampleManager.getInstance();
            String topic = logRecord.info.topic;
            SampleRates sampleRates = sampleManager.sampleRates;
            Double rate;
            double percent;
            // Topics without a configured rate are always kept.
            if (sampleRates.rates.containsKey(topic) && (rate = sampleRates.rates.get(topic)) != null) {
                percent = rate;
            } else {
                percent = 100.0;
            }
            // nextDouble() lies in [0,1), so the scaled draw lies in [0,100). With a rate of 30, a
            // draw of 0.25 gives 25, which is at most 30, so the record passes; a draw of 0.4
            // gives 40 and the record is dropped. A rate of 0 keeps only a draw of exactly 0, and
            // a rate of 100 or more keeps every record.
            if (!(SampleManager.random.nextDouble() * 100.0 <= percent)) {
                return;
            }
            passToNext(logRecord);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/efs/sdk/base/core/f/b;)V", new Object[]{this, logRecord});
    }

    public static Object ipc$super(SamplingStage stage, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/efs/sdk/base/core/h/a/f"));
    }
}
