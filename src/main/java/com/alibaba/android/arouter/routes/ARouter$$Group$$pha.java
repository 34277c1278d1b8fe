/*
 * ARouter$$Root$$app maps the group name "pha" to this class. loadInto then adds this group's
 * single path to the route map it is given, with PHAActivity as an activity route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnenor.moon.pha.PHAActivity;

import java.util.Map;

/**
 * The @Route classes of the group "pha" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$pha implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path given to build. "pha" matches the group name ARouter$$Root$$app
    // uses for this class.
    atlas.put("/pha/activity", RouteMeta.build(RouteType.ACTIVITY, PHAActivity.class, "/pha/activity", "pha", null, -1, -2147483648));
  }
}
