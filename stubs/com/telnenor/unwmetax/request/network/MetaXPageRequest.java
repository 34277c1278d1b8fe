/* Stand-in for the maker's MetaX module: the page request through the gateway, decoding the
 * answer envelope into a MetaXMtopResponse. */
package com.telnenor.unwmetax.request.network;

import com.alibaba.fastjson.JSONObject;

import telnenor.com.unwbase.net.RxMtopRequest;

public class MetaXPageRequest extends RxMtopRequest<MetaXMtopResponse> {
    @Override
    public MetaXMtopResponse decodeResult(JSONObject json) {
        return json == null ? null : new MetaXMtopResponse(json);
    }
}
