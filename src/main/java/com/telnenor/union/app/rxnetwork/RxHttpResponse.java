package com.telnenor.union.app.rxnetwork;

/** Outcome of one plain HTTP request: whether it answered 200 with a parsable body, and that body. */
public class RxHttpResponse<T> {
    public T result;
    public boolean isReqSuccess;
}
