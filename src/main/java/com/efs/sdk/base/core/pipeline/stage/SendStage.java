/*
 * Performs the HTTP upload for records marked for sending and stores the response on the record's
 * state, where later code can read it. Records not marked for sending pass through untouched.
 */
package com.efs.sdk.base.core.pipeline.stage;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.net.FlowLimiter;
import com.efs.sdk.base.core.net.HttpSender;
import com.efs.sdk.base.core.upload.LogRecord;
import com.efs.sdk.base.http.HttpResponse;

public final class SendStage extends LogStage {
    public static transient volatile IpChange $ipChange;

    public SendStage() {
    }

    @Override // com.efs.sdk.base.core.pipeline.stage.LogStage
    public final void handle(LogRecord logRecord) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!logRecord.state.send) {
                passToNext(logRecord);
                return;
            }
            HttpSender httpSender = HttpSender.getInstance();
            HttpResponse httpResponse;
            // When flow limiting applies and FlowLimiter refuses this topic and size, no request
            // is made. An HttpResponse whose data is "flow_limit" is stored instead, so the state
            // holds a response on both paths.
            if (logRecord.state.limitFlow && !FlowLimiter.getInstance().allow(logRecord.info.topic, logRecord.getSize())) {
                httpResponse = new HttpResponse();
                httpResponse.data = "flow_limit";
            } else {
                httpResponse = httpSender.client.execute(logRecord, false);
            }
            logRecord.state.response = httpResponse;
            // In the default chain this stage is last, so passToNext finds no next stage and
            // returns.
            passToNext(logRecord);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/efs/sdk/base/core/f/b;)V", new Object[]{this, logRecord});
        }
    }

    public static Object ipc$super(SendStage stage, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/efs/sdk/base/core/h/a/e"));
    }
}
