/*
 * Request object that turns an item URL into promotion info; set the url before sending it.
 */
package com.telnenor.union.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Converts an item URL into the item's promotion info. */
public class TaotokenConvertGetRequest implements IMTOPDataObject {
    /**
     * Gateway API name and version plus its flags; the call needs a session, so the user must be
     * signed in.
     */
    private String API_NAME = "mtop.telnenor.moon.itemcoupon.taotoken.taotokeninfo";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
