/*
 * Holds a bizId paired with base and business fastjson argument objects. The fields are public and
 * set by the constructor, so the getters and direct field access return the same references.
 */
package com.telnenor.moon.flutter.channel;

import com.alibaba.fastjson.JSONObject;

public class ChannelMsg {

    public JSONObject baseArgs;

    public JSONObject businessArgs;

    public String bizId;

    public static final String SEARCH_BIZID = "search";


    public ChannelMsg(String _bizId, JSONObject _baseArgs, JSONObject _businessArgs) {
        this.baseArgs = _baseArgs;
        this.businessArgs = _businessArgs;
        this.bizId = _bizId;
    }

    public JSONObject getBaseArgs() {
        return baseArgs;
    }

    public JSONObject getBussinessArgs() {
        return businessArgs;
    }

    public String getBizId() {
        return bizId;
    }
}
