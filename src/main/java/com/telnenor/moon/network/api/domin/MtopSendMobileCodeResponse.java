/*
 * Typed response wrapper whose getData override narrows the return type to
 * MtopSendMobileCodeResponseData, the value SendMobileCodeRequest returns.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopSendMobileCodeResponse extends BaseOutDo{

	private MtopSendMobileCodeResponseData data;
	@Override
	public MtopSendMobileCodeResponseData getData() {
		return data;
	}
	public void setData(MtopSendMobileCodeResponseData data) {
		this.data = data;
	}
	
}
