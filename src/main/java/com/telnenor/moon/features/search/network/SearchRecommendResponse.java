/*
 * Re-parses the data object with fastjson into two JSON strings: fieldsJsonData wraps the wordList
 * array as fields.result, and templateJsonData serializes the template object.
 */
package com.telnenor.moon.features.search.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class SearchRecommendResponse {
    public static transient volatile IpChange $ipChange;
    public String fieldsJsonData;
    public String templateJsonData;

    public SearchRecommendResponse(SafeJSONObject json) {
        JSONObject jsonObject;
        // A null input leaves both strings null; a parse failure is only printed, and the strings
        // keep whatever was assigned before it.
        if (json != null) {
            try {
                jsonObject = JSON.parseObject(json.toString());
                if (jsonObject != null) {
                    JSONObject fields = new JSONObject();
                    JSONObject data = new JSONObject();
                    // For wordList [x, y] the fields string becomes {"fields":{"result":[x,y]}}.
                    data.put("result", jsonObject.getJSONArray("wordList"));
                    fields.put("fields", (Object) data);
                    this.fieldsJsonData = fields.toString();
                    this.templateJsonData = JSON.toJSONString(jsonObject.getJSONObject("template"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
