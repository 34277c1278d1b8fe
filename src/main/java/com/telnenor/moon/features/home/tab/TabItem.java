/*
 * Holds the display and navigation data for one bottom tab and works out which icon to draw in
 * each selection state. TabManager builds these objects with fastjson from JSON objects whose keys
 * match the property names. The two icon methods use a URL when one is set and fall back to an
 * image name otherwise, treating null and "" alike. Every accessor first checks the shared static
 * $ipChange hook. When that hook is set, the call goes to ipc$dispatch and the field is neither
 * read nor written locally.
 */
package com.telnenor.moon.features.home.tab;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Tab 数据模型
 */
public class TabItem {

    /**
     * Static hook shared by all instances. While it is non-null, each accessor passes a signature
     * string plus the receiver and any argument to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 标签对应的 Schema link
     */
    private String schema;
    /**
     * 标签选中的时候，tab 的 icon 地址（优先于 highlightedImageName 使用）
     */
    private String highlightedImageUrl;
    /**
     * tab 对应的 spm 值
     */
    private String spm;
    /**
     * pageUTSpm 的值，页面埋点参数用的
     */
    private String pageUTSpm;
    /**
     * 标签未选中时 tab 的 icon 名称（imageUrl 为空时使用）
     */
    private String imageName;
    /**
     * 标签选中的时候，tab 的 icon 名称（highlightedImageUrl 为空时使用）
     */
    private String highlightedImageName;
    /**
     * 标签未选中时 tab 的 icon 地址（优先于 imageName 使用）
     */
    private String imageUrl;
    /**
     * 标签对应的 id
     */
    private String id;
    /**
     * 标签的 title
     */
    private String title;
    /**
     * 标签对应的有新未查看内容时的红点地址
     */
    private String redPointImageUrl;

    /**
     * Same guard as every getter here: with the hook set, the result of ipc$dispatch is cast to
     * String, so a non-String result would throw ClassCastException at this point.
     */
    public String getSchema() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getSchema.()Ljava/lang/String;", new Object[]{this});
        }
        return schema;
    }

    /**
     * Setters assign the field only in the else branch, so with the hook set the stored value
     * stays unchanged unless the dispatched code writes it.
     */
    public void setSchema(String schema) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSchema.(Ljava/lang/String;)V", new Object[]{this, schema});
        }else {
            this.schema = schema;
        }
    }

    public String getHighlightedImageUrl() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getHighlightedImageUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return highlightedImageUrl;
    }

    public void setHighlightedImageUrl(String highlightedImageUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHighlightedImageUrl.(Ljava/lang/String;)V", new Object[]{this, highlightedImageUrl});
        }else {
            this.highlightedImageUrl = highlightedImageUrl;
        }
    }

    public String getSpm() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getSpm.()Ljava/lang/String;", new Object[]{this});
        }
        return spm;
    }

    public void setSpm(String spm) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSpm.(Ljava/lang/String;)V", new Object[]{this, spm});
        }else {
            this.spm = spm;
        }
    }

    public String getPageUTSpm() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getPageUTSpm.()Ljava/lang/String;", new Object[]{this});
        }
        return pageUTSpm;
    }

    public void setPageUTSpm(String pageUTSpm) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setPageUTSpm.(Ljava/lang/String;)V", new Object[]{this, pageUTSpm});
        }else {
            this.pageUTSpm = pageUTSpm;
        }
    }

    public String getImageName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getImageName.()Ljava/lang/String;", new Object[]{this});
        }
        return imageName;
    }

    public void setImageName(String imageName) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setImageName.(Ljava/lang/String;)V", new Object[]{this, imageName});
        }else {
            this.imageName = imageName;
        }
    }

    public String getHighlightedImageName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getHighlightedImageName.()Ljava/lang/String;", new Object[]{this});
        }
        return highlightedImageName;
    }

    public void setHighlightedImageName(String highlightedImageName) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHighlightedImageName.(Ljava/lang/String;)V", new Object[]{this, highlightedImageName});
        }else {
            this.highlightedImageName = highlightedImageName;
        }
    }

    public String getImageUrl() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getImageUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setImageUrl.(Ljava/lang/String;)V", new Object[]{this, imageUrl});
        }else {
            this.imageUrl = imageUrl;
        }
    }

    public String getId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
        }
        return id;
    }

    public void setId(String id) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
        }else {
            this.id = id;
        }
    }

    public String getTitle() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        }else {
            this.title = title;
        }
    }

    public String getRedPointImageUrl() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getRedPointImageUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return redPointImageUrl;
    }

    public void setRedPointImageUrl(String redPointImageUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRedPointImageUrl.(Ljava/lang/String;)V", new Object[]{this, redPointImageUrl});
        }else {
            this.redPointImageUrl = redPointImageUrl;
        }
    }

    /**
     * Returns highlightedImageUrl when it has at least one character, and highlightedImageName
     * otherwise, which may itself be null or empty. Example with TabManager's built-in data:
     * highlightedImageUrl is "" and highlightedImageName is "discover_selected", so
     * "discover_selected" is returned. The caller therefore receives either a URL or a bare name.
     */
    public String getSelectedIcon() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getSelectedIcon.()Ljava/lang/String;", new Object[]{this});
        }
        // TextUtils.isEmpty is true for both null and "", so either of those falls through to the
        // name.
        if (!TextUtils.isEmpty(highlightedImageUrl)) {
            return highlightedImageUrl;
        } else {
            return highlightedImageName;
        }
    }

    /**
     * Same choice for the unselected state: imageUrl wins when non-empty, and imageName is
     * returned otherwise. With the built-in data that gives "discover" for the first tab.
     */
    public String getUnselectedIcon() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getUnselectedIcon.()Ljava/lang/String;", new Object[]{this});
        }
        // imageName is not checked, so when both values are empty the method returns the stored
        // imageName, null or "".
        if (!TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        } else {
            return imageName;
        }
    }
}
