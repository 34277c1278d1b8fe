package com.telnenor.moon.network.login.DO;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reply of the app token call: the RSA public key the password is encrypted with and the token
 * the login request carries.
 */
public class GetTokenResponseData implements IMTOPDataObject {
	private String pubKey;
	private String token;

	public String getPubKey() {
		return pubKey;
	}

	public void setPubKey(String pubKey) {
		this.pubKey = pubKey;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
