/*
 * Sends synchronous GET and POST requests through one network implementation, which the
 * constructor picks from NetworkType. Each of get, gets, post and posts calls sendRequest. That
 * method calls buildRequest to turn the URL, the header map and an optional byte body into a
 * RequestImpl, then passes it to the delegate's syncSend. A null response goes back to the caller
 * as null, after a statistics event is committed for it. Every call shares the single delegate set
 * in the constructor.
 */
package mtopsdk.ncache;

import android.content.Context;

import anetwork.channel.IBodyHandler;
import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.anet.ANetwork;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.http.HttpNetwork;
import anetwork.channel.ssl.ISslCallback;
import anetwork.channel.stat.NetworkStat;
import anetwork.channel.statist.StatisticsUtil;

import com.pnf.dex2jar0;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.ncache.util.Escape;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 网络接口, 将请求委托给底层网络实现.
 */
public class CacheNetwork {
    private static final String TAG    = "NCache";
    /**
     * The constructor always assigns this field. sendRequest still checks for null before using
     * it.
     */
    Network                     delegateNetwork        = null;
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    /**
     * 构造函数
     *
     * @param ctx
     *            Context
     * @param type
     *            使用的网络类型
     */
    public CacheNetwork(Context ctx, NetworkType type) {
        // A null type falls back to the degradable network, the same choice the default branch
        // makes.
        if (type == null){
            type = NetworkType.degrage;
        }

        switch(type){
        case http:
            delegateNetwork = new HttpNetwork(ctx);
            break;
        case spdy:
            delegateNetwork = new ANetwork(ctx);
            break;
        case degrage:
            delegateNetwork = new DegradableNetwork(ctx);
            break;
        default:
            delegateNetwork = new DegradableNetwork(ctx);
            break;
        }
    }

    public CacheNetwork(Context ctx){
        this(ctx,NetworkType.degrage);
    }

    /**
     * 支持的网络类型
     */
    public enum NetworkType {
        http, spdy, degrage
    }

