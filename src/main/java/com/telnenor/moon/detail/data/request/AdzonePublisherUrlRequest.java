/*
 * Requests publisher links for one item from the adzone publisherUrl API and maps the reply into a
 * SclickDO. The caller supplies id and type in an AdzonePublisherUrlDTO at construction.
 * loadDataFromNetwork copies them into an MtopAdzonePublisherUrlRequest, turns on both the
 * short-link and token flags, and sends it synchronously with the session. It returns null when
 * the API fails or the response has no data object.
 */
package com.telnenor.moon.detail.data.request;

import com.telnenor.moon.detail.data.model.SclickDO;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class AdzonePublisherUrlRequest extends AbsRequest<SclickDO> {

    private AdzonePublisherUrlDTO dto;
    public AdzonePublisherUrlRequest(AdzonePublisherUrlDTO dto) {
        this.dto = dto;
    }

    @Override
    public SclickDO loadDataFromNetwork() throws Exception {
        MtopAdzonePublisherUrlRequest mtopRequest = new MtopAdzonePublisherUrlRequest();
        mtopRequest.setTag("29");

        mtopRequest.setId(dto.id);
        // type is an int in the DTO and widens to the long that setType takes.
        mtopRequest.setType(dto.type);
        mtopRequest.setNeedCnzzShortLink(true);
        mtopRequest.setNeedTaoToken(true);

        final MtopResponse response = MtopApi.sendSyncCallWithSession(mtopRequest);
        if (response.isApiSuccess()) {
            JSONObject data = response.getDataJsonObject();
            if (data != null) {
                SclickDO sDO = new SclickDO();
                // Any key missing from the data becomes an empty string through optString, so a
                // non-null result can still carry blank links.
                sDO.qrCodeRequestUrl = data.optString("qrCodeRequestUrl");
                sDO.taoToken = data.optString("taoToken");
                sDO.cnzzShortLink = data.optString("cnzzShortLink");
                sDO.shortLinkUrl = data.optString("shortLinkUrl");
                return sDO;
            }
        }
        return null;
    }

    /**
     * Carries the item id and type; both are 0 unless the caller sets them.
     */
    public class AdzonePublisherUrlDTO {
        public long id;
        public int type;
    }
}
