/*
 * Holds a named group of banner items. CommonBannerFragment reads the items list and, for two
 * items, appends to it, so the list must be mutable.
 */
package com.telnenor.moon.ui.uicomponent.gallery;

import java.util.List;

public class GalleryInputDO {

    private String imgGroupName; // 档期图的名字
    private List<GalleryInputItem> items;

    public String getImgGroupName() {
        return imgGroupName;
    }

    public void setImgGroupName(String imgGroupName) {
        this.imgGroupName = imgGroupName;
    }

    public List<GalleryInputItem> getItems() {
        return items;
    }

    public void setItems(List<GalleryInputItem> items) {
        this.items = items;
    }

}
