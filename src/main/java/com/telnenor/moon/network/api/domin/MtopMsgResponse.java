/*
 * Typed message-list response; getData returns MtopMsgResponseData, or null until setData runs.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMsgResponse extends BaseOutDo {
    private MtopMsgResponseData data = null;

    public void setData(MtopMsgResponseData data) {
        this.data = data;
    }

    @Override
    public MtopMsgResponseData getData() {
        return this.data;
    }
}
