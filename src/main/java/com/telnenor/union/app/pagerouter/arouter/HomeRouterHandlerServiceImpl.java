/*
 * An ARouter provider registered at "/alirouter/home". It forwards the incoming url unchanged as
 * the "uri" string extra to the "/home/activity" route and ignores the bundle. handle returns true
 * whatever the navigation outcome, and init does nothing.
 */
package com.telnenor.union.app.pagerouter.arouter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/alirouter/home")
public class HomeRouterHandlerServiceImpl implements RouterHandlerService {
    @Override
    public Object handle(String url, Bundle route, Context context) {

        ARouter.getInstance()
                .build("/home/activity")
                .withString("uri", url)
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
