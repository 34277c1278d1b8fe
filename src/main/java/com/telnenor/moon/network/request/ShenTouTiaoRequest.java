/*
 * Loads the list data through the plain synchronous MTOP call, without the session variant used by
 * the other requests here, and returns the response's typed data.
 */
package com.telnenor.moon.network.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MtopShenTouTiaoListResponse;
import com.telnenor.moon.network.api.domin.MtopShentoutiaoListRequest;
import com.telnenor.moon.network.api.domin.ShenTouTiaoResponseData;
import com.pnf.dex2jar2;

public class ShenTouTiaoRequest extends AbsRequest<ShenTouTiaoResponseData> {
    private MtopShentoutiaoListRequest request;

    public ShenTouTiaoRequest() {
        // The list request takes no parameters; it is built once and sent unchanged on each load.
        request = new MtopShentoutiaoListRequest();
    }

    @Override
    public ShenTouTiaoResponseData loadDataFromNetwork() throws Exception {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        MtopShenTouTiaoListResponse response = MtopApi.sendSyncCall(request, MtopShenTouTiaoListResponse.class);
        ShenTouTiaoResponseData data = response.getData();
        data = data == null ? null : data;
        return data;
    }

}
