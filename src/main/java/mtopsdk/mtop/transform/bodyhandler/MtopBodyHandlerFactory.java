/*
 * Wraps a request body in a network body handler, gzip-compressing it and updating the request
 * headers when the body reaches a size threshold, and otherwise sending the raw bytes.
 */
package mtopsdk.mtop.transform.bodyhandler;

import anetwork.channel.IBodyHandler;

import java.util.Map;

import mtopsdk.common.util.MtopUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.network.DefaultBodyHandlerImpl;

/**
 * Mtop request body handler factory
 */
public class MtopBodyHandlerFactory {

    private static final String TAG = "mtopsdk.MtopBodyHandlerFactory";

    /**
     * Returns null for a null or empty body. Compression runs only when gzipLimit is positive,
     * headerMap is non-null (so the headers can be updated to match) and the body length is at
     * least gzipLimit. For example, with gzipLimit 1024 a 1024-byte body is compressed and a
     * 1023-byte body is sent as is. If gzip returns null, the original bytes are sent and the
     * headers are left untouched.
     */
    public static IBodyHandler createGzipBodyHandler(byte[] bodyData, int gzipLimit, Map<String, String> headerMap) {
        IBodyHandler bodyHandler = null;
        if (bodyData == null || bodyData.length == 0) {
            return bodyHandler;
        }

        int dataSize = bodyData.length;
        if(gzipLimit > 0 && headerMap != null && dataSize >= gzipLimit) {
            byte[] gzipedBodyData = MtopUtils.gzip(bodyData);
            if(gzipedBodyData != null) {
                //Content-Encoding: gzip
                headerMap.put("content-length", String.valueOf(gzipedBodyData.length));
                headerMap.put("content-encoding", "gzip");
                bodyHandler = new DefaultBodyHandlerImpl(gzipedBodyData);
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                    TBSdkLog.d(TAG,"[createBodyHandler]bodydata length=" + dataSize + ";gziped bodylength=" + gzipedBodyData.length);
                }
            } else {
                bodyHandler = new DefaultBodyHandlerImpl(bodyData);
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                    TBSdkLog.d(TAG,"[createBodyHandler] gzip bodydata failed. ");
                }
            }
        } else {
            bodyHandler = new DefaultBodyHandlerImpl(bodyData);
        }

        return bodyHandler;
    }

}
