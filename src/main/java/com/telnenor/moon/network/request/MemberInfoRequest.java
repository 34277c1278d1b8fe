/*
 * Fetches member information for one numeric id through the session-aware MTOP call, returning the
 * typed response's data or null.
 */
package com.telnenor.moon.network.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MemberinfoResponseData;
import com.telnenor.moon.network.api.domin.MtopMemberinfoRequest;
import com.telnenor.moon.network.api.domin.MtopMemberinfoResponse;
import com.pnf.dex2jar0;

public class MemberInfoRequest extends AbsRequest<MemberinfoResponseData>{

	/**
	 * The request object is built once per instance and then reused, so every load of the same
	 * MemberInfoRequest queries the same id.
	 */
	private   MtopMemberinfoRequest mIMTOPDataObject=new MtopMemberinfoRequest();

	public MemberInfoRequest(long taobaoNumId) {
		super();
		// The id is fixed at construction, and no other method here changes it.
		mIMTOPDataObject.setTaobaoNumId(taobaoNumId);
	}
	@Override
	public MemberinfoResponseData loadDataFromNetwork() throws Exception {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		MtopMemberinfoResponse sendSyncCallWithSession = MtopApi.sendSyncCallWithSession(mIMTOPDataObject, MtopMemberinfoResponse.class);
		// Returns null both when there is no response and when the response carries no data.
		return sendSyncCallWithSession==null?null:sendSyncCallWithSession.getData();
	}

}
