package com.telnenor.moon.flutter.channel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * One named channel to Flutter. Type 0 is a method channel: a call names the module as its method
 * and carries "method", "params" (a JSON object, as text or map) and "bizId" in its arguments; the
 * subclass answers through setResultSuccess / setResultFail. Type 1 is an event channel: Flutter
 * listens, and postChannelEvent hands data to the subclass while a listener exists. Results and
 * events go to Flutter on the main thread.
 */
public abstract class AbstractAPIChannel {
    private static final String TAG = "AbstractAPIChannel";
    private static final String ERROR_CODE_FAIL = "FAIL";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected EventChannel.EventSink eventSink;
    protected boolean isListening;

    public interface ChannelEventCallBack {
        void result(boolean delivered);
    }

    public abstract String getChannelName();

    public int getChannelType() {
        return 0;
    }

    public void init(FlutterEngine flutterEngine) {
        init(flutterEngine.getDartExecutor().getBinaryMessenger());
    }

    public void init(BinaryMessenger messenger) {
        if (getChannelType() == 1) {
            new EventChannel(messenger, getChannelName()).setStreamHandler(new EventChannel.StreamHandler() {
                @Override
                public void onListen(Object arguments, EventChannel.EventSink events) {
                    doListenEvent(arguments, events);
                }

                @Override
                public void onCancel(Object arguments) {
                    doCancelEvent(arguments);
                }
            });
        } else {
            new MethodChannel(messenger, getChannelName()).setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                    handleMethodCall(call, result);
                }
            });
        }
    }

    private void handleMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            Object params = call.argument("params");
            String paramText = params == null || params instanceof String ? (String) params : JSON.toJSONString(params);
            onHandleMethodCall(result, call.method, (String) call.argument("method"), paramText, (String) call.argument("bizId"));
        } catch (Exception e) {
            Log.e(TAG, getChannelName() + " " + call.method + " failed", e);
            setResultFail(result, e.toString());
        }
    }

    /**
     * A channel that takes method calls handles them here; the others answer "not implemented".
     */
    public void onHandleMethodCall(MethodChannel.Result result, String module, String method, String params, String bizId) {
        result.notImplemented();
    }

    public void setResultSuccess(final MethodChannel.Result result, final Object value) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                result.success(value);
            }
        });
    }

    public void setResultFail(final MethodChannel.Result result, final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                result.error(ERROR_CODE_FAIL, message, null);
            }
        });
    }

    public void doListenEvent(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
        isListening = true;
    }

    public void doCancelEvent(Object arguments) {
        isListening = false;
        eventSink = null;
    }

    public void postChannelEvent(final Object data, final String eventName, final Map<String, Object> params, final ChannelEventCallBack callBack) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                doPostChannelEvent(data, eventName, params, callBack);
            }
        });
    }

    /**
     * The event channel sends data to its listener here; the base only logs.
     */
    public void doPostChannelEvent(Object data, String eventName, Map<String, Object> params, ChannelEventCallBack callBack) {
        Log.d(TAG, getChannelName() + " event " + eventName);
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
