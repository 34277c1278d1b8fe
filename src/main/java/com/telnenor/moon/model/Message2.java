package com.telnenor.moon.model;

/**
 * A stored message as the older list and detail screens show it: id is the local row id,
 * serverId the server's id, type 0 a notice and any other value a message, readStatus 0 unread
 * and 1 read, source the publisher's name.
 */
public class Message2 {
	private long id;
	private long serverId;
	private int type;
	private int readStatus;
	private String content;
	private String source;
	private long createTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
