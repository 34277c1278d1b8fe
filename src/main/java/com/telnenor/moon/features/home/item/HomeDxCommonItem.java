package com.telnenor.moon.features.home.item;

import com.alimamaunion.common.listpage.CommonBaseItem;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

/**
 * Home list item carrying the raw JSON that a dynamic template renders from.
 */
public class HomeDxCommonItem extends CommonBaseItem {
    public static transient volatile IpChange $ipChange;
    public String dxType;
    public String template;
    public String fields;

    public HomeDxCommonItem(String str, int i, JSONObject jSONObject) {
        super(str, i, jSONObject);
        // The payload may hold an object under "dxTemplate". When it is absent, optJSONObject
        // yields null and template is left null.
        JSONObject optJSONObject = jSONObject.optJSONObject("dxTemplate");
        this.dxType = jSONObject.optString("type");
        this.template = optJSONObject != null ? optJSONObject.toString() : null;
        // Keeps the whole item JSON as one string, with the template included.
        this.fields = jSONObject.toString();
    }

    // Hot-patch entry for super calls; this class has none to dispatch
    public static Object ipc$super(HomeDxCommonItem item, String str, Object... objArr) {
        try {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/telnenor/moon/features/home/item/HomeDxCommonItem"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
