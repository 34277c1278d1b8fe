/*
 * ARouter$$Root$$app maps the group name "home" to this class. loadInto then adds this group's
 * single path to the route map it is given, with MetaXHomeActivity as an activity route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnenor.union.app.metaxhome.MetaXHomeActivity;

import java.util.Map;

/**
 * The @Route classes of the group "home" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path given to build. "home" matches the name under which
    // ARouter$$Root$$app lists this class.
    atlas.put("/home/activity", RouteMeta.build(RouteType.ACTIVITY, MetaXHomeActivity.class, "/home/activity", "home", null, -1, -2147483648));
  }
}
