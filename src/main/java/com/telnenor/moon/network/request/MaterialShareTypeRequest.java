/*
 * Asks whether material may be shared for a scene. The constructor stores the scene in a private
 * request object, and loadDataFromNetwork sends it synchronously and returns the data part of the
 * reply.
 */
package com.telnenor.moon.network.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MtopTelnenorMoonMaterialshareSharetypeRequest;
import com.telnenor.moon.network.api.domin.MtopTelnenorMoonMaterialshareSharetypeResponse;
import com.telnenor.moon.network.api.domin.MtopTelnenorMoonMaterialshareSharetypeResponseData;

public class MaterialShareTypeRequest extends AbsRequest<MtopTelnenorMoonMaterialshareSharetypeResponseData> {

    private final ShareTypeRequest mIMTOPDataObject = new ShareTypeRequest();

    public MaterialShareTypeRequest(String scene) {
        super();
        mIMTOPDataObject.scene = scene;
    }

    @Override
    public MtopTelnenorMoonMaterialshareSharetypeResponseData loadDataFromNetwork() throws Exception {
        // Unlike the shareinfo request, this call goes through sendSyncCall, not the session
        // variant.
        MtopTelnenorMoonMaterialshareSharetypeResponse response = MtopApi.sendSyncCall(mIMTOPDataObject, MtopTelnenorMoonMaterialshareSharetypeResponse.class);
        // A null response gives a null result, so callers must check for null before reading tk.
        return response == null ? null : response.getData();
    }

    /**
     * The sharetype call, sent with the scene it is asked for.
     */
    private static class ShareTypeRequest extends MtopTelnenorMoonMaterialshareSharetypeRequest {
        private String scene;
    }
}
