/*
 * Declares an asynchronous lookup of material share data by scene, with one call for an item's
 * share info and one for share types. Each call reports back through its own callback, with either
 * the response data or an error text.
 */
package com.telnenor.moon.data;

import com.telnenor.moon.network.api.domin.MtopTelnenorMoonMaterialshareShareinfoResponseData;
import com.telnenor.moon.network.api.domin.MtopTelnenorMoonMaterialshareSharetypeResponseData;

public interface IMaterialShareDataSource {
    public void getMaterialShareInfo(String scene, Long itemid, GetMaterialShareCallback callback);

    public interface GetMaterialShareCallback {
        public void onSuccess(MtopTelnenorMoonMaterialshareShareinfoResponseData result);

        public void onFailure(String error);
    }

    public void getMaterialShareTypeInfo(String scene, GetMaterialShareTypeCallback callback);

    public interface GetMaterialShareTypeCallback {
        public void onSuccess(MtopTelnenorMoonMaterialshareSharetypeResponseData result);

        public void onFailure(String error);
    }
}
