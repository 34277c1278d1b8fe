/*
 * Typed response for the sharetype call; getData returns
 * MtopTelnenorMoonMaterialshareSharetypeResponseData, which is null until setData runs.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTelnenorMoonMaterialshareSharetypeResponse extends BaseOutDo {
    private MtopTelnenorMoonMaterialshareSharetypeResponseData data = null;

    @Override
    public MtopTelnenorMoonMaterialshareSharetypeResponseData getData() {
        return this.data;
    }

    public void setData(MtopTelnenorMoonMaterialshareSharetypeResponseData data) {
        this.data = data;
    }
}
