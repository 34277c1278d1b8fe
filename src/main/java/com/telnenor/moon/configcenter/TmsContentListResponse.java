/*
 * Response wrapper for the TMS content list call that exposes its business payload through
 * getData, overriding BaseOutDo.
 */
package com.telnenor.moon.configcenter;

import mtopsdk.mtop.domain.BaseOutDo;

public class TmsContentListResponse extends BaseOutDo {
    private TmsContentListResponseData data; // 返回的业务数据部分

    @Override
    public TmsContentListResponseData getData() {
        return data;
    }

    public void setData(TmsContentListResponseData data) {
        this.data = data;
    }
}
