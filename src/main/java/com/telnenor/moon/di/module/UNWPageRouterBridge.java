package com.telnenor.moon.di.module;

import android.net.Uri;
import android.os.Bundle;

import com.ishare.jumpcenter.PageRouter;

import telnenor.com.unwrouter.UNWRouter;

/**
 * The older {@link PageRouter} (page name, optional URI) served by the app's UNWRouter. A URI goes
 * to the page as the "url" extra.
 */
public class UNWPageRouterBridge implements PageRouter {
    public static final String EXTRA_URL = "url";

    private final UNWRouter router;

    public UNWPageRouterBridge(UNWRouter router) {
        this.router = router;
    }

    @Override
    public void gotoPage(String pageName) {
        router.gotoPage(pageName);
    }

    @Override
    public void gotoPage(String pageName, Uri uri) {
        Bundle extras = new Bundle();
        if (uri != null) {
            extras.putString(EXTRA_URL, uri.toString());
        }
        router.gotoPage(pageName, extras);
    }
}
