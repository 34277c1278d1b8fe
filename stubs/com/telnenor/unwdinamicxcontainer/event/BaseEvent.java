/* Stand-in for the maker's DinamicX container module: the default event handler. It reads type
 * and fields; "pageRouter" opens fields.url through the registered IRouter, "userTrack" records
 * a click through IUTAction (fields page, arg1, args); other types (e.g. "mtop", which needs the
 * template's own request) are logged. */
package com.telnenor.unwdinamicxcontainer.event;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IRouter;
import telnenor.com.unwbase.interfaces.IUTAction;

public class BaseEvent implements IDXEvent {
    private static final String TAG = "DXBaseEvent";

    public String type;
    public JSONObject fields;

    @Override
    public void executeEvent(String eventJson) {
        try {
            JSONObject json = JSON.parseObject(eventJson);
            if (json == null) {
                return;
            }
            type = json.getString("type");
            fields = json.getJSONObject("fields");
        } catch (RuntimeException e) {
            Log.w(TAG, "bad event: " + eventJson, e);
            return;
        }
        if ("pageRouter".equals(type)) {
            String url = fields == null ? null : fields.getString("url");
            IRouter router = UNWManager.getInstance().getService(IRouter.class);
            if (!TextUtils.isEmpty(url) && router != null) {
                router.gotoPage(url);
            }
        } else if ("userTrack".equals(type)) {
            IUTAction ut = UNWManager.getInstance().getService(IUTAction.class);
            if (ut != null && fields != null) {
                Map<String, String> args = new HashMap<>();
                JSONObject argJson = fields.getJSONObject("args");
                if (argJson != null) {
                    for (String key : argJson.keySet()) {
                        args.put(key, argJson.getString(key));
                    }
                }
                ut.ctrlClicked(fields.getString("page"), fields.getString("arg1"), args);
            }
        } else {
            Log.i(TAG, "event not handled here: " + type);
        }
    }
}
