/* Stand-in for the maker's MetaX module: a page answer; keyResult is the whole answer envelope
 * whose "data" object holds the page. */
package com.telnenor.unwmetax.request.network;

import com.alibaba.fastjson.JSONObject;

public class MetaXMtopResponse {
    public JSONObject keyResult;

    public MetaXMtopResponse(JSONObject keyResult) {
        this.keyResult = keyResult;
    }
}
