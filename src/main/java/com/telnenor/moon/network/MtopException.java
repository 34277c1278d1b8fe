package com.telnenor.moon.network;

/** A gateway answer that was not SUCCESS, with the gateway's code and message. */
public class MtopException extends Exception {
    private final String retCode;
    private final String retMsg;

    public MtopException(String retCode, String retMsg) {
        super(retMsg);
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
