/*
 * Holds the decoded payload of a member-info response and exposes it through the getData override
 * of BaseOutDo.
 */
package com.telnenor.moon.network.api.domin;

import com.telnenor.union.app.network.response.UserMemberinfoGetResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTelnenorMoonProviderUserMemberinfoGetResponse extends BaseOutDo {

	/**
	 * Stays null until setData is called.
	 */
	private UserMemberinfoGetResponseData data;
	
	public void setData(UserMemberinfoGetResponseData data) {
		this.data = data;
	}

	@Override
	public UserMemberinfoGetResponseData getData() {
		return this.data;
	}
	 
}
