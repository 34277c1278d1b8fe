/*
 * Performs a two-step lookup for one code string when the spice layer calls loadDataFromNetwork.
 * MTOP.get resolves the code to a URL, and MTOP.post then sends both the code and that URL to the
 * taotokeninfo API. The constructor prepares both request objects, so each instance serves one
 * code. A missing first response, data or URL aborts with an MtopException before the post.
 */
package com.telnenor.moon.urltransfer;

import android.text.TextUtils;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.MTOP;
import com.telnenor.moon.network.MtopException;

public class TaoCodeTransferRequest  extends AbsRequest<MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData> {
    private MtopTaobaoWirelessSharePasswordGetRequest taopwdRequest=new MtopTaobaoWirelessSharePasswordGetRequest();
    private MtopTelnenorMoonItemcouponTaotokenTaotokeninfoRequest request;
    public TaoCodeTransferRequest(String originalTaoCode) {
        taopwdRequest.setPasswordText(originalTaoCode);
        // The type is fixed to "tao", and the same original code also goes into the second
        // request's taoToken.
        taopwdRequest.setPasswordType("tao");
        request=new MtopTelnenorMoonItemcouponTaotokenTaotokeninfoRequest();
        request.setTaoToken(originalTaoCode);
    }

    @Override
    public MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData loadDataFromNetwork() throws Exception {
        MtopTaobaoWirelessSharePasswordGetResponse  taopwdResponse= MTOP.get(taopwdRequest,MtopTaobaoWirelessSharePasswordGetResponse.class);
        if(taopwdResponse==null || taopwdResponse.getData()==null
                || TextUtils.isEmpty(taopwdResponse.getData().getUrl())){
            // Thrown as an MtopException, the type TaoCodeTransferImpl looks for as a failure's
            // cause. Its message is a fixed user-facing text.
            throw new MtopException(null,"系统罢工了，开发GG正在紧急修复中，请稍后再试");
        }
        if(taopwdResponse!=null && taopwdResponse.getData()!=null
                && !TextUtils.isEmpty(taopwdResponse.getData().getUrl())) {
            String url = taopwdResponse.getData().getUrl();
            // Copies the resolved URL into the second request, so the post carries both the
            // original code and this URL.
            request.setUrl(url);
        }
        MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponse response =MTOP.post(request,MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponse.class);
        // A null response yields null, which TaoCodeTransferImpl reports as onFailure(null).
        return response!=null ? response.getData() : null;
    }
}
