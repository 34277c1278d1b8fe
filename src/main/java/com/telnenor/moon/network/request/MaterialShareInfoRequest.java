/*
 * Fetches the share info for one scene and item. The constructor stores both in a private request
 * object, and loadDataFromNetwork sends that object synchronously with the session and returns the
 * data part of the reply.
 */
package com.telnenor.moon.network.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MtopTelnenorMoonMaterialshareShareinfoRequest;
import com.telnenor.moon.network.api.domin.MtopTelnenorMoonMaterialshareShareinfoResponse;
import com.telnenor.moon.network.api.domin.MtopTelnenorMoonMaterialshareShareinfoResponseData;

public class MaterialShareInfoRequest extends AbsRequest<MtopTelnenorMoonMaterialshareShareinfoResponseData> {

    private final ShareInfoRequest mIMTOPDataObject = new ShareInfoRequest();

    public MaterialShareInfoRequest(String scene, Long itemid) {
        super();
        mIMTOPDataObject.scene = scene;
        mIMTOPDataObject.itemid = itemid;
    }

    @Override
    public MtopTelnenorMoonMaterialshareShareinfoResponseData loadDataFromNetwork() throws Exception {
        MtopTelnenorMoonMaterialshareShareinfoResponse response = MtopApi.sendSyncCallWithSession(mIMTOPDataObject, MtopTelnenorMoonMaterialshareShareinfoResponse.class);
        // A null response gives a null result instead of an exception, so callers must check for
        // null.
        return response == null ? null : response.getData();
    }

    /**
     * The shareinfo call, sent with the scene and item it is asked for.
     */
    private static class ShareInfoRequest extends MtopTelnenorMoonMaterialshareShareinfoRequest {
        /**
         * The enclosing class writes these private fields directly, which Java allows. itemid is a
         * boxed Long, so a null item id is stored as it is.
         */
        private String scene;
        private Long itemid;
    }
}
