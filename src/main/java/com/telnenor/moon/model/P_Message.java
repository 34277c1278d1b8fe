/*
 * Plain data holder for one stored message row, with a getter and setter for each field and a
 * short text form for logs. The fields keep the server's snake_case names, such as server_id and
 * create_time, and the accessor names follow them.
 */
package com.telnenor.moon.model;

/**
 * One stored message row: cid is the local row id, server_id the server's id, sub_user_id the
 * signed-in user it was received for. Type 0 is a notice, any other value a message.
 */
public class P_Message {
    private long cid;
    private long server_id;
    private long pub_user_id;
    private String pub_user_name;
    private long sub_user_id;
    private int type;
    /**
     * No shown code gives meaning to the status values; only type has its values spelled out
     * above.
     */
    private int status;
    private String title;
    private String context;
    private String others;
    /**
     * create_time and receive_time are kept as separate longs, so the time the message was made
     * and the time it was received can differ.
     */
    private long create_time;
    private long receive_time;

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getServer_id() {
        return server_id;
    }

    public void setServer_id(long server_id) {
        this.server_id = server_id;
    }

    public long getPub_user_id() {
        return pub_user_id;
    }

    public void setPub_user_id(long pub_user_id) {
        this.pub_user_id = pub_user_id;
    }

    public String getPub_user_name() {
        return pub_user_name;
    }

    public void setPub_user_name(String pub_user_name) {
        this.pub_user_name = pub_user_name;
    }

    public long getSub_user_id() {
        return sub_user_id;
    }

    public void setSub_user_id(long sub_user_id) {
        this.sub_user_id = sub_user_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(long receive_time) {
        this.receive_time = receive_time;
    }

    /**
     * Only cid, server_id, type, status, sub_user_id and title are printed; context, others, the
     * publisher fields and both times are left out. A row with cid 5 and no title prints as
     * "P_Message{cid=5, server_id=0, type=0, status=0, sub_user_id=0, title=null}".
     */
    @Override
    public String toString() {
        return "P_Message{cid=" + cid + ", server_id=" + server_id + ", type=" + type + ", status=" + status
                + ", sub_user_id=" + sub_user_id + ", title=" + title + "}";
    }
}
