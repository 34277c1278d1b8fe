/*
 * Response holder whose getData override narrows the base return type to AccountInfoData, which
 * setData fills.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopAccountInfoResponse extends BaseOutDo{

	private AccountInfoData data;

	@Override
	public AccountInfoData getData() {
		return data;
	}

	public void setData(AccountInfoData data) {
		this.data = data;
	}
	
}
