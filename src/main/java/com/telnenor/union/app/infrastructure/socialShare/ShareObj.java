package com.telnenor.union.app.infrastructure.socialShare;

/**
 * What a page or screen asks to share, as its share JSON gives it.
 */
public class ShareObj {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
