/*
 * Holds one jump entry: a jumpUrl plus daily, prev and online H5 URLs, the same four keys used by
 * the entries in JumpCenterJson.
 */
package com.telnenor.moon.model;

public class JumpCenterData {

    private String jumpUrl;

    private String dailyH5Url;

    private String prevH5Url;

    /**
     * Spelled onlineH5Ulr, matching the key used in JumpCenterJson.
     */
    private String onlineH5Ulr;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getDailyH5Url() {
        return dailyH5Url;
    }

    public void setDailyH5Url(String dailyH5Url) {
        this.dailyH5Url = dailyH5Url;
    }

    public String getPrevH5Url() {
        return prevH5Url;
    }

    public void setPrevH5Url(String prevH5Url) {
        this.prevH5Url = prevH5Url;
    }

    public String getOnlineH5Url() {
        return onlineH5Ulr;
    }

    public void setOnlineH5Ulr(String onlineH5Ulr) {
        this.onlineH5Ulr = onlineH5Ulr;
    }
}
