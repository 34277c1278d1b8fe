/*
 * Defines the network layer's result codes, 200 for success and negative values for failures, and
 * maps each to a Chinese description in a table filled when the class loads. getErrMsg looks codes
 * up in that table and gives null for any code not listed.
 */
package anetwork.channel;

import android.util.SparseArray;

public class NetworkErrorConstant {
    public static final int HTTP_SC_OK = 200;
    public static final int API_NETWORK_ERROR = -1; // 网络错误
    public static final int API_SSL_CERTIFICATE_ERROR = -2;// 证书验证错误
    public static final int API_NO_NETWORK_ERROR = -3; // 无网络
    public static final int API_READ_RESPONSE_ERROR = -4; // 读取相应错误
    public static final int API_CONN_CANCEL = -5; // 请求被取消
    public static final int API_URL_ERROR = -6;
    public static final int API_SPDY_RETRY_ERROR = -7; // 重试错误
    public static final int API_SPDY_PROTOCOL_ERROR = -8; // 协议降级
    public static final int API_SPDY_STREAM_CLOASE_ERROR = -9; // stream中断错误
    public static final int API_SPDY_TIMEOUT_ERROR = -10;// spdy请求超时
    /**
     * Codes -11 to -17 cover SPDY session and SSL failures, remote call failures, and ACCS
     * connect, request, timeout and other failures, as the errDesc texts spell out.
     */
    public static final int API_SPDY_SERRION_FAILED = -11;
    public static final int API_REMOTE_CALL_FAILED = -12;
    public static final int API_SPDY_SSL_FAILED = -13;
    public static final int API_ACCS_CONNECT_FAILED = -14;
    public static final int API_ACCS_REQUEST_FAILED = -15;
    public static final int API_ACCS_TIMEOUT_ERROR = -16;
    public static final int API_ACCS_COMMON_FAILED = -17;

    /**
     * SparseArray keys on plain int, so no Integer boxing. The field is package-private, so other
     * classes in this package can read or add to it.
     */
    static SparseArray<String> errDesc = new SparseArray<String>();

    static {
        errDesc.put(HTTP_SC_OK, "调用成功");
        errDesc.put(API_NETWORK_ERROR, "网络错误");
        errDesc.put(API_SSL_CERTIFICATE_ERROR, "证书验证失败");
        errDesc.put(API_NO_NETWORK_ERROR, "无网络");
        errDesc.put(API_READ_RESPONSE_ERROR, "请求读取内容失败");
        errDesc.put(API_CONN_CANCEL, "请求被取消");
        errDesc.put(API_URL_ERROR, "URL错误");
        errDesc.put(API_SPDY_RETRY_ERROR, "尝试多次失败,降级");
        errDesc.put(API_SPDY_PROTOCOL_ERROR, "SPDY请求失败,降级");
        errDesc.put(API_SPDY_STREAM_CLOASE_ERROR, "SPDY请求失败");
        errDesc.put(API_SPDY_TIMEOUT_ERROR, "SPDY 请求超时");
        errDesc.put(API_SPDY_SERRION_FAILED, "SPDY SESSION请求失败");
        errDesc.put(API_REMOTE_CALL_FAILED, "远程方法调用错误");
        errDesc.put(API_SPDY_SSL_FAILED, "SSL失败");
        errDesc.put(API_ACCS_CONNECT_FAILED, "ACCS建连失败");
        errDesc.put(API_ACCS_REQUEST_FAILED, "ACCS请求失败");
        errDesc.put(API_ACCS_TIMEOUT_ERROR, "ACCS请求超时");
        errDesc.put(API_ACCS_COMMON_FAILED, "ACCS其他失败");
    }

    public static String getErrMsg(int errorCode) {
        // An unlisted code, such as 404 or -18, returns null, not a default message.
        return errDesc.get(errorCode);
    }
}
