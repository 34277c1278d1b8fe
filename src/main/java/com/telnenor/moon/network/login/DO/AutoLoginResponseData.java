/*
 * Mutable reply bean for the token auto-login. Each field has a plain getter and setter, so the
 * object can be built empty and filled field by field.
 */
package com.telnenor.moon.network.login.DO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reply of the token auto-login: the renewed session, the user and the cookies to set.
 */
public class AutoLoginResponseData implements IMTOPDataObject {
	private String userId;
	private String nick;
	private String sid;
	private String ecode;
	/**
	 * getCookies returns this list itself, not a copy, so a caller's changes to it show in this
	 * object.
	 */
	private List<String> cookies;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public List<String> getCookies() {
		return cookies;
	}

	public void setCookies(List<String> cookies) {
		this.cookies = cookies;
	}
}
