/*
 * Builds the POST request that sends copied text to the conversion API, and decodes the reply into
 * TaoCodeConvertDXData.
 */
package com.telnenor.union.app.taocodeconvert;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.utils.UnionLensUtil;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.taocodeconvert.model.TaoCodeConvertDXData;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class TaoCodeItemInfoRequestV2 extends RxMtopRequest<TaoCodeConvertDXData> {

    public static transient volatile IpChange $ipChange;

    public TaoCodeItemInfoRequestV2(String clipContent) {
        setApiInfo(ApiInfo.TAO_CODE_ITEM_INFO_AP_V2);
        enablePost(true);
        appendParam("url", clipContent);
        // The url parameter carries the copied text unchanged, and extendParam adds the JSON
        // string from UnionLensUtil.
        appendParam("extendParam", UnionLensUtil.geneRidPvidJsonStr());
    }

    @Override
    public TaoCodeConvertDXData decodeResult(SafeJSONObject data) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TaoCodeConvertDXData) ipChange.ipc$dispatch("decodeResult.(Lcom/alimamaunion/base/safejson/SafeJSONObject;)Lcom/telnenor/union/app/taocodeconvert/model/TaoCodeConvertDXData;", new Object[]{this, data});
        }

        TaoCodeConvertDXData codeConvertData = null;
        try {
            // Only the data child object is parsed. Any exception while reading or parsing it
            // yields null instead of propagating, and TaoCodeInfoParser's listener treats a null
            // result as invalid data.
            codeConvertData = JSON.parseObject(data.optJSONObject("data").toString(), TaoCodeConvertDXData.class);
        } catch (Exception e) {
        }

        return codeConvertData;
    }
}
