/*
 * Commits a publish for one task with a synchronous session call and reports the outcome as an
 * Integer.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class ChaojizhuanCommitPublishRequest extends AbsRequest<Integer> {

    private long taskId;
    /**
     * Passed unchanged to the request's setForEarned.
     */
    private long forEarned;

    public ChaojizhuanCommitPublishRequest(long taskId, long forEarned) {
        this.taskId = taskId;
        this.forEarned = forEarned;
    }

    @Override
    public Integer loadDataFromNetwork() throws Exception {
        MtopEarnedCommitPublishRequest request = new MtopEarnedCommitPublishRequest();
        request.setCampaignId(taskId);
        request.setForEarned(forEarned);
        MtopResponse response = MtopApi.sendSyncCallWithSession(request);
        // The result has three cases: null means no response at all, -1 means the API call failed,
        // and otherwise the data's result field is returned, which optInt reads as 0 when it is
        // absent.
        if (response == null) {
            return null;
        }
        if (response.isApiSuccess()) {
            JSONObject json = response.getDataJsonObject();
            return json.optInt("result");
        }
        return -1;
    }

}
