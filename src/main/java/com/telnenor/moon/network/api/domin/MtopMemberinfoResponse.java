/*
 * Response holder whose getData override narrows the base return type to MemberinfoResponseData,
 * which setData fills.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMemberinfoResponse extends BaseOutDo{
	private MemberinfoResponseData data;

	@Override
	public MemberinfoResponseData getData() {
		return data;
	}

	public void setData(MemberinfoResponseData data) {
		this.data = data;
	}
	
}
