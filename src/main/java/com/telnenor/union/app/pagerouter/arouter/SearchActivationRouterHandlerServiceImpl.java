/*
 * An ARouter provider at "/alirouter/search_activation". It opens the new search input page and
 * pre-fills it with the caller's "placeholder" text, passing it through MoonComponentManager's
 * page router with a bundle built fresh on each call.
 */
package com.telnenor.union.app.pagerouter.arouter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnenor.union.app.pagerouter.AppPageInfo;
import com.telnenor.union.app.pagerouter.MoonComponentManager;

@Route(path = "/alirouter/search_activation")
public class SearchActivationRouterHandlerServiceImpl implements RouterHandlerService {
    @Override
    public Object handle(String uri, Bundle extra, Context context) {
        // A null extra gives an empty keyword. An extra without "placeholder" gives null instead.
        String key = extra != null ? extra.getString("placeholder") : "";
        Bundle searchBundle = new Bundle();
        searchBundle.putString("search_keyword", key);
        // Always marks the search as started from home, whatever the incoming uri was.
        searchBundle.putBoolean("search_from_home", true);
        MoonComponentManager.getInstance()
                .getPageRouter()
                .gotoPage(AppPageInfo.PAGE_NEW_SEARCH_INPUT, searchBundle);
        return true;
    }

    @Override
    public void init(Context context) {

    }
}
