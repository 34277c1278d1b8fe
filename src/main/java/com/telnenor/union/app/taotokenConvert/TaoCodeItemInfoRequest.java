/*
 * Builds a POST request to the item-info API that carries the given URL and a generated extension
 * JSON string, then decodes the response's data object into a TaoCodeItemInfo.
 */
package com.telnenor.union.app.taotokenConvert;

import com.telnenor.moon.utils.UnionLensUtil;
import com.telnenor.union.app.network.response.TaoCodeItemInfo;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;

public class TaoCodeItemInfoRequest extends RxMtopRequest<TaoCodeItemInfo> {

    public TaoCodeItemInfoRequest(String url) {
        setApiInfo(ApiInfo.TAO_CODE_ITEM_INFO_API);
        enablePost(true);
        appendParam("url", url);
        appendParam("extendParam", UnionLensUtil.geneRidPvidJsonStr());
    }

    @Override
    public TaoCodeItemInfo decodeResult(SafeJSONObject json) {
        // An entity is created on every call, so a response without data still returns a
        // TaoCodeItemInfo, filled from whatever optJSONObject returns.
        TaoCodeItemInfo entity = new TaoCodeItemInfo();
        entity.fromJson(json.optJSONObject("data"));
        return entity;
    }
}
