/*
 * Turns a map of parameters into a query-style string. Each value is URL-encoded as UTF-8 and each
 * key is left raw. Pairs are joined by "&" in the map's iteration order. For example, {a:"1 2",
 * b:"x"} gives "a=1+2&b=x".
 */
package com.telnenor.union.app.aalogin.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlipayInfoUtil {

    /**
     * Joins the params as URL-encoded key=value pairs separated by "&".
     */
    public static String buildOrderParam(Map<String, String> params) {
        // The keys are copied into a list so the loop can stop before the last pair, which avoids
        // a trailing "&". An empty map makes keys.get(-1) throw IndexOutOfBoundsException.
        List<String> keys = new ArrayList<>(params.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i ++) {
            String key = keys.get(i);
            String value = params.get(key);
            sb.append(buildKeyValue(key, value, true));
            sb.append("&");
        }
        String lastKey = keys.get(keys.size() - 1);
        String lastValue = params.get(lastKey);
        sb.append(buildKeyValue(lastKey, lastValue, true));

        return sb.toString();
    }

    /**
     * If isEncode is set, only the value is URL-encoded. If UTF-8 encoding is reported as
     * unsupported, the raw value is appended instead.
     */
    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key).append("=");
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
               sb.append(value);
            }
        } else {
            sb.append(value);
        }

        return sb.toString();
    }
}
