/*
 * Stand-in for the maker's network module: a gateway request named by an ApiInfo with string
 * parameters. It goes through the Mtop gateway on a worker thread; the subclass decodes the whole
 * response envelope (fastjson) in decodeResult, and the listener gets the outcome on the main looper.
 */
package telnenor.com.unwbase.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

public abstract class RxMtopRequest<T> {

    private ApiInfo apiInfo;
    private final Map<String, String> params = new HashMap<>();

    public interface RxMtopResult<T> {
        void result(RxMtopResponse<T> response);
    }

    public abstract T decodeResult(JSONObject json);

    public void setApiInfo(ApiInfo apiInfo) {
        this.apiInfo = apiInfo;
    }

    public void appendParam(String key, String value) {
        params.put(key, value);
    }

    public void sendRequest(final RxMtopResult<T> listener) {
        MtopRequest request = new MtopRequest();
        if (apiInfo != null) {
            request.setApiName(apiInfo.getApiName());
            request.setVersion(apiInfo.getVersion());
            request.setNeedEcode(apiInfo.isNeedEcode());
            request.setNeedSession(apiInfo.isNeedSession());
        }
        request.setData(ReflectUtil.convertMapToDataStr(new HashMap<>(params)));
        Mtop.instance(null).build(request, null).addListener((MtopCallback.MtopFinishListener) (event, context) -> {
            final RxMtopResponse<T> out = toResponse(event.getMtopResponse());
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.result(out));
            }
        }).asyncRequest();
    }

    private RxMtopResponse<T> toResponse(MtopResponse response) {
        RxMtopResponse<T> out = new RxMtopResponse<>();
        out.retCode = response.getRetCode();
        out.retMsg = response.getRetMsg();
        out.isReqSuccess = response.isApiSuccess();
        if (out.isReqSuccess) {
            try {
                out.result = decodeResult(JSON.parseObject(new String(response.getBytedata(), StandardCharsets.UTF_8)));
            } catch (RuntimeException e) {
                Log.w("RxMtopRequest", response.getApi() + ": decodeResult failed", e);
            }
        }
        return out;
    }
}
