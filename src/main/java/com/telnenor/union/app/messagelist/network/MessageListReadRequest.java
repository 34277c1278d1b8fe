/*
 * Sends the request set up by ApiInfo.API_MESSAGE_READ with sourceId "2", the same source value
 * the count request uses. It expects no payload: decodeResult yields null, and the class is its
 * own result listener, whose result method acts only when the $ipChange hook is set.
 */
package com.telnenor.union.app.messagelist.network;

import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MessageListReadRequest extends RxMtopRequest<Void> implements RxMtopRequest.RxMtopResult<Void> {
    public static transient volatile IpChange $ipChange;

    public MessageListReadRequest() {
        setApiInfo(ApiInfo.API_MESSAGE_READ);
        appendParam("sourceId", "2");
    }

    public static Object ipc$super(MessageListReadRequest request, String methodName, Object... args) {
        try {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/telnenor/union/app/messagelist/network/MessageListReadRequest"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Void decodeResult(SafeJSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Void) ipChange.ipc$dispatch("decodeResult.(Lcom/alimamaunion/base/safejson/SafeJSONObject;)Ljava/lang/Void;", new Object[]{this, jsonObject});
        }
        // Void has no instances, so null is the only value this can return; the reply body is not
        // read.
        return null;
    }

    @Override
    public void result(RxMtopResponse<Void> rxMtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Without the hook, this callback returns without touching the response.
            ipChange.ipc$dispatch("result.(Lcom/telnenor/union/app/rxnetwork/RxMtopResponse;)V", new Object[]{this, rxMtopResponse});
        }
    }

    /**
     * The unchecked cast to the type parameter lets any Throwable, checked or not, be thrown
     * unchanged with no throws clause; the RuntimeException return type only lets callers write
     * throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
