/* Stand-in for the maker's list-page module: an item with the view holder class and grid span
 * of its view type. The last info made for a view type is what findItemInfo answers. */
package com.alimamaunion.common.listpage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonItemInfo {
    private static final Map<Integer, CommonItemInfo> BY_TYPE = new ConcurrentHashMap<>();

    public final int viewType;
    public final int spanSize;
    public final CommonBaseItem commonBaseItem;
    public final Class<? extends CommonBaseViewHolder> viewHolderClass;

    public CommonItemInfo(CommonBaseItem item, int spanSize, Class<? extends CommonBaseViewHolder> viewHolderClass) {
        this.commonBaseItem = item;
        this.viewType = item == null ? 0 : item.type;
        this.spanSize = spanSize;
        this.viewHolderClass = viewHolderClass;
        BY_TYPE.put(viewType, this);
    }

    public static CommonItemInfo findItemInfo(int viewType) {
        return BY_TYPE.get(viewType);
    }
}
