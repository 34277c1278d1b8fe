/*
 * Loads one page of tasks for users who are not logged in. It sends the page request synchronously
 * and turns the result array into ChaojizhanTaskDO objects. It returns null when the API reports
 * failure.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.request;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.homepage.chaojizhuan.data.model.ChaojizhanTaskDO;
import com.telnenor.moon.network.AbsRequest;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChaojizhuanListNotLoginRequest extends AbsRequest<List<ChaojizhanTaskDO>> {

    /**
     * Page number and page size, passed to setPage and setPageSize.
     */
    private int s;
    private int n;

    public ChaojizhuanListNotLoginRequest(int s, int n) {
        this.s = s;
        this.n = n;
    }

    @Override
    public List<ChaojizhanTaskDO> loadDataFromNetwork() throws Exception {
        MtopEarnedCampaignsNologinRequest request =
                new MtopEarnedCampaignsNologinRequest();
        request.setPage(s);
        request.setPageSize(n);
        // The call is built on the Mtop instance with the app's TTID rather than through MtopApi's
        // session call, so it does not go through the session path that the logged-in list uses.
        Mtop mtop = Mtop.instance(null);
        MtopBuilder builder = mtop
                .build(request, MoonApplication.getTTID());
        MtopResponse response = builder.syncRequest();
        return response.isApiSuccess() ? buildList(response.getDataJsonObject()) : null;
    }

    /**
     * Returns an empty list, not null, when the data has no result array. Each element is copied
     * field by field, with missing keys giving 0, an empty string, or NaN for the percentage. The
     * server's totalPublishCount is stored as remainCount.
     */
    private List<ChaojizhanTaskDO> buildList(JSONObject jsonObject) {
        List<ChaojizhanTaskDO> myList = new ArrayList<ChaojizhanTaskDO>();
        JSONArray result = jsonObject.optJSONArray("result");
        if (result != null) {
            for (int i = 0;i < result.length(); i++) {
                ChaojizhanTaskDO item = new ChaojizhanTaskDO();
                JSONObject data = result.optJSONObject(i);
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
                myList.add(item);
            }
        }
        return myList;
    }

}
