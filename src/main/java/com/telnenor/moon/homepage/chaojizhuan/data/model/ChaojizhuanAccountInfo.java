/*
 * Account summary that ChaojizhuanAccountInfoRequest fills from the response JSON.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.model;

public class ChaojizhuanAccountInfo {
    public String todayLeftPublishCount;
    public String score;
    public String earning;

}
