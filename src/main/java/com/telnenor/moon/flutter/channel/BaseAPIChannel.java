/*
 * Receives method calls from Flutter on the base API channel and routes each one to a handler by
 * its module name. onHandleMethodCall parses the JSON parameter text once, maps the module to an
 * int code and then acts on that code, mostly by handing the function name, parsed JSON and bizId
 * to a BaseChannelUtil kept for the channel's lifetime. Handlers that produce a string are
 * answered here with setResultSuccess, while config and mtop calls get the result object and
 * answer it themselves. Any exception thrown while routing is logged and answered with
 * setResultFail carrying the module name. When $ipChange is set, each method forwards to its
 * ipc$dispatch instead of running its own body.
 */
package com.telnenor.moon.flutter.channel;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.flutter.channel.dx.DXFlutterChannelUtil;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import io.flutter.Log;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class BaseAPIChannel extends AbstractAPIChannel {
    private final static String TAG = "BaseAPIChannel";

    /**
     * Shared by all instances; when it holds an IpChange, getChannelName and onHandleMethodCall
     * pass their call to ipc$dispatch, keyed by a method signature string, and skip their own
     * code.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Always throws, through rethrow, an exception saying the given method name has no match for
     * this class, quoting the name and its hashCode.
     */
    public static Object ipc$super(BaseAPIChannel channel, String methodName, Object... args) {
        throw rethrow(new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(),
                "com/telnenor/moon/flutter/channel/BaseAPIChannel")));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at the call site, so the cast is unchecked and erased and the given
        // Throwable is thrown unchanged; the RuntimeException return type only lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }


    /**
     * Holds no per-call state, so one instance serves every call on this channel.
     */
    private final BaseChannelUtil baseChannelUtil = new BaseChannelUtil();

    private final static String CHANNEL_NAME = "com.telnenor.moon/base_api";
    /**
     * Same text as the flutter_exception_monitor module name; it is passed as the first argument
     * of the logger's error call.
     */
    public static final String UNWORK_ERROR_MONITOR = "flutter_exception_monitor";

    @Override
    public String getChannelName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getChannelName.()Ljava/lang/String;", new Object[]{this});
        } else {
            return CHANNEL_NAME;
        }
    }

    @Override
    public void onHandleMethodCall(MethodChannel.Result result, String module, String functionName, String param, String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onHandleMethodCall.(Lio/flutter/plugin/common/MethodChannel$Result;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, result, module, functionName, param, bizId});
        } else {
            // NA Flutter：调度方法执行
            Log.d(TAG, "module: " + module + "\nmethod: " + functionName + "\nparams: " + param + "\nbizId:" + bizId);
            JSONObject parseObject = null;
            try {
                // Parsed once, up front; a malformed param throws here and the catch answers the
                // call as failed.
                parseObject = JSON.parseObject(param);

                int type = -1;
                // A null module makes the String switch throw NullPointerException, which the
                // catch turns into a failed answer; a name not listed keeps type at -1 and reaches
                // the default case.
                switch (module) {
                    case "config":
                        type = 0;
                        break;
                    case "mtop":
                        type = 1;
                        break;
                    case "ut":
                        type = 2;
                        break;
                    case "notification":
                        type = 3;
                        break;
                    case "custom_perf":
                        type = 4;
                        break;
                    case "flutter_exception_monitor":
                        type = 5;
                        break;
                    case "resConfig":
                        type = 6;
                        break;
                    case "dxFlutter":
                        type = 7;
                        break;
                    case "whale_shark":
                        type = 8;
                        break;
                    case "sys_notification":
                        type = 9;
                        break;
                    case "skyLeap":
                        type = 10;
                        break;
                    case "openSchema":
                        type = 11;
                        break;
                }
                switch (type) {
                    case 0:
                        // configCall answers result itself, on success or failure, so nothing more
                        // is done here.
                        baseChannelUtil.configCall(this, result, functionName, parseObject);
                        return;
                    case 1:
                        // mtopCall answers result later, once the request completes; this break,
                        // unlike the returns, carries on to utCall below.
                        baseChannelUtil.mtopCall(this, result, functionName, parseObject);
                        break;
                    case 2:
                        // The ut module does nothing inside this switch; its break leads to utCall
                        // after it.
                        break;
                    case 3:
                        // The notification, performance, exception-monitor, dxFlutter and
                        // openSchema cases return without sending any answer on result.
                        baseChannelUtil.notificationCall(functionName, parseObject, bizId);
                        return;
                    case 4:
                        baseChannelUtil.performanceCall(functionName, parseObject, bizId);
                        return;
                    case 5:
                        // param is parsed a second time as a plain map for the logger; if no
                        // IUNWWrapLogger service is registered, the report is dropped.
                        HashMap<String, String> stringHashMap = JSON.parseObject(param, HashMap.class);
                        IUNWWrapLogger unwLogger = UNWManager.getInstance().getService(IUNWWrapLogger.class);
                        if (unwLogger != null){
                            unwLogger.error(UNWORK_ERROR_MONITOR, functionName, "", "", "",stringHashMap);
                        }
                        return;
                    case 6:
                        // The string from each helper in cases 6 and 8 to 10 is sent back
                        // unchanged as the success value.
                        setResultSuccess(result, baseChannelUtil.resConfigCall(functionName, parseObject, bizId));
                        return;
                    case 7:
                        DXFlutterChannelUtil.dxEventCall(functionName, parseObject, bizId);
                        return;
                    case 8:
                        setResultSuccess(result, baseChannelUtil.whaleSharkActivateCall(functionName, parseObject, bizId));
                        return;
                    case 9:
                        setResultSuccess(result, baseChannelUtil.sysNotificationCall(functionName));
                        return;
                    case 10:
                        setResultSuccess(result, baseChannelUtil.getSiteData(functionName, parseObject, bizId));
                        return;
                    case 11:
                        // The schema is read from a fresh parse of param; an empty or missing
                        // schema opens nothing.
                        JSONObject jsonObject = JSON.parseObject(param);
                        String openSchema = jsonObject.getString("schema");
                        if (!TextUtils.isEmpty(openSchema)) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(openSchema));
                            // NEW_TASK lets startActivity work from a context that is not an
                            // Activity; CLEAR_TOP removes activities above an existing instance of
                            // the target in its task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            MoonApplication.sApplication.startActivity(intent);
                        }
                        return;
                    // An unknown module answers as failed.
                    default:
                        setResultFail(result, module);
                        return;
                }

                // Reached only through the break in the mtop and ut cases; every other case
                // returns.
                baseChannelUtil.utCall(functionName, parseObject, bizId);
            } catch (Exception e) {
                Log.e(TAG, "onHandleMethodCall failed, module: " + module, e);
                setResultFail(result, module);
            }
        }

    }


}
