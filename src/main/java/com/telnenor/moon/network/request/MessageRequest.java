package com.telnenor.moon.network.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MtopMsgResponse;
import com.telnenor.moon.network.api.domin.MtopMsgResponseDataBO;

import java.util.List;

/**
 * Loads one page of the message accounts. The page number and size are fixed at construction.
 */
public class MessageRequest extends AbsRequest<List<MtopMsgResponseDataBO>> {

	private MtopTelnenorMoonMessageAccountListRequest mIMTOPDataObject = new MtopTelnenorMoonMessageAccountListRequest();

	public MessageRequest(long pageNo, long pageSize) {
		super();
		mIMTOPDataObject.setPageNo(pageNo);
		mIMTOPDataObject.setPageSize(pageSize);
	}

	/**
	 * Returns null when there is no response or it carries no data.
	 */
	@Override
	public List<MtopMsgResponseDataBO> loadDataFromNetwork() throws Exception {
		MtopMsgResponse response = MtopApi.sendSyncCallWithSession(mIMTOPDataObject, MtopMsgResponse.class);
		if (response == null || response.getData() == null) {
			return null;
		}
		return response.getData().getAccountList();
	}
}
