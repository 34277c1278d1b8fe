/* Stand-in for the Mtop gateway SDK: the gateway's answer (envelope bytes, ret code and message, "data"). */
package mtopsdk.mtop.domain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class MtopResponse {
    public static final String SUCCESS = "SUCCESS";
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String PARSE_ERROR = "ANDROID_SYS_JSONDATA_PARSE_ERROR";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private String[] ret;
    private byte[] bytedata;
    private JSONObject dataJsonObject;
    private int responseCode;

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.ret = new String[]{retCode + "::" + retMsg};
        this.responseCode = -1;
    }

    /** Reads a gateway envelope: {"api":..,"v":..,"ret":["CODE::message"],"data":{..}}. */
    public static MtopResponse fromEnvelope(String api, String v, byte[] bytes) {
        MtopResponse response = new MtopResponse(api, v, PARSE_ERROR, "返回数据解析错误");
        response.bytedata = bytes;
        response.responseCode = 200;
        try {
            JSONObject envelope = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            response.api = envelope.optString("api", api);
            response.v = envelope.optString("v", v);
            JSONArray retArray = envelope.optJSONArray("ret");
            if (retArray != null && retArray.length() > 0) {
                response.ret = new String[retArray.length()];
                for (int i = 0; i < retArray.length(); i++) {
                    response.ret[i] = retArray.optString(i);
                }
                String first = response.ret[0];
                int split = first.indexOf("::");
                response.retCode = split < 0 ? first : first.substring(0, split);
                response.retMsg = split < 0 ? "" : first.substring(split + 2);
            }
            response.dataJsonObject = envelope.optJSONObject("data");
        } catch (Exception e) {
            response.bytedata = null;
        }
        return response;
    }

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String[] getRet() {
        return ret;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(retCode);
    }

    public boolean isNetworkError() {
        return NETWORK_ERROR.equals(retCode);
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(retCode) || "ERR_SID_INVALID".equals(retCode);
    }

    @Override
    public String toString() {
        return "MtopResponse{api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + "}";
    }
}
