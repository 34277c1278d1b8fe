/*
 * ARouter$$Root$$app maps the group name "metax" to this class. loadInto then adds this group's
 * single path to the route map it is given, with MetaXActivity as an activity route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnenor.union.app.metax.ui.MetaXActivity;

import java.util.Map;

/**
 * The @Route classes of the group "metax" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$metax implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path given to build. A second put with the same path in any group would
    // replace this entry.
    atlas.put("/metax/activity", RouteMeta.build(RouteType.ACTIVITY, MetaXActivity.class, "/metax/activity", "metax", null, -1, -2147483648));
  }
}
