/*
 * Holds the default bind body for HomeBaseViewHolder as a static method, casting the generic item
 * to HomeBaseItem before forwarding.
 */
package com.telnenor.moon.features.home.viewholder;

import com.telnenor.moon.features.home.item.HomeBaseItem;
import com.alimamaunion.common.listpage.CommonBaseItem;

public final class HomeBaseViewHolder$_CC {
    public static void $default$onBindViewHolder(HomeBaseViewHolder homeBaseViewHolder, int i, CommonBaseItem commonBaseItem) {
        homeBaseViewHolder.onBindViewHolder(i, (HomeBaseItem) commonBaseItem);
    }
}
