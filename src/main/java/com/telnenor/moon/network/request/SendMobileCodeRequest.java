/*
 * Triggers the send-mobile-code call by sending a default MtopSendMobileCodeRequest, which takes
 * no parameters, with the session. It returns the typed data, which has no fields, or null when
 * there is no response.
 */
package com.telnenor.moon.network.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MtopSendMobileCodeRequest;
import com.telnenor.moon.network.api.domin.MtopSendMobileCodeResponse;
import com.telnenor.moon.network.api.domin.MtopSendMobileCodeResponseData;

public class SendMobileCodeRequest extends AbsRequest<MtopSendMobileCodeResponseData> {

	private MtopSendMobileCodeRequest mIMTOPDataObject = new MtopSendMobileCodeRequest();

	@Override
	public MtopSendMobileCodeResponseData loadDataFromNetwork() throws Exception {

		MtopSendMobileCodeResponse mMtopResponse = MtopApi.sendSyncCallWithSession(mIMTOPDataObject, MtopSendMobileCodeResponse.class);
		if (mMtopResponse == null) {
			return null;
		}
		return mMtopResponse.getData();
	}

}
