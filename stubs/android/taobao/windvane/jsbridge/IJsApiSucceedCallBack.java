/* Stand-in for the WindVane web container SDK: receives a bridge call's success answer. */
package android.taobao.windvane.jsbridge;

public interface IJsApiSucceedCallBack {
    void succeed(String result);
}
