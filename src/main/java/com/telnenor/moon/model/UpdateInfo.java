package com.telnenor.moon.model;

/**
 * The new version the update check reports: its description and the package URL.
 */
public class UpdateInfo {
    private String info;
    private String url;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
