package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route groups of the pages that the app opens by path, in the form arouter-compiler gives
 * them, written by hand as the Dagger component is: that compiler looks up the support library's
 * Fragment, which this AndroidX build does not have. ARouter.init finds this class by its package.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("metax", ARouter$$Group$$metax.class);
    routes.put("pha", ARouter$$Group$$pha.class);
  }
}
