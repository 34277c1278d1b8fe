/*
 * Gets a token and its content text from the taotoken getToken API by passing title, preTitle,
 * picture URL and target URL in an MtopTaotokenGetTokenRequest. The call is synchronous and uses
 * the session. A failed API result or an absent data object yields null.
 */
package com.telnenor.moon.detail.data.request;

import com.telnenor.moon.detail.data.model.TaoTokenDO;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class TaoTaokenGetTokenRequest extends AbsRequest<TaoTokenDO> {
    private String url;
    private String preTitle;
    private String title;
    private String picUrl;
    public TaoTaokenGetTokenRequest(String preTitle, String title, String picUrl, String url) {
        this.preTitle = preTitle;
        this.title = title;
        this.picUrl = picUrl;
        this.url = url;
    }

    @Override
    public TaoTokenDO loadDataFromNetwork() throws Exception {
        MtopTaotokenGetTokenRequest mtopRequest = new MtopTaotokenGetTokenRequest();
        // The constructor takes preTitle, title, picUrl, url in that order, but the request maps
        // title to pwdText and preTitle to password.
        mtopRequest.setPwdText(title);
        mtopRequest.setPassword(preTitle);
        mtopRequest.setPwdPicUrl(picUrl);
        mtopRequest.setUrl(url);

        final MtopResponse response = MtopApi.sendSyncCallWithSession(mtopRequest);
        if (response.isApiSuccess()) {
            JSONObject data = response.getDataJsonObject();
            if (data != null) {
                TaoTokenDO taoTokenDO = new TaoTokenDO();
                // cnzzShortLink stays null here, and any key missing from data comes back from
                // optString as an empty string.
                taoTokenDO.token = data.optString("taoToken");
                taoTokenDO.content = data.optString("taoTokenContent");
                return taoTokenDO;
            }
        }
        return null;
    }
}
