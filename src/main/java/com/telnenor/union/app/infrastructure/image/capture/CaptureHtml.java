/*
 * Mutable holder for an HTML string and the width and height paired with it, read and written only
 * through getters and setters. Each accessor hands off to $ipChange when that field holds an
 * IpChange, and otherwise reads or writes its field directly.
 */
package com.telnenor.union.app.infrastructure.image.capture;

import com.android.alibaba.ip.runtime.IpChange;

public class CaptureHtml {
    public static transient volatile IpChange $ipChange;
    /**
     * The ints stay 0 and html stays null until a setter runs, and no setter checks ranges,
     * negatives or null.
     */
    private int height;
    private String html;
    private int width;

    public int getWidth() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getWidth.()I", new Object[]{this})).intValue() : this.width;
    }

    public void setWidth(int width) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The int is boxed into the argument array because the dispatch takes Objects;
            // setHeight does the same.
            ipChange.ipc$dispatch("setWidth.(I)V", new Object[]{this, new Integer(width)});
            return;
        }
        this.width = width;
    }

    public int getHeight() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getHeight.()I", new Object[]{this})).intValue() : this.height;
    }

    public void setHeight(int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHeight.(I)V", new Object[]{this, new Integer(height)});
            return;
        }
        this.height = height;
    }

    public String getHtml() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getHtml.()Ljava/lang/String;", new Object[]{this}) : this.html);
    }

    public void setHtml(String html) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHtml.(Ljava/lang/String;)V", new Object[]{this, html});
            return;
        }
        this.html = html;
    }
}
