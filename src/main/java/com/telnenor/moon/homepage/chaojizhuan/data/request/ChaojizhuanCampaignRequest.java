/*
 * Loads one task by campaign id with a synchronous session call. It copies the response fields
 * into a new ChaojizhanTaskDO, or returns null when the call fails or carries no data object.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.request;

import com.telnenor.moon.homepage.chaojizhuan.data.model.ChaojizhanTaskDO;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class ChaojizhuanCampaignRequest extends AbsRequest<ChaojizhanTaskDO> {

    private long mId;

    public ChaojizhuanCampaignRequest(long id) {
        this.mId = id;
    }

    @Override
    public ChaojizhanTaskDO loadDataFromNetwork() throws Exception {
        ChaojizhanTaskDO item = null;
        MtopEarnedCampaignRequest request = new MtopEarnedCampaignRequest();
        request.setCampaignId(mId);
        MtopResponse response = MtopApi.sendSyncCallWithSession(request);
        if (response != null && response.isApiSuccess()) {
            JSONObject data =  response.getDataJsonObject();
            if(data!=null){
                // Missing keys take the opt defaults instead of throwing: 0 for int and long
                // fields, an empty string for text, and NaN for the percentage, which the
                // adapter's int cast turns into 0. The server's totalPublishCount is stored as
                // remainCount.
                item = new ChaojizhanTaskDO();
                item.percentage = data.optDouble("hasPublishedPercent");
                item.picUrl = data.optString("coverPic");
                item.title = data.optString("name");
                item.remainCount = data.optLong("totalPublishCount");
                item.url = data.optString("content");
                item.remainTime = data.optLong("remainTime");
                item.leftDay = data.optInt("leftDay");
                item.leftHour = data.optInt("leftHour");
                item.status = data.optInt("status");
                item.earning = data.optString("earning");
                item.score = data.optString("score");
                item.id = data.optLong("id");
            }
        }
        return item;
    }
}
