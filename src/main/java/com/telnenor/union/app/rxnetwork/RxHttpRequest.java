/*
 * Performs one blocking GET with HttpURLConnection, decodes the body as UTF-8 and parses it with
 * fastjson into the result of an RxHttpResponse. RxRequestManager calls getJson on a worker thread
 * and posts the response to the main thread. A non-200 status, an I/O error or a parse error
 * leaves isReqSuccess false.
 */
package com.telnenor.union.app.rxnetwork;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A plain HTTP GET of a JSON document (outside the gateway). */
public class RxHttpRequest {
    /**
     * Applied separately to connecting and to reading, so a stalled server can hold the calling
     * thread for up to about 10 s in each phase.
     */
    private static final int TIMEOUT_MS = 10_000;

    public interface RxHttpResult<T> {
        void result(RxHttpResponse<T> response);
    }

    private final String url;

    public RxHttpRequest(String url) {
        this.url = url;
    }

    /** Runs on the calling thread; failures give isReqSuccess false. */
    public RxHttpResponse<JSONObject> getJson() {
        RxHttpResponse<JSONObject> response = new RxHttpResponse<>();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Only exactly 200 counts. Any other status, such as 201 or 404, returns the response
            // with isReqSuccess false and result null.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    response.result = JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
                    // If the text parses to null, the response counts as failed even though the
                    // status was 200.
                    response.isReqSuccess = response.result != null;
                }
            }
        } catch (Exception e) {
            Log.w("RxHttpRequest", "GET " + url + " failed: " + e);
        } finally {
            if (connection != null) {
                // Runs on every path, including when an exception is thrown before the status is
                // read.
                connection.disconnect();
            }
        }
        return response;
    }
}
