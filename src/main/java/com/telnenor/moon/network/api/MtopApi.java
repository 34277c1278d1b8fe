/*
 * Wraps the mtopsdk client so callers can send an IMTOPDataObject request and get back a typed
 * BaseOutDo. Synchronous calls go through syncCall and turn a failed response into a
 * ServerException. Asynchronous calls go through asyncCall, and the finished response reaches a
 * MtopAsyncCallBack through handleResponse. The class keeps no state of its own besides the
 * logger, and every call goes through Mtop.instance(null).
 */
package com.telnenor.moon.network.api;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.network.ServerException;

import java.util.Arrays;

import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 淘宝Api
 */
@Deprecated
public class MtopApi {
    private static final Logger logger = LoggerFactory.getLogger(MtopApi.class);

    /**
     * 获取session失败
     */
    public final static String ERR_GET_SESSION = "ERR_GET_SESSION";

    /**
     * 同步请求
     *
     * @param outDoClass     输出类型
     */
    public static <T extends BaseOutDo> T sendSyncCall(IMTOPDataObject request, Class<T> outDoClass) throws Exception {
        // Blocks until the response arrives. A failure reported by isApiSuccess is logged with
        // request and response as JSON, then thrown with the ret code and message.
        MtopResponse response = syncCall(request);
        if (!response.isApiSuccess()) {
            logger.error("sync call error. request is {}, response is {}", JSON.toJSONString(request),
                    JSON.toJSONString(response));
            throw new ServerException(response.getRetCode(), response.getRetMsg());
        }
        // The cast is unchecked and relies on MtopConvert building an instance of outDoClass.
        return (T) MtopConvert.mtopResponseToOutputDO(response, outDoClass);
    }

    /**
     * async call
     *
     * @param request
     * @param outDoClass
     * @param asyncCallBack
     */
    public static void sendAsyncCall(final IMTOPDataObject request, final Class<? extends BaseOutDo> outDoClass, final MtopAsyncCallBack asyncCallBack) {

        // Returns at once and throws nothing about the result. When the request finishes, the
        // listener passes the response to handleResponse, so both success and error reach
        // asyncCallBack.
        asyncCall(request, new DefaultMtopCallback() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object handler) {
                MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                handleResponse(mtopResponse, outDoClass, asyncCallBack);
            }
        });
    }

    /**
     * Applies the same check as sendSyncCall but returns the raw MtopResponse unconverted.
     */
    public static MtopResponse sendSyncCallWithSession(IMTOPDataObject request) throws ServerException {
        MtopResponse response = syncCall(request);
        if (!response.isApiSuccess()) {
            logger.error("async call with session error. request is {}, response is {}", JSON.toJSONString(request),
                    JSON.toJSONString(response));
            throw new ServerException(response.getRetCode(), response.getRetMsg());
        }
        return response;
    }

    public static <T extends BaseOutDo> T sendSyncCallWithSession(IMTOPDataObject request, Class<T> outDoClass) throws ServerException {
        MtopResponse response = syncCall(request);
        if (!response.isApiSuccess()) {
            logger.error("async call with session error. request is {}, response is {}", JSON.toJSONString(request),
                    JSON.toJSONString(response));
            // Unlike sendSyncCall, the thrown ServerException also carries the response byte data.
            throw new ServerException(response.getRetCode(), response.getRetMsg(), response.getBytedata());
        }
        return (T) MtopConvert.mtopResponseToOutputDO(response, outDoClass);
    }

    /**
     * Conversion runs before the success check, so onApiError receives the converted object as
     * well; the full ret array is logged on failure.
     */
    private static void handleResponse(MtopResponse mtopResponse, Class<? extends BaseOutDo> outDoClass, MtopAsyncCallBack asyncCallBack) {
        BaseOutDo bod = MtopConvert.mtopResponseToOutputDO(mtopResponse, outDoClass);
        if (!mtopResponse.isApiSuccess()) {
            logger.error("response return messages are {}", Arrays.toString(mtopResponse.getRet()));
            asyncCallBack.onApiError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), bod);
        } else {
            asyncCallBack.onApiSuccess(bod);
        }
    }

    private static MtopResponse syncCall(IMTOPDataObject dataObject) {
        EnvModeEnum curEnv = EnvModeEnum.ONLINE;
        // the build type selects the gateway environment
        String buildType = "release";
        // With buildType fixed at "release", neither case matches and curEnv stays ONLINE; "debug"
        // would give TEST and "prepare" would give PREPARE.
        switch (buildType) {
            case "debug":
                curEnv = EnvModeEnum.TEST;
                break;
            case "prepare":
                curEnv = EnvModeEnum.PREPARE;
                break;
        }
        // The mode is switched before the request is built on the next line, and this happens
        // again on every synchronous call.
        Mtop.instance(null).switchEnvMode(curEnv);
        // The fixed second argument to build is the same string asyncCall passes, so keep the two
        // in step.
        return Mtop.instance(null).build(dataObject, "703115@moon_android_5.5.5").syncRequest();
    }


    private static void asyncCall(IMTOPDataObject dataObject, DefaultMtopCallback defaultMtopCallback) {
        // No environment switch is made here, unlike syncCall; the listener is added before
        // asyncRequest starts the call.
        MtopBuilder mtopBuilder = Mtop.instance(null).build(dataObject, "703115@moon_android_5.5.5");
        mtopBuilder.addListener(defaultMtopCallback);
        mtopBuilder.asyncRequest();
    }

}
