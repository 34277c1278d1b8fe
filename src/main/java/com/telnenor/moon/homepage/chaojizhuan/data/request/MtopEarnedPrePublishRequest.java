/*
 * Holds the parameters for the pre-publish call: API name, version, two flags defaulting to true,
 * a campaign id and an scm string. ChaojizhuanModule.startToShare takes the same two inputs for
 * its SpiceManager request.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 超级赚预发布接口
 *
 */
public class MtopEarnedPrePublishRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.telnenor.moon.earned.prePublish";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private long campaignId = 0;

    /**
     * scm starts as null and stays null unless setScm is called; nothing here checks it for null
     * or empty.
     */
    private String scm = null;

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

    public String getScm() {
        return scm;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }
}
