/*
 * Holds one message record as plain fields: content, title and pubNick as strings, and id,
 * pubUserId, type, createTime and updateTime as longs.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Each string field starts as null and each long starts as 0, so a field that is never set reads
 * back as one of those defaults.
 */
public class MessageBO implements IMTOPDataObject {
    /**
     * content
     */
    private String content = null;
    /**
     * createTime
     */
    private long createTime = 0;
    /**
     * id
     */
    private long id = 0;
    /**
     * pubNick
     */
    private String pubNick = null;
    /**
     * pubUserId
     */
    private long pubUserId = 0;
    /**
     * title
     */
    private String title = null;
    /**
     * type
     */
    private long type = 0;
    /**
     * updateTime
     */
    private long updateTime = 0;

    /**
     * get content
     */
    public String getContent() {
        return this.content;
    }

    /**
     * set content
     */
    public void setContent(String content) {
        // Stores the reference as given; null is accepted and is then returned by getContent.
        this.content = content;
    }

    /**
     * get createTime
     */
    public long getCreateTime() {
        // Kept as a raw long with no conversion; setCreateTime and setUpdateTime accept any value,
        // negatives included.
        return this.createTime;
    }

    /**
     * set createTime
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * get id
     */
    public long getId() {
        // No uniqueness or range is checked for id, pubUserId or type; each setter stores its
        // argument as given.
        return this.id;
    }

    /**
     * set id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * get pubNick
     */
    public String getPubNick() {
        return this.pubNick;
    }

    /**
     * set pubNick
     */
    public void setPubNick(String pubNick) {
        this.pubNick = pubNick;
    }

    /**
     * get pubUserId
     */
    public long getPubUserId() {
        return this.pubUserId;
    }

    /**
     * set pubUserId
     */
    public void setPubUserId(long pubUserId) {
        this.pubUserId = pubUserId;
    }

    /**
     * get title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * set title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * get type
     */
    public long getType() {
        return this.type;
    }

    /**
     * set type
     */
    public void setType(long type) {
        this.type = type;
    }

    /**
     * get updateTime
     */
    public long getUpdateTime() {
        return this.updateTime;
    }

    /**
     * set updateTime
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
