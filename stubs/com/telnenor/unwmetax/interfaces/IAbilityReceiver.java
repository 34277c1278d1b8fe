/* Stand-in for the maker's MetaX module: a page host that receives messages from the page. */
package com.telnenor.unwmetax.interfaces;

import com.alibaba.fastjson.JSONObject;

public interface IAbilityReceiver {
    void onReceiveMessage(String message, JSONObject data, IOnReceveMessageCallback callback);
}
