/*
 * Typed response for the shareinfo call; getData returns
 * MtopTelnenorMoonMaterialshareShareinfoResponseData, which is null until setData runs.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTelnenorMoonMaterialshareShareinfoResponse extends BaseOutDo{
    private MtopTelnenorMoonMaterialshareShareinfoResponseData data = null;

    @Override
    public MtopTelnenorMoonMaterialshareShareinfoResponseData getData() {
        return this.data;
    }

    public void setData(MtopTelnenorMoonMaterialshareShareinfoResponseData data) {
        this.data = data;
    }
}
