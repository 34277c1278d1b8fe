/*
 * Typed response wrapper whose getData override narrows the result to MtopUpdateResponseData for
 * AppUpdateRequest.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopUpdateResponse  extends BaseOutDo{

	private MtopUpdateResponseData data;

	@Override
	public MtopUpdateResponseData getData() {
		return data;
	}

	public void setData(MtopUpdateResponseData data) {
		this.data = data;
	}
	
	
}
