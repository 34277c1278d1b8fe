/*
 * Carries the parameters of an mtop.sys.getUploadToken request, version 1.0, as a plain data
 * object with a getter and a setter for every field. Nothing here checks values. Strings start
 * null, crc and size start at zero, and both flags start true, so a caller must fill in the file
 * details before sending the request.
 */
package mtopsdk.mtop.upload.domain;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopSysGetUploadTokenRequest implements IMTOPDataObject {
    /**
     * mtop.sys.getUploadToken
     */
    private String API_NAME     = "mtop.sys.getUploadToken";
    /**
     * 1.0
     */
    private String VERSION      = "1.0";
    /**
     * Defaults to true. The setter is the only way to turn it off.
     */
    private boolean NEED_ECODE   = true;
    private boolean NEED_SESSION = true;
    /**
     * 私有数据
     */
    private String privateData = null;
    /**
     * Zero until setCrc is called. The class cannot tell an unset checksum from a real checksum of
     * zero.
     */
    private long crc           = 0;
    /**
     * 用户UserNick
     */
    private String userNick   = null;
    /**
     * Free-form network class text. Nothing here limits which values are allowed.
     */
    private String clientNetType = null;
    private String fileName     = null;
    private String bizCode       = null;
    private String type          = null;
    /**
     * A long, so sizes past the int range, above about 2 GB, still fit. Zero means it was never
     * set.
     */
    private long size          = 0;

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

    public String getPrivateData() {
        return privateData;
    }

    public void setPrivateData(String privateData) {
        this.privateData = privateData;
    }

    public long getCrc() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return crc;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getClientNetType() {
        return clientNetType;
    }

    public void setClientNetType(String clientNetType) {
        this.clientNetType = clientNetType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
