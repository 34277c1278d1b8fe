/*
 * Builds an MtopExtendPublishUrlV2Request from preTitle, title, picture URL, target URL and
 * description, and sends it synchronously with the session. The token and short link from the
 * reply come back in a TaoTokenDO. It returns null when the API reports failure or the response
 * has no data object.
 */
package com.telnenor.moon.detail.data.request;

import com.telnenor.moon.detail.data.model.TaoTokenDO;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class TaoTaokenGetTokenAndTxUrlRequest extends AbsRequest<TaoTokenDO> {
    private String url;
    private String desc;
    private String preTitle;
    private String title;
    private String picUrl;
    public TaoTaokenGetTokenAndTxUrlRequest(String preTitle, String title, String picUrl, String url, String desc) {
        this.preTitle = preTitle;
        this.title = title;
        this.picUrl = picUrl;
        this.url = url;
        this.desc = desc;
    }

    @Override
    public TaoTokenDO loadDataFromNetwork() throws Exception {
        MtopExtendPublishUrlV2Request mtopRequest = new MtopExtendPublishUrlV2Request();
        // title and picUrl each fill two request fields, and preTitle goes to tokenPassword rather
        // than to any title field.
        mtopRequest.setTokenPwdText(title);
        mtopRequest.setTokenPassword(preTitle);
        mtopRequest.setTokenPwdPicUrl(picUrl);
        mtopRequest.setCnzzImgUrl(picUrl);

        mtopRequest.setCnzzTitle(title);
        mtopRequest.setDesc(desc);
        mtopRequest.setUrl(url);

        final MtopResponse response = MtopApi.sendSyncCallWithSession(mtopRequest);
        if (response.isApiSuccess()) {
            JSONObject data = response.getDataJsonObject();
            if (data != null) {
                TaoTokenDO taoTokenDO = new TaoTokenDO();
                // Missing keys give empty strings. content is left null here, whereas
                // TaoTaokenGetTokenRequest fills it.
                taoTokenDO.token = data.optString("taoToken");
                taoTokenDO.cnzzShortLink = data.optString("cnzzShortLink");
                return taoTokenDO;
            }
        }
        return null;
    }
}
