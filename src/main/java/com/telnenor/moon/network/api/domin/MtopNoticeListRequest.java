/*
 * Request data object for the notice-list call, sent by NoticeListRequest through the session
 * variant of MtopApi. It carries a fixed API name and version, both flags on by default, and three
 * long query fields that stay at zero until the caller sets them.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNoticeListRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.telnenor.moon.message.notice.list";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	private long id = 0;
	private long taobaoNumId = 0;
	/**
	 * NoticeListRequest passes an int size here through setSize, so every int value widens into
	 * this long without loss.
	 */
	private long size = 0;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getTaobaoNumId() {
		return taobaoNumId;
	}

	public void setTaobaoNumId(long taobaoNumId) {
		this.taobaoNumId = taobaoNumId;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

}
