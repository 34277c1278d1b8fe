/*
 * Request object for the receipt API. ConfigReceiptRequest builds one from each ReceiptInfo it
 * sends, both the current receipt and any receipts held back from earlier attempts.
 */
package com.taobao.wswitch.model;

import com.taobao.wswitch.constant.ConfigConstant;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request that reports how applying a pushed config group went. An empty errorCode means
 * it was applied.
 */
public class ReceiptInputDO implements IMTOPDataObject {
    private String API_NAME = ConfigConstant.API_RECEIPT;
    private String VERSION = ConfigConstant.API_VERSION;
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    public String groupName;
    public String groupVersion;
    public long groupId;
    public String errorCode;

    /**
     * Copies the receipt's fields one for one, and ReceiptInfo.version becomes groupVersion. A
     * null errorCode stays null rather than becoming empty. A null info throws
     * NullPointerException.
     */
    public ReceiptInputDO(ReceiptInfo info) {
        groupName = info.groupName;
        groupVersion = info.version;
        groupId = info.groupId;
        errorCode = info.errorCode;
    }

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }
}
