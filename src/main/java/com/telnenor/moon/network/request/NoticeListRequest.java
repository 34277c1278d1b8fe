/*
 * Loads notices as MessageBO items. The constructor fills an MtopNoticeListRequest with the
 * account id, a starting id and a size. The load sends it with the session and reads the list from
 * the shared MtopMessageResponse type.
 */
package com.telnenor.moon.network.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MessageBO;
import com.telnenor.moon.network.api.domin.MtopMessageResponse;
import com.telnenor.moon.network.api.domin.MtopNoticeListRequest;

import java.util.List;

public class NoticeListRequest extends AbsRequest<List<MessageBO>> {

	private MtopNoticeListRequest mIMTOPDataObject = new MtopNoticeListRequest();

	public NoticeListRequest(long taobaoNumId, long id, int size) {
		mIMTOPDataObject.setTaobaoNumId(taobaoNumId);
		mIMTOPDataObject.setId(id);
		// The int size widens into the request's long field.
		mIMTOPDataObject.setSize(size);
	}

	@Override
	public List<MessageBO> loadDataFromNetwork() throws Exception {
	
		MtopMessageResponse mMtopResponse = MtopApi.sendSyncCallWithSession(mIMTOPDataObject, MtopMessageResponse.class);
		if(mMtopResponse == null){
			// A missing response returns null, not an empty list.
			return null;
		}
		List<MessageBO> data = mMtopResponse.getData().getMessages();

		return data;
	}

}
