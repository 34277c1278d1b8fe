/* Stand-in for the maker's event-parse module: builds a pop-up resource from its JSON. Fields are
 * read from "extend" first, then from the object itself; the image falls back to "asset". */
package telnenor.com.unweventparse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import telnenor.com.unweventparse.popup.DialogData;

public class ResourceFactory {
    private static final ResourceFactory INSTANCE = new ResourceFactory();

    public static ResourceFactory getInstance() {
        return INSTANCE;
    }

    public Object create(String type, JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject extend = json.getJSONObject("extend");
        DialogData data = new DialogData();
        data.resType = type;
        data.width = read(extend, json, "width");
        data.height = read(extend, json, "height");
        data.img = read(extend, json, "img");
        if (TextUtils.isEmpty(data.img)) {
            data.img = read(extend, json, "asset");
        }
        data.url = read(extend, json, "url");
        return data;
    }

    private static String read(JSONObject extend, JSONObject json, String key) {
        String value = extend == null ? null : extend.getString(key);
        return TextUtils.isEmpty(value) ? json.getString(key) : value;
    }
}
