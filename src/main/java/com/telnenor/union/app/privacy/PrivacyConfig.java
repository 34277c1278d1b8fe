/*
 * Holds what a PrivacyDialog reads when it builds its view. Title, content and button text are
 * fixed at construction. Title colour, hiding of the close image and the button callback are
 * optional and can be set afterwards.
 */
package com.telnenor.union.app.privacy;

/**
 * Texts and options of a PrivacyDialog.
 */
public class PrivacyConfig {
    private final String title;
    private final String content;
    private final String centerBtnText;
    private String titleColor;
    /**
     * When true, PrivacyDialog leaves out the close image and also makes the dialog not cancelable
     * with the back key.
     */
    private boolean notShowCloseImg;
    /**
     * May stay null, in which case the dialog's button only dismisses.
     */
    private PrivacyDialog.PrivacyCallBack centerBtnCallback;

    public PrivacyConfig(String title, String content, String centerBtnText) {
        this.title = title;
        this.content = content;
        this.centerBtnText = centerBtnText;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCenterBtnText() {
        return centerBtnText;
    }

    public String getTitleColor() {
        return titleColor;
    }

    /**
     * A colour string such as "#FE4800".
     */
    public void setTitleColor(String titleColor) {
        // Null, empty or unparsable values make the dialog fall back to a black title.
        this.titleColor = titleColor;
    }

    public boolean isNotShowCloseImg() {
        return notShowCloseImg;
    }

    public void setNotShowCloseImg(boolean notShowCloseImg) {
        this.notShowCloseImg = notShowCloseImg;
    }

    public PrivacyDialog.PrivacyCallBack getCenterBtnCallback() {
        return centerBtnCallback;
    }

    public void setCenterBtnCallback(PrivacyDialog.PrivacyCallBack centerBtnCallback) {
        this.centerBtnCallback = centerBtnCallback;
    }
}
