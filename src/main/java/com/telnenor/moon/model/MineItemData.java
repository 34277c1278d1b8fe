package com.telnenor.moon.model;

/**
 * One row of the Mine list, read by Gson from the list config. An isEmpty row is a spacer; an
 * isNeedDote row shows a red dot until read.
 */
public class MineItemData {
    private String iconResId;
    private String itemName;
    private int actionId;
    private String jumpUrl;
    private boolean isEmpty;
    private boolean isNeedDote;
    private boolean isNeedDivideLine;

    public boolean isNeedDote() {
        return isNeedDote;
    }
}
