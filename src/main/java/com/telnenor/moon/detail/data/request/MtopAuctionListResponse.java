/*
 * Response wrapper whose data field holds a MessageAllResponseData.
 */
package com.telnenor.moon.detail.data.request;

import com.telnenor.moon.network.api.domin.MessageAllResponseData;

public class MtopAuctionListResponse {
	private MessageAllResponseData data;
	public MessageAllResponseData getData() {
		return data;
	}
	public void setData(MessageAllResponseData data) {
		this.data = data;
	}

}
