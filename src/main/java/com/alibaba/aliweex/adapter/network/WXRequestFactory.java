/*
 * Builds a network request from a JSON string with method, url, header and body fields. The header
 * field is parsed again as a JSON object, and each of its entries becomes a request header. A
 * non-empty body is supplied through a body handler that the network layer pulls chunk by chunk.
 * Any exception while parsing or building is logged and the method returns null, so callers must
 * handle a null request.
 */
package com.alibaba.aliweex.adapter.network;

import android.text.TextUtils;

import anetwork.channel.IBodyHandler;
import anetwork.channel.Request;
import anetwork.channel.entity.RequestImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.utils.WXLogUtils;

import java.util.Map;

public class WXRequestFactory {

    public static Request createRequest(String request)  {
        return generateANetRequest(request);
    }

    private static Request generateANetRequest(String request){
        try {
            JSONObject jsObj = JSON.parseObject(request);
            String method = jsObj.getString("method");
            String url = jsObj.getString("url");
            String header = jsObj.getString("header");
            final String body = jsObj.getString("body");
            // The header field holds a nested JSON text, so it is parsed a second time to get
            // name/value pairs.
            JSONObject headers = JSON.parseObject(header);
            Request aNetRequest = null;
            aNetRequest = new RequestImpl(url);
            aNetRequest.setMethod(method);

            if (headers !=null && headers.size()>0){
                for(Map.Entry<String,Object> entry: headers.entrySet()){
                    // A header with a null value throws here; the catch below then turns the whole
                    // request into null.
                    aNetRequest.addHeader(entry.getKey(), entry.getValue().toString());
                }
            }

            if (!TextUtils.isEmpty(body)){
                // Streams the body in chunks. Each read copies at most bytes.length bytes from
                // where the previous read stopped, counted against the encoded byte length. Completion is
                // flagged when the count reaches that length, e.g. a 10-byte body with a 4-byte
                // buffer reads 4, 4, then 2.
                aNetRequest.setBodyHandler(new IBodyHandler() {
                    boolean isCompleted = false;
                    int postedLen = 0;
                    @Override
                    public int read(byte[] bytes) {
                        // A null buffer reads nothing and leaves the position unchanged, so the
                        // next call resumes at the same offset.
                        if (bytes == null) {
                            return 0;
                        }
                        int len;
                        // The body is encoded again with the platform default charset on every
                        // read, so offsets count bytes, not characters.
                        int left_len = body.getBytes().length - postedLen;
                        if (left_len >= bytes.length) {
                            len = bytes.length;
                        } else {
                            len = left_len;
                        }
                        System.arraycopy(body.getBytes(), postedLen, bytes, 0, len);
                        postedLen += len;
                        // Completion is set only on the read that reaches the exact byte length,
                        // and stays true after that.
                        if (body.getBytes().length == postedLen) {
                            isCompleted = true;
                        }
                        return len;
                    }

                    @Override
                    public boolean isCompleted() {
                        return isCompleted;
                    }
                });
            }
            return aNetRequest;
        }catch (Exception e){
            WXLogUtils.e("sendHttp >>>> "+e.getMessage());
        }
        // Reached only when an exception was caught above.
        return null;
    }
}
