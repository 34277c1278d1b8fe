package com.telnenor.union.app.network.response;

/** The converted item: picture, the link to open, the expected earning and whether it is the user's own code. */
public class ItemcouponTaotokenTaotokeninfoResponseData {
    private String pictUrl;
    private String rawUrl;
    private String money;
    private String own;

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public String getRawUrl() {
        return rawUrl;
    }

    public void setRawUrl(String rawUrl) {
        this.rawUrl = rawUrl;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOwn() {
        return own;
    }

    public void setOwn(String own) {
        this.own = own;
    }
}
