package com.telnenor.union.app.network.response;

/** The gateway's answer envelope with its "data" parsed into T. */
public class BaseResponse<T> {
    private String api;
    private String v;
    private String[] ret;
    private T data;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String[] getRet() {
        return ret;
    }

    public void setRet(String[] ret) {
        this.ret = ret;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
