/*
 * Requests the share data for one task, sending its campaign id and an scm value in a synchronous
 * session call. It maps the data object by field name onto ChaojizhuanShareDO.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.request;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.homepage.chaojizhuan.data.model.ChaojizhuanShareDO;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;

import mtopsdk.mtop.domain.MtopResponse;

public class ChaojizhuanPrePublishRequest extends AbsRequest<ChaojizhuanShareDO> {

    private Long taskId;
    private String scm;

    public ChaojizhuanPrePublishRequest(Long taskId,String scm) {
        this.taskId = taskId;
        this.scm = scm;
    }


    @Override
    public ChaojizhuanShareDO loadDataFromNetwork() throws Exception {
        MtopEarnedPrePublishRequest request = new MtopEarnedPrePublishRequest();
        request.setScm(scm);
        request.setCampaignId(taskId);
        MtopResponse response = MtopApi.sendSyncCallWithSession(request);
        // A null response and a failed API call both give null.
        if (response != null && response.isApiSuccess()) {
            return JSON.parseObject(response.getDataJsonObject().toString(), ChaojizhuanShareDO.class);
        }

        return null;
    }
}
