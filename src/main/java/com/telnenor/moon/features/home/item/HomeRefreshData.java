/*
 * Wraps a single mutable boolean, given at construction and readable or replaceable through its
 * getter and setter.
 */
package com.telnenor.moon.features.home.item;

/**
 * 暴力刷新模型
 *
 */
public class HomeRefreshData {
    private boolean isRefresh;

    public HomeRefreshData(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
