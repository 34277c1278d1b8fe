/* Stand-in for the push SDK's subscription callback. */
package com.taobao.agoo;

import java.util.List;

public interface ISubscribe {
    void onSuccess(String result, List<MsgType> types);

    void onFailure(String errorCode, String errorMsg);
}
