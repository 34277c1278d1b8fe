package com.telnenor.moon.windvane.jsbridge.model;

import java.util.List;

/**
 * What one share hands on: its pictures, its tao code and its text.
 */
public class ShareModel {
    private List<String> imgList;
    private String taoCodeStr;
    private String shareInfo;

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getTaoCodeStr() {
        return taoCodeStr;
    }

    public void setTaoCodeStr(String taoCodeStr) {
        this.taoCodeStr = taoCodeStr;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }
}
