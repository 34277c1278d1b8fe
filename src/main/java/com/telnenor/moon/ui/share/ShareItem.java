/*
 * Carries the data for one share action: link, QR code, image, text, token fields, task id and two
 * callback hooks, filled through setters and read back through getters.
 * ShareUtils.parserShareItemFromUrl fills it from a URL's query parameters, and ShareUtils.share
 * hands it to DefaultShareView, passing getTaskId to show.
 */
package com.telnenor.moon.ui.share;

import com.pnf.dex2jar0;

import java.util.List;

public class ShareItem {
    /**
     * This default holds only until setType runs; parserShareItemFromUrl always calls setType with
     * the type query parameter, so a parsed URL without one leaves this null.
     */
    private String type = "activity";
    private String targetUrl;
    private String qrCode;
    private String content;
    private String imageUrl;
    /**
     * The parser sets this only when hideTaoToken is not "true"; for a URL with hideTaoToken=true
     * it stays null and hideTaoToken is true instead.
     */
    private String taoToken;
    /**
     * Stays null after parsing when the taoTokenPre parameter is empty or absent, because the
     * parser skips the setter then.
     */
    private String taoTokenPre;
    private String earning;
    private String title;
    private boolean hideTaoToken;
    private boolean isCJZ;
    private boolean cjzCangetMoney;
    private ShareCallBackListnner callBackListnner;
    private List<String> displayArray;
    private ShareCompleteListener shareCompleteListener;
    private String scm;
    /**
     * The URL parser does not set it, so it stays 0 unless setTaskId is called; ShareUtils.share
     * passes it to DefaultShareView.show.
     */
    private long taskId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEarning() {
        return earning;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }

    public boolean isCjzCangetMoney() {
        return true;
    }

    public void setCjzCangetMoney(boolean cjzCangetMoney) {
        this.cjzCangetMoney = cjzCangetMoney;
    }

    public ShareCallBackListnner getCallBackListnner() {
        return callBackListnner;
    }

    public void setCallBackListnner(ShareCallBackListnner callBackListnner) {
        this.callBackListnner = callBackListnner;
    }

    public boolean isCJZ() {
        return isCJZ;
    }

    public void setIsCJZ(boolean isCJZ) {
        this.isCJZ = isCJZ;
    }

    /**
     * These are two separate single-method callback types with the same signature; an item can
     * carry one of each, in callBackListnner and shareCompleteListener.
     */
    public interface ShareCallBackListnner {
        public void shareFinished();
    }

    public interface ShareCompleteListener {
        public void shareFinished();
    }

    public long getTaskId() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return taskId;
    }

    /**
     * 设置任务Id
     */
    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public List<String> getDisplayArray() {
        return displayArray;
    }

    public void setDisplayArray(List<String> displayArray) {
        this.displayArray = displayArray;
    }

    public ShareCompleteListener getShareCompleteListener() {
        return shareCompleteListener;
    }

    public void setShareCompleteListener(ShareCompleteListener shareCompleteListener) {
        this.shareCompleteListener = shareCompleteListener;
    }

    public boolean isHideTaoToken() {
        return hideTaoToken;
    }

    public void setHideTaoToken(boolean hideTaoToken) {
        this.hideTaoToken = hideTaoToken;
    }

    public String getScm() {
        return scm;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    public String getTaoTokenPre() {
        return taoTokenPre;
    }

    public void setTaoTokenPre(String taoTokenPre) {
        this.taoTokenPre = taoTokenPre;
    }

    public String getTaoToken() {
        return taoToken;
    }

    public void setTaoToken(String taoToken) {
        this.taoToken = taoToken;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    /**
     * The URL parser does not set it, so it stays 0 unless setImageId is called.
     */
    private int imageId;
    /**
     * The parser fills it from the txUrl query parameter, and it is null when that parameter is
     * absent.
     */
    private String txUrl;

    public void doSomething() {
    }

    public String getTxUrl() {
        return txUrl;
    }

    public void setTxUrl(String txUrl) {
        this.txUrl = txUrl;
    }

}
