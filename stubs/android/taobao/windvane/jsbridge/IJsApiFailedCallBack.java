/* Stand-in for the WindVane web container SDK: receives a bridge call's failure answer. */
package android.taobao.windvane.jsbridge;

public interface IJsApiFailedCallBack {
    void fail(String result);
}
