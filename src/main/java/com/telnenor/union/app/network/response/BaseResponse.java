package com.telnenor.union.app.network.response;

import mtopsdk.mtop.domain.BaseOutDo;

/** The gateway's answer envelope with its "data" parsed into T. */
public class BaseResponse<T> extends BaseOutDo {
    private T data;

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
