/*
 * Checked exception that carries a server return code with its message, and optionally the raw
 * response bytes. getByteData returns null when the two-argument constructor was used.
 */
package com.telnenor.moon.network;

public class ServerException extends Exception {
    private final String mRetCode;
    private byte[] byteData;

    public byte[] getByteData() {
        return byteData;
    }

    public ServerException(String retCode, String detailMessage) {
        super(detailMessage);
        mRetCode = retCode;
    }

    public ServerException(String retCode, String detailMessage, byte[] byteData) {
        super(detailMessage);
        mRetCode = retCode;
        this.byteData = byteData;
    }

    public String getRetCode() {
        return mRetCode;
    }
}
