/*
 * Implements the material share data source by submitting network requests to a shared
 * SpiceManager and turning its listener events into the interface callbacks. Request failures pass
 * the exception message on. The share type call also logs each response as JSON and reports
 * success only when the response's tk flag is set.
 */
package com.telnenor.moon.data.impl;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.data.IMaterialShareDataSource;
import com.telnenor.moon.network.api.domin.MtopTelnenorMoonMaterialshareShareinfoResponseData;
import com.telnenor.moon.network.api.domin.MtopTelnenorMoonMaterialshareSharetypeResponseData;
import com.telnenor.moon.network.request.MaterialShareInfoRequest;
import com.telnenor.moon.network.request.MaterialShareTypeRequest;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MaterialShareDataSource implements IMaterialShareDataSource {
    private static final Logger logger = LoggerFactory.getLogger(MaterialShareDataSource.class);

    /**
     * Supplied by the caller and shared by both lookups; this class never starts or stops it.
     */
    private final SpiceManager spiceManager;

    public MaterialShareDataSource(SpiceManager spiceManager) {
        this.spiceManager = spiceManager;
    }

    @Override
    public void getMaterialShareInfo(String scene, Long itemid, final GetMaterialShareCallback callback) {
        spiceManager.execute(new MaterialShareInfoRequest(scene, itemid),
                new RequestListener<MtopTelnenorMoonMaterialshareShareinfoResponseData>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        // The message may be null, since Throwable.getMessage can return null.
                        callback.onFailure(spiceException.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(MtopTelnenorMoonMaterialshareShareinfoResponseData result) {
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void getMaterialShareTypeInfo(String scene, final GetMaterialShareTypeCallback callback) {
        spiceManager.execute(new MaterialShareTypeRequest(scene),
                new RequestListener<MtopTelnenorMoonMaterialshareSharetypeResponseData>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        callback.onFailure(spiceException.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(MtopTelnenorMoonMaterialshareSharetypeResponseData result) {
                        // Logs the whole response at info level on every success, before the flag
                        // is checked.
                        logger.info(JSON.toJSONString(result));
                        // A response that arrives with tk false is reported as a failure with
                        // empty error text, unlike request failures, which carry the exception
                        // message.
                        if (result.getTk()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure("");
                        }

                    }
                }
        );
    }
}
