/*
 * Turns the result array into SearchItem entries, each built from an element's word and type
 * strings, in array order.
 */
package com.telnenor.moon.features.search.network;

import com.telnenor.moon.features.newsearch.SearchItem;
import com.alimamaunion.base.safejson.SafeJSONArray;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class SearchRealTimeSugMtopResponse {
    public static transient volatile IpChange $ipChange;
    public List<SearchItem> mList = new ArrayList();

    public SearchRealTimeSugMtopResponse(SafeJSONObject json) {
        SafeJSONArray wordList = json.optJSONArray("result");
        // An empty result array leaves mList empty rather than null.
        for (int i = 0; i < wordList.length(); i++) {
            SafeJSONObject item = wordList.optJSONObject(i);
            this.mList.add(new SearchItem(item.optString("word"), item.optString("type")));
        }
    }
}
