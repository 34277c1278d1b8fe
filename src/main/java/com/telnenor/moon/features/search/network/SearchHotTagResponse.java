/*
 * Builds the hot-tag list from the data array, one SearchHotTagItem per element, made from the
 * element's word and url strings and kept in array order.
 */
package com.telnenor.moon.features.search.network;

import com.alimamaunion.base.safejson.SafeJSONArray;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class SearchHotTagResponse {
    public static transient volatile IpChange $ipChange;
    private String url;
    private String word;
    public List<SearchHotTagItem> hotTagItems = new ArrayList();

    public SearchHotTagResponse(SafeJSONObject json) {
        SafeJSONArray data = json.optJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            // word and url are overwritten on every pass, so after the loop they hold only the
            // last element's values; the list holds them all.
            this.word = data.optJSONObject(i).optString("word");
            this.url = data.optJSONObject(i).optString("url");
            SearchHotTagItem tagItem = new SearchHotTagItem(this.word, this.url);
            this.hotTagItems.add(tagItem);
        }
    }
}
