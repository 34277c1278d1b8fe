/*
 * Typed balance-check response; getData narrows the data to MtopCheckBalanceResponseData, which is
 * null until setData runs.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCheckBalanceResponse extends BaseOutDo{
    private MtopCheckBalanceResponseData data = null;

    @Override
    public MtopCheckBalanceResponseData getData() {
        return this.data;
    }

    public void setData(MtopCheckBalanceResponseData data) {
        this.data = data;
    }
}
