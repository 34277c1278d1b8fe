package com.telnenor.union.app.network.response;

/** Answer of the tao-code conversion. */
public class ItemcouponTaotokenTaotokeninfoResponse extends BaseResponse<ItemcouponTaotokenTaotokeninfoResponseData> {
}
