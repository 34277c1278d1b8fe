/*
 * An ARouter provider registered at "/alirouter/metax". It passes the incoming uri as the "uri"
 * string extra to the "/metax/activity" route and leaves the extra bundle unused. It reports true
 * without waiting for the navigation result, and init is empty.
 */
package com.telnenor.union.app.pagerouter.arouter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * MetaX业务转换
 */
@Route(path = "/alirouter/metax")
public class MetaXRouterHandlerServiceImpl implements RouterHandlerService {
    @Override
    public Object handle(String uri, Bundle extra, Context context) {
        ARouter.getInstance()
                .build("/metax/activity")
                .withString("uri", uri)
                .navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }
                });
        return true;
    }

    @Override
    public void init(Context context) {

    }
}
