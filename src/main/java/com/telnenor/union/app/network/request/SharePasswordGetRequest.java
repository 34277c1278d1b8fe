package com.telnenor.union.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Resolves a copied share password (tao code) to the URL it stands for. */
public class SharePasswordGetRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.wireless.share.password.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String passwordContent;
    private String passwordType;

    public void setPasswordContent(String passwordContent) {
        this.passwordContent = passwordContent;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }
}
