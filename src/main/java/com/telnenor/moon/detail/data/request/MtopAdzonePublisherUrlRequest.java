/*
 * Request descriptor for the adzone publisherUrl API, holding the API name, version, two flags and
 * the per-call parameters. AdzonePublisherUrlRequest fills id and type from its DTO, sets the tag
 * and turns on both need flags before sending it through MtopApi.sendSyncCallWithSession. Each
 * accessor only reads or writes its field.
 */
package com.telnenor.moon.detail.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAdzonePublisherUrlRequest implements IMTOPDataObject{

    private String API_NAME = "mtop.telnenor.moon.adzone.publisherUrl";

    private String VERSION = "1.0";

    /**
     * Both flags start true, unlike the auction and shop list descriptors, where they start false.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * id and type default to 0 and both need flags default to false, so a request left
     * unconfigured sends those defaults.
     */
    private long id = 0;
    private String tag = null;
    private boolean needCnzzShortLink = false;
    private boolean needTaoToken = false;
    /**
     * Held as a long, while the DTO supplies an int that widens on the way in.
     */
    private long type = 0;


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
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public boolean isNeedCnzzShortLink() {
        return needCnzzShortLink;
    }
    public void setNeedCnzzShortLink(boolean needCnzzShortLink) {
        this.needCnzzShortLink = needCnzzShortLink;
    }
    public boolean isNeedTaoToken() {
        return needTaoToken;
    }
    public void setNeedTaoToken(boolean needTaoToken) {
        this.needTaoToken = needTaoToken;
    }
    public long getType() {
        return type;
    }
    public void setType(long type) {
        this.type = type;
    }
}
