/*
 * An ARouter provider at "/alirouter/share". It ignores the extra bundle and opens the share sheet
 * for the routed uri, and it always returns true. The share target comes from the uri's
 * "targetUrl" parameter, or from the whole uri when that parameter is missing or empty.
 */
package com.telnenor.union.app.pagerouter.arouter;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IRouter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnenor.union.app.infrastructure.socialShare.social.ShareUtils;

@Route(path = "/alirouter/share")
public class ShareRouterHandlerServiceImpl implements RouterHandlerService {
    @Override
    public Object handle(String uri, Bundle extra, Context context) {
        jumpMoonShare(uri);
        return true;
    }

    public static void jumpMoonShare(String url) {
        Uri uri = Uri.parse(url);
        final String targetUrl = uri.getQueryParameter("targetUrl");
        IRouter router = UNWManager.getInstance().getService(IRouter.class);
        if (router == null || router.getCurrentActivity() == null) {
            return;
        }
        ShareUtils.showShare(router.getCurrentActivity(), TextUtils.isEmpty(targetUrl) ? url : targetUrl);
    }

    @Override
    public void init(Context context) {

    }
}
