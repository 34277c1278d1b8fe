/*
 * Request body for the token-based automatic login. It shares LoginRequest's version and flag
 * defaults but sends a token and topToken instead of credentials.
 */
package com.telnenor.moon.network.login.DO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MTopAutoLoginRequest implements IMTOPDataObject {

	private String API_NAME = "com.taobao.client.sys.autoLogin";
	private String VERSION = "v3";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	private boolean needCookie = true;
	/**
	 * Both tokens default to null, so the caller must set at least the one the server expects
	 * before sending.
	 */
	private String token = null;
	private String topToken = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public boolean isNeedCookie() {
		return needCookie;
	}

	public void setNeedCookie(boolean needCookie) {
		this.needCookie = needCookie;
	}

	public String getTopToken() {
		return topToken;
	}

	public void setTopToken(String topToken) {
		this.topToken = topToken;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
