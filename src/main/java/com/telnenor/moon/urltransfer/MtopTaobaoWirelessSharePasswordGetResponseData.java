package com.telnenor.moon.urltransfer;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the share-password reply: the URL the copied password stands for.
 */
public class MtopTaobaoWirelessSharePasswordGetResponseData implements IMTOPDataObject {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
