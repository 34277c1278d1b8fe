/*
 * Response envelope for the login-check call, holding a CheckLoginResponseData that getData
 * returns with its specific type.
 */
package com.telnenor.moon.network.login.DO;

import mtopsdk.mtop.domain.BaseOutDo;

public class CheckLoginResponse extends BaseOutDo {
	private CheckLoginResponseData data;

	@Override
	public CheckLoginResponseData getData() {
		return data;
	}

	public void setData(CheckLoginResponseData data) {
		this.data = data;
	}
}
