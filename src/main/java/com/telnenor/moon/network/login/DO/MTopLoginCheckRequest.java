/*
 * Request body for the session check, carrying a session id and nickname. It is the only request
 * in this package whose NEED_SESSION defaults to true.
 */
package com.telnenor.moon.network.login.DO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MTopLoginCheckRequest implements IMTOPDataObject{

	private String API_NAME = "com.taobao.client.sys.checklogin";
	/**
	 * The version is "1.0", unlike the "v3" and "*" used by the other login requests.
	 */
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	/**
	 * Neither sid nor usernick has a default, so both are null until set.
	 */
	private String sid;
	private String usernick;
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
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getUsernick() {
		return usernick;
	}
	public void setUsernick(String usernick) {
		this.usernick = usernick;
	}

	
	
}
