package com.taobao.wswitch.model;

/**
 * A receipt for a pushed config group: its name, version and id, and the error code when it
 * could not be applied (null when it was).
 */
public class ReceiptInfo {
    public String groupName;
    public String version;
    public long groupId;
    public String errorCode;

    public ReceiptInfo(String groupName, String version, long groupId, String errorCode) {
        this.groupName = groupName;
        this.version = version;
        this.groupId = groupId;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ReceiptInfo[" + groupName + "," + version + "," + groupId + "," + errorCode + "]";
    }
}
