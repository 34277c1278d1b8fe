/*
 * Wraps the share-password lookup response. TaoCodeTransferRequest reads the URL from its data and
 * aborts when the response, its data or the URL is missing.
 */
package com.telnenor.moon.urltransfer;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessSharePasswordGetResponse extends BaseOutDo {
    private MtopTaobaoWirelessSharePasswordGetResponseData data;

    public MtopTaobaoWirelessSharePasswordGetResponseData getData() {
        return data;
    }

    public void setData(MtopTaobaoWirelessSharePasswordGetResponseData data) {
        this.data = data;
    }
}
