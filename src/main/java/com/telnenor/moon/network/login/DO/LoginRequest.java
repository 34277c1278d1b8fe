/*
 * Request body for the credential login call, holding API constants and per-user inputs that the
 * MTOP layer reads through the getters. The API name, version and the four flags have fixed
 * defaults. Username, password and token start null. The check-code fields and topToken start as
 * explicit nulls and are only filled when the caller sets them.
 */
package com.telnenor.moon.network.login.DO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LoginRequest implements IMTOPDataObject {

	private String API_NAME = "com.taobao.client.sys.login";
	private String VERSION = "v3";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	/**
	 * Cookies and an SSO token are both requested by default; a caller has to turn them off
	 * explicitly.
	 */
	private boolean needCookie = true;
	private String username;
	private boolean needSSOToken = true;

	/**
	 * The check code and its id are set together when the server demands one, typically from a
	 * GetCheckCodeResponseData, and stay null otherwise.
	 */
	private String checkCode = null;
	private String token;

	private String topToken = null;
	private String checkCodeId = null;
	private String umid = null;
	/**
	 * Held as a plain String, and no setter in this class validates or transforms its input, so a
	 * null or empty value is sent exactly as given.
	 */
	private String password;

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

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public boolean isNeedCookie() {
		return needCookie;
	}

	public void setNeedCookie(boolean needCookie) {
		this.needCookie = needCookie;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public boolean isNeedSSOToken() {
		return needSSOToken;
	}

	public void setNeedSSOToken(boolean needSSOToken) {
		this.needSSOToken = needSSOToken;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTopToken() {
		return topToken;
	}

	public void setTopToken(String topToken) {
		this.topToken = topToken;
	}

	public String getCheckCodeId() {
		return checkCodeId;
	}

	public void setCheckCodeId(String checkCodeId) {
		this.checkCodeId = checkCodeId;
	}

	public String getUmid() {
		return umid;
	}

	public void setUmid(String umid) {
		this.umid = umid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
