/*
 * Response envelope for the token call, returning GetTokenResponseData through the narrowed
 * getData.
 */
package com.telnenor.moon.network.login.DO;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetTokenResponse extends BaseOutDo {
	private GetTokenResponseData data;

	@Override
	public GetTokenResponseData getData() {
		return data;
	}

	public void setData(GetTokenResponseData data) {
		this.data = data;
	}

}
