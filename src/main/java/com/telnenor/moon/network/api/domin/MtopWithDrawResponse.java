/*
 * Typed response wrapper; getData narrows the return type to MtopWithDrawResponseData, which
 * WithdrawRequest passes back to its caller.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopWithDrawResponse extends BaseOutDo {
    private MtopWithDrawResponseData data;

    @Override
    public MtopWithDrawResponseData getData() {
        return data;
    }

    public void setData(MtopWithDrawResponseData data) {
        this.data = data;
    }

}
