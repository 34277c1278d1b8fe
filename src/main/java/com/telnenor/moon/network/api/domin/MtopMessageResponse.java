/*
 * Typed response for the all-messages call; getData returns MessageAllResponseData, or null until
 * setData runs.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMessageResponse extends BaseOutDo {

    private MessageAllResponseData data = null;

    @Override
    public MessageAllResponseData getData() {
        return this.data;
    }

    public void setData(MessageAllResponseData data) {
        this.data = data;
    }
}
