/*
 * Holds the parameters for a single-campaign gateway call: API name, version, two flags that both
 * default to true, and the campaign id. Each field has a plain getter and setter, so a caller
 * fills campaignId before handing the object on, and nothing here validates any value.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取单个超级赚的任务信息
 *
 */
public class MtopEarnedCampaignRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.telnenor.moon.earned.campaign";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Stays 0 until setCampaignId is called; no code here rejects 0 or negative ids.
     */
    private long campaignId = 0;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }
}
