/*
 * Loads a message list through MtopMsgListRequest. The constructor stores the account id, a
 * message id and a page size. The load sends them with the session, then reads the messages from
 * MtopMessageResponse, the same response type MessageAllRequest and NoticeListRequest use.
 */
package com.telnenor.moon.network.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MessageBO;
import com.telnenor.moon.network.api.domin.MtopMessageResponse;
import com.telnenor.moon.network.api.domin.MtopMsgListRequest;

import java.util.List;

public class MsgListRequest extends AbsRequest<List<MessageBO>> {

	private MtopMsgListRequest mIMTOPDataObject = new MtopMsgListRequest();
	public MsgListRequest(long taobaoNumId, long messageId, int size) {
		mIMTOPDataObject.setTaobaoNumId(taobaoNumId);
		mIMTOPDataObject.setId(messageId);
		mIMTOPDataObject.setSize(size);
	}
	@Override
	public List<MessageBO> loadDataFromNetwork() throws Exception {

		MtopMessageResponse mMtopResponse = MtopApi.sendSyncCallWithSession(mIMTOPDataObject, MtopMessageResponse.class);
		if(mMtopResponse == null){
			// With no response the method returns null rather than an empty list.
			return null;
		}
		List<MessageBO> data = mMtopResponse.getData().getMessages();

		return data;
	}
}
