package com.telnenor.union.app.messageCenter.model;

/**
 * A message a web page asks the app to show as an alert: a title and its text.
 */
public class JSMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
