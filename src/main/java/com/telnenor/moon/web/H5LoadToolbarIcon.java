/*
 * One method that hands a MenuItemParam over for toolbar menu loading.
 */
package com.telnenor.moon.web;

public interface H5LoadToolbarIcon {
    /**
     * 加载H5的ToolbarMenu
     */
    void loadToolbarMenu(MenuItemParam param);
}
