/*
 * Response holder whose getData override narrows the base return type to ShenTouTiaoResponseData,
 * which setData fills.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopShenTouTiaoListResponse extends BaseOutDo{
	private ShenTouTiaoResponseData data;

	@Override
	public ShenTouTiaoResponseData getData() {
		return data;
	}

	public void setData(ShenTouTiaoResponseData data) {
		this.data = data;
	}
}