    /**
     * The caller's retryCount goes straight to the request. Only the POST variants fix the count.
     */
    public Response get(String url, Map<String, String> header,
            boolean followRedir, boolean forceRefresh, int retryCount) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return sendRequest(url, header, null, followRedir, forceRefresh, retryCount,
                METHOD_GET, null);
    }

    /**
     * Same as get, but passes an SSL callback through to the request.
     */
    public Response gets(String url, Map<String, String> header,
            boolean followRedir, boolean forceRefresh, int retryCount,ISslCallback callBack) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return sendRequest(url, header, null, followRedir, forceRefresh, retryCount,
                METHOD_GET, callBack);
    }

    public Response post(String url, Map<String, String> header, byte[] data,
            boolean followRedir, boolean forceRefresh) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        // POST always uses a retry count of 3, no matter what the caller wants.
        return sendRequest(url, header, data, followRedir, forceRefresh, 3,
                METHOD_POST, null);
    }

    public Response posts(String url, Map<String, String> header, byte[] data,
            boolean followRedir, boolean forceRefresh,ISslCallback callBack) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        return sendRequest(url, header, data, followRedir, forceRefresh, 3,
                METHOD_POST, callBack);
    }

    /**
     * 向服务器发送请求并且返回结果
     *
     * @param header
     *            HTTP 请求header
     * @param url
     *            请求Url
     * @param data
     *            要发送的数据,可以为null,比如GET请求.
     * @param followRedir
     *            是否跟踪301 302 follow redirect
     * @param forceRefresh
     *            未使用
     * @return 根据请求的不同类型返回响应(response对象),如果通信失败返回null
     */
    private Response sendRequest(String url, Map<String, String> header,
            byte[] data, boolean followRedir, boolean forceRefresh,
            int retryTime, String method, ISslCallback callBack) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Request req = buildRequest(url, header, data, followRedir,
                retryTime, method, callBack);

        Response resp = null;
        if (delegateNetwork != null) {
            // The second syncSend argument is null here. The result is whatever the delegate
            // returns, and that can be null.
            resp = delegateNetwork.syncSend(req, null);
            if (null == resp) {
                // Statistics failures are caught and logged, so reporting can never turn a null
                // response into an exception.
                try {
                    // If buildRequest could not parse the URL, the request may have no URL, and
                    // the host then becomes an empty string.
                    String host = req.getURL()== null ? "" : req.getURL().getHost();
                    Map<String, String> args = StatisticsUtil.getArgsMap("Request returns null for url: "+url,null);
                    UTAdapterUtil.commit("Page_Net_Exception", 65114, 251,
                            "rt",host,args);
                } catch (Throwable e) {
                    TBSdkLog.e(TAG, "UT error.",e);
                }
            }
        } else {
            TBSdkLog.e(TAG, "delegate network error");
        }
        return resp;
    }

    private Request buildRequest(String url, Map<String, String> header,
            final byte[] data, boolean followRedir, int retryTime,
            String method, ISslCallback callBack) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        RequestImpl req = new RequestImpl();
        try{
            // The URL goes through Escape.tryDecodeUrl before it is parsed. A
            // MalformedURLException is only logged, and the request is still built and sent
            // without a URL set.
            String encodeUrl = Escape.tryDecodeUrl(url);
            req.setUrL(new URL(encodeUrl));
        } catch (MalformedURLException e) {
            TBSdkLog.e(TAG, "url", e);
        }

        if (header != null) {
            // Each map entry becomes one BasicHeader. Headers follow the iteration order of the
            // map's key set.
            ArrayList<Header> hs = new ArrayList<Header>();
            Set<String> keys = header.keySet();
            for (String k : keys) {
                Header h = new BasicHeader(k, header.get(k));
                hs.add(h);
            }
            req.setHeaders(hs);
        }

        if (data != null) {
            // Hands the body out in chunks, and currentIndex tracks how far it has got. Example:
            // 10 bytes read with 4-byte buffers give reads of 4, 4 and 2, and the last read marks
            // completion. With 8 bytes the second read leaves nothing, but completion is set only
            // on a third read that returns 0. That happens because completion needs the buffer to
            // be strictly larger than what remains.
            IBodyHandler handler = new IBodyHandler() {
                boolean isCompleted = false;
                int     currentIndex = 0;

                @Override
                public int read(byte[] buffer) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    int length = 0;
                    // A null buffer logs an error, returns 0 and ends the body, so the caller
                    // stops reading.
                    if (buffer != null) {
                        int left = data.length - currentIndex;
                        if (buffer.length > left) {
                            length = left;
                        } else {
                            length = buffer.length;
                        }
                        System.arraycopy(data, currentIndex, buffer, 0, length);
                        currentIndex += length;
                        if (buffer.length > left) {
                            isCompleted = true;
                        }
                    }else{
                        TBSdkLog.e(TAG, "IBodyHandler read() callback param data is null ");
                        isCompleted = true;
                    }

                    return length;
                }

                @Override
                public boolean isCompleted() {
                    return isCompleted;
                }
            };

            req.setBodyHandler(handler);
        }
        // Redirect, retry, method and SSL callback settings are applied whether or not a URL or
        // body was set.
        req.setFollowRedirects(followRedir);
        req.setRetryTime(retryTime);
        req.setMethod(method);
        req.setSslCallback(callBack);

        return req;
    }

    /**
     * 检查是否支持 Spdy
     *
     * @param urlStr
     *            需要进行检查url字符串
     * @return 始终返回 true
     */
    public static boolean isSupportSpdy(String urlStr) {

        return true;
    }

    /**
     * 重置统计信息
     *
     * @param host
     */
    public static void resetStat(String host) {
        // Resets the statistics held for this host in the shared NetworkStat instance.
        NetworkStat.getNetworkStat().reset(host);
    }
}
