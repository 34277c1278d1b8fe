package com.telnenor.moon.network.login.DO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reply of the password login: the session (sid, ecode), the user, the auto-login token and
 * the cookies to set. When a check code is needed, checkCodeId and checkCodeUrl name the image.
 */
public class LoginResponseData implements IMTOPDataObject {
	private String userId;
	private String nick;
	private String sid;
	private String ecode;
	private String token;
	private List<String> cookies;
	private String checkCodeId;
	private String checkCodeUrl;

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

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<String> getCookies() {
		return cookies;
	}

	public void setCookies(List<String> cookies) {
		this.cookies = cookies;
	}

	public String getCheckCodeId() {
		return checkCodeId;
	}

	public void setCheckCodeId(String checkCodeId) {
		this.checkCodeId = checkCodeId;
	}

	public String getCheckCodeUrl() {
		return checkCodeUrl;
	}

	public void setCheckCodeUrl(String checkCodeUrl) {
		this.checkCodeUrl = checkCodeUrl;
	}
}
