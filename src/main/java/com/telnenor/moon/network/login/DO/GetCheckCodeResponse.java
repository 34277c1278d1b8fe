/*
 * Response envelope for the check-code call, exposing a GetCheckCodeResponseData through the
 * narrowed getData.
 */
package com.telnenor.moon.network.login.DO;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetCheckCodeResponse extends BaseOutDo {
	private GetCheckCodeResponseData data;

	@Override
	public GetCheckCodeResponseData getData() {
		return data;
	}

	public void setData(GetCheckCodeResponseData data) {
		this.data = data;
	}
}
