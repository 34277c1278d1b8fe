/*
 * Stand-in for the Mtop gateway SDK: runs one call against the stand-in gateway. The answer for
 * API "a.b.c" is the envelope file <mtop.gateway.dir>/a.b.c.json; without the setting or the file
 * the call fails as a network error. Each answer read from a file passes the after-filters
 * registered with Mtop, in order while each says "CONTINUE". Asynchronous calls run on a worker
 * thread and call the listeners there, as the SDK does.
 */
package mtopsdk.mtop.intf;

import android.util.Log;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopBuilder {
    /** System property naming the folder that holds one answer file per API. */
    public static final String GATEWAY_DIR_PROPERTY = "mtop.gateway.dir";
    private static final String TAG = "mtopsdk.Gateway";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "mtop-worker");
        thread.setDaemon(true);
        return thread;
    });

    private final MtopRequest request;
    private final String ttid;
    private final List<MtopCallback> listeners = new ArrayList<>();
    private MethodEnum method = MethodEnum.GET;
    private int bizId;

    MtopBuilder(MtopRequest request, String ttid) {
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder addListener(MtopCallback listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    public MtopBuilder setBizId(int bizId) {
        this.bizId = bizId;
        return this;
    }

    public MtopResponse syncRequest() {
        long start = System.currentTimeMillis();
        String api = request.getApiName();
        String v = request.getVersion();
        Log.i(TAG, method + " " + request + " ttid=" + ttid + " bizId=" + bizId + " "
                + Mtop.instance(null).describeSession());
        String dir = System.getProperty(GATEWAY_DIR_PROPERTY);
        File answer = dir == null || dir.isEmpty() || api == null ? null : new File(dir, api + ".json");
        if (answer == null || !answer.isFile()) {
            Log.i(TAG, api + ": no answer file, failing as a network error");
            return new MtopResponse(api, v, MtopResponse.NETWORK_ERROR, "网络连接失败，请稍后再试");
        }
        try {
            MtopResponse response = MtopResponse.fromEnvelope(api, v, Files.readAllBytes(answer.toPath()));
            Log.i(TAG, api + ": " + response.getRetCode() + "::" + response.getRetMsg());
            MtopContext context = new MtopContext();
            context.mtopRequest = request;
            context.mtopResponse = response;
            context.stats.totalTime = System.currentTimeMillis() - start;
            for (IAfterFilter filter : Mtop.instance(null).getAfterFilters()) {
                if (!"CONTINUE".equals(filter.doAfter(context))) {
                    break;
                }
            }
            return response;
        } catch (Exception e) {
            Log.w(TAG, api + ": answer file unreadable", e);
            return new MtopResponse(api, v, MtopResponse.NETWORK_ERROR, "网络连接失败，请稍后再试");
        }
    }

    public void asyncRequest() {
        final List<MtopCallback> targets = new ArrayList<>(listeners);
        EXECUTOR.execute(() -> {
            MtopResponse response = syncRequest();
            for (MtopCallback listener : targets) {
                if (listener instanceof MtopCallback.MtopFinishListener) {
                    try {
                        ((MtopCallback.MtopFinishListener) listener).onFinished(new MtopFinishEvent(response), null);
                    } catch (RuntimeException e) {
                        Log.e(TAG, request.getApiName() + ": listener failed", e);
                    }
                }
            }
        });
    }
}
