/* Stand-in for the WindVane web container SDK: a bridge answer, a return code plus data, as JSON. */
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {
    static final String SUCCESS = "HY_SUCCESS";
    static final String FAILED = "HY_FAILED";

    private String ret;
    private final JSONObject data = new JSONObject();

    public WVResult() {
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void addData(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Fills in the return code when the plugin left it open. */
    void setRetIfAbsent(String code) {
        if (ret == null) {
            ret = code;
        }
    }

    public String toJsonString() {
        try {
            JSONObject json = new JSONObject(data.toString());
            json.put("ret", ret == null ? SUCCESS : ret);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
