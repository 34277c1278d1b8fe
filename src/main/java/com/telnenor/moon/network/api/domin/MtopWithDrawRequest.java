/*
 * Request data object for the withdraw call, built by WithdrawRequest from an amount and a check
 * code. Besides the fixed API name, the version and two flags that are both on by default, it
 * holds the amount as a double starting at zero. It also holds a check code that stays null until
 * setCheckCode assigns one.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWithDrawRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.telnenor.media.account.withDraw";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /** 提现金额 */
    private double amount = 0;
    /**
     * WithdrawRequest's constructor always calls setCheckCode, so this null default shows only
     * when the object is built and sent some other way.
     */
    private String checkCode = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String vERSION) {
        VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        NEED_SESSION = nEED_SESSION;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
