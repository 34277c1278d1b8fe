/*
 * Response envelope for the automatic-login call: the MTOP layer fills data, and getData narrows
 * the inherited return type to AutoLoginResponseData.
 */
package com.telnenor.moon.network.login.DO;

import mtopsdk.mtop.domain.BaseOutDo;

public class AutoLoginResponse extends BaseOutDo {

	private AutoLoginResponseData data;

	@Override
	public AutoLoginResponseData getData() {
		return data;
	}

	public void setData(AutoLoginResponseData data) {
		this.data = data;
	}
	
}
