/* Stand-in for the maker's MetaX module: answer channel of a message sent to the page host. */
package com.telnenor.unwmetax.interfaces;

import com.alibaba.fastjson.JSONObject;

public interface IOnReceveMessageCallback {
    void onSuccess(JSONObject result);
}
