package com.telnenor.moon.configcenter;

/**
 * The "register" config item: whether sign-up is open, the sign-up page url, and the message shown
 * to an account that may not use the app.
 */
public class RegisterConfigData {
	private boolean enable;
	private String url;
	private String tbAccountNotAllowInfo;

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTbAccountNotAllowInfo() {
		return tbAccountNotAllowInfo;
	}

	public void setTbAccountNotAllowInfo(String tbAccountNotAllowInfo) {
		this.tbAccountNotAllowInfo = tbAccountNotAllowInfo;
	}
}
