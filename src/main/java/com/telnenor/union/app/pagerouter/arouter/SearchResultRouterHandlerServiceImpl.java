/*
 * An ARouter provider at "/alirouter/search_result". It reads the query, tab type, source page and
 * position from the extra bundle and fills in defaults. It then opens the search result page and
 * records the keyword in the search history under the same tab type.
 */
package com.telnenor.union.app.pagerouter.arouter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnenor.moon.features.newsearch.NewSearchInputActivity;

@Route(path = "/alirouter/search_result")
public class SearchResultRouterHandlerServiceImpl implements RouterHandlerService {
    @Override
    public Object handle(String uri, Bundle extra, Context context) {
        String tabType = "";
        String from_page = "home_search";
        String searchKeyWord = "";
        String position = null;
        // When a bundle exists, each absent key replaces its default with null. For example, a
        // missing "from_page" becomes null, and the isEmpty checks below restore "home_search" and
        // "HomeSearch".
        if (extra != null) {
            searchKeyWord = extra.getString("query");
            tabType = extra.getString("tabType");
            from_page = extra.getString("from_page");
            position = extra.getString("position");
        }
        // An absent or empty tab type becomes "common", and both calls below use that value.
        tabType = TextUtils.isEmpty(tabType) ? "common" : tabType;
        // The keyword fills two arguments. An empty source page maps to two different defaults,
        // "home_search" and "HomeSearch", in the two parameters that follow.
        NewSearchInputActivity.jumpNewSearchResult(searchKeyWord, searchKeyWord,
                TextUtils.isEmpty(from_page) ? "home_search" : from_page,
                TextUtils.isEmpty(from_page) ? "HomeSearch" : from_page,
                true, "", tabType, position, null);
        NewSearchInputActivity.updateHistoryTag(searchKeyWord, tabType);
        return true;
    }

    @Override
    public void init(Context context) {

    }
}
