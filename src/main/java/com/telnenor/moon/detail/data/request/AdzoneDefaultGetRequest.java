/*
 * Synchronously fetches a pid from the adzone default-get API and wraps it in an ActivityDO.
 * loadDataFromNetwork builds an MtopAdzoneDefaultGetRequest, sends it with
 * MtopApi.sendSyncCallWithSession and reads pid from the response data. It returns null for an
 * unsuccessful API result, a missing data object or an empty pid, so callers must treat null as
 * having no pid.
 */
package com.telnenor.moon.detail.data.request;

import android.text.TextUtils;

import com.telnenor.moon.detail.data.model.ActivityDO;
import com.telnenor.moon.detail.module.DetailShareDataModule;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class AdzoneDefaultGetRequest extends AbsRequest<ActivityDO> {

    private DetailShareDataModule.MtopDataBackListener listener;

    @Override
    public ActivityDO loadDataFromNetwork() throws Exception {
        MtopAdzoneDefaultGetRequest mtopRequest = new MtopAdzoneDefaultGetRequest();
        mtopRequest.setTag("29");
        final MtopResponse response = MtopApi.sendSyncCallWithSession(mtopRequest);

        if (response.isApiSuccess()) {
            JSONObject data = response.getDataJsonObject();
            if (data != null) {
                String pid = data.optString("pid");
                // optString gives an empty string when the key is absent, and TextUtils.isEmpty
                // treats both null and "" as empty, so a missing pid also ends in the null return
                // below.
                if (!TextUtils.isEmpty(pid)) {
                    ActivityDO activityDO = new ActivityDO();
                    activityDO.pid = pid;
                    return activityDO;
                }
            }
        }
        return null;
    }
}
