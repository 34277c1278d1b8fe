package com.telnenor.moon.features.search.network;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.features.newsearch.SearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of the plain HTTP suggest service, in the server's order. The body is read in the
 * same shape as the gateway suggest API's data: a "result" array of {word, type} entries. A
 * missing body or array gives an empty list.
 */
public class SearchRealTimeSugResponse {
    public List<SearchItem> mList = new ArrayList<SearchItem>();

    public SearchRealTimeSugResponse(JSONObject json) {
        JSONArray result = json != null ? json.getJSONArray("result") : null;
        if (result == null) {
            return;
        }
        for (int i = 0; i < result.size(); i++) {
            JSONObject item = result.getJSONObject(i);
            if (item != null) {
                mList.add(new SearchItem(item.getString("word"), item.getString("type")));
            }
        }
    }
}
