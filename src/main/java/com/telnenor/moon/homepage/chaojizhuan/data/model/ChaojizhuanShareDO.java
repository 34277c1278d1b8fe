/*
 * Share data that ChaojizhuanPrePublishRequest fills from the response JSON.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.model;

public class ChaojizhuanShareDO {
    public String cnzzShortLink;
    public String originUrl;
    public String taoToken;
}
