/*
 * Holds the parameters for the commit-publish call: API name, version, two flags defaulting to
 * true, the campaign id and a forEarned value. ChaojizhuanModule issues its own commit-publish
 * request through the SpiceManager, so this object is only the gateway-shaped form of the same
 * inputs.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 发布超级赚任务
 *
 */
public class MtopEarnedCommitPublishRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.telnenor.moon.earned.commitPublish";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Both ids start at 0, and nothing here ties forEarned to campaignId or checks either value.
     */
    private long campaignId = 0;

    private long forEarned = 0;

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

    public long getForEarned() {
        return forEarned;
    }

    public void setForEarned(long forEarned) {
        this.forEarned = forEarned;
    }
}
