package com.telnenor.union.app.rxnetwork;

/**
 * Outcome of one {@link RxMtopRequest}: whether the gateway answered SUCCESS, its code and message,
 * and what the request's decodeResult made of the answer (null on failure).
 */
public class RxMtopResponse<T> {
    public T result;
    public boolean isReqSuccess;
    public String retCode;
    public String retMsg;
}
