/*
 * Wraps the taotokeninfo post response. TaoCodeTransferRequest returns its data, or null when the
 * response object itself is null.
 */
package com.telnenor.moon.urltransfer;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponse extends BaseOutDo {
    private MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData data;

    public MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData getData() {
        return data;
    }

    public void setData(MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData data) {
        this.data = data;
    }
}
