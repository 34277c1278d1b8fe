/*
 * Carries one mutable flag saying whether a refresh is needed, set at construction and changeable
 * through the setter.
 */
package com.telnenor.union.app.personalCenter.model;

public class MineRefreshData {
    public MineRefreshData(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    private boolean isNeedRefresh;


    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        isNeedRefresh = needRefresh;
    }
}
