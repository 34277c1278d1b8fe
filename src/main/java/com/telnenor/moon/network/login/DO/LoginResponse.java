/*
 * Response envelope for the credential login call, returning LoginResponseData through the
 * narrowed getData.
 */
package com.telnenor.moon.network.login.DO;

import mtopsdk.mtop.domain.BaseOutDo;

public class LoginResponse extends BaseOutDo {

	private LoginResponseData data;

	@Override
	public LoginResponseData getData() {
		return data;
	}

	public void setData(LoginResponseData data) {
		this.data = data;
	}

}
