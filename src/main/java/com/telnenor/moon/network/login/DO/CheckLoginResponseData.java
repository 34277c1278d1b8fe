/*
 * Payload of the login-check response, carrying a single login flag as text.
 */
package com.telnenor.moon.network.login.DO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CheckLoginResponseData implements IMTOPDataObject {
	private String isLogin;

	/**
	 * Returns the raw string rather than a boolean, so callers must compare its text themselves,
	 * and it is null when the field was never set.
	 */
	public String isLogin() {
		return isLogin;
	}

	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}
	
}
