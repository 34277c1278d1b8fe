/*
 * Holds the unRead count taken from the reply's "data" object, read once in the constructor.
 */
package com.telnenor.union.app.messagelist.network;

import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class MessageListCountResponse {
    public static transient volatile IpChange $ipChange;
    public int unRead;

    public MessageListCountResponse(SafeJSONObject jsonObject) {
        this.unRead = jsonObject.optInt("unRead");
    }
}
