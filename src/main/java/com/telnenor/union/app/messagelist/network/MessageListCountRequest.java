/*
 * Sends the request set up by ApiInfo.API_MESSAGE_COUNT with sourceId "2" and turns its JSON reply
 * into a MessageListCountResponse. The constructor fixes the API and parameter, and decodeResult
 * passes only the reply's "data" object on. Each method that checks $ipChange hands its work to
 * that hook first.
 */
package com.telnenor.union.app.messagelist.network;

import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MessageListCountRequest extends RxMtopRequest<MessageListCountResponse> {
    /**
     * When this static hook is set, a checking method forwards its arguments to ipc$dispatch with
     * its signature string; when null, the instanceof test fails and the local body runs.
     */
    public static transient volatile IpChange $ipChange;

    public MessageListCountRequest() {
        setApiInfo(ApiInfo.API_MESSAGE_COUNT);
        appendParam("sourceId", "2");
    }

    @Override
    public MessageListCountResponse decodeResult(SafeJSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MessageListCountResponse) ipChange.ipc$dispatch("decodeResult.(Lcom/alimamaunion/base/safejson/SafeJSONObject;)Lcom/telnenor/union/app/messagelist/network/MessageListCountResponse;", new Object[]{this, jsonObject});
        }
        // Only the nested "data" object is handed over, so the response reads unRead from inside
        // it rather than from the top level of the reply.
        return new MessageListCountResponse(jsonObject.optJSONObject("data"));
    }

    public static Object ipc$super(MessageListCountRequest request, String methodName, Object... args) {
        try {
            methodName.hashCode();
            // No method names are handled, so every call ends in an InstantReloadException naming
            // the method and its hash code.
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/telnenor/union/app/messagelist/network/MessageListCountRequest"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
