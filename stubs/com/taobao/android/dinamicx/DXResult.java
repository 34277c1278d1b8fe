/* Stand-in for the DinamicX operation result: the produced object. */
package com.taobao.android.dinamicx;

public class DXResult<T> {
    public T result;

    public DXResult() {
    }

    public DXResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
