/*
 * Typed balance response; getData returns MtopGetBalanceResponseData, or null until setData runs.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopGetBalanceResponse extends BaseOutDo {
    private MtopGetBalanceResponseData data = null;

    @Override
    public MtopGetBalanceResponseData getData() {
        return this.data;
    }

    public void setData(MtopGetBalanceResponseData data) {
        this.data = data;
    }
}
