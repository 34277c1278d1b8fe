/*
 * Fetches one payment record through a synchronous MTOP call with the session, asking for page 1
 * with one item per page, and maps the status and auctionTitle of the first paymentDTOList entry
 * into an AuctionInfo. Any other outcome returns null.
 */
package com.telnenor.moon.account.data.request;

import com.telnenor.moon.account.data.model.AuctionInfo;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.ServerException;
import com.telnenor.moon.network.api.MtopApi;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportDetailRequest extends AbsRequest<AuctionInfo>{

	@Override
	public AuctionInfo loadDataFromNetwork() throws Exception {
		MtopReportDetailRequest request = new MtopReportDetailRequest();
		request.setPage(1);
		request.setEndTime(0);
		request.setItemPerPage(1);
		request.setStatus(0);
		
		try {
			MtopResponse mtopResponse = MtopApi.sendSyncCallWithSession(request);
			if (mtopResponse.isApiSuccess()) {
				JSONObject jsObj = mtopResponse.getDataJsonObject();
				JSONArray jsonArray = jsObj.optJSONArray("paymentDTOList");
				// A missing or empty list falls through to the print of the raw data and then to
				// null.
				if(null != jsonArray && jsonArray.length() > 0){
					JSONObject auctoinJs = jsonArray.getJSONObject(0);
					if(null != auctoinJs){
						AuctionInfo info = new AuctionInfo();
						info.status = auctoinJs.optInt("status");
						info.title = auctoinJs.optString("auctionTitle");
						return info;
					}
				}
				System.out.println(jsObj.toString());
			}
		} catch (ServerException e) {
			e.printStackTrace();
		}
		
		// Reached on API failure, on no usable entry, or after a caught ServerException; other
		// exceptions propagate to the caller.
		return null;
	}

	
}
