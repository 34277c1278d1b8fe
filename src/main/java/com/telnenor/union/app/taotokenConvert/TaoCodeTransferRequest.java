/*
 * Does the network work for one transfer as two calls in a row. First a GET resolves the copied
 * text, sent with type "tao", to a URL. Then a POST carrying that URL fetches the item info. Both
 * request objects are built in the constructor and only the URL is filled in later, so
 * loadDataFromNetwork must finish the first call before it sends the second.
 */
package com.telnenor.union.app.taotokenConvert;

import android.text.TextUtils;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.MtopException;
import com.telnenor.union.app.network.IWebService;
import com.telnenor.union.app.network.request.SharePasswordGetRequest;
import com.telnenor.union.app.network.request.TaotokenConvertGetRequest;
import com.telnenor.union.app.network.response.ItemcouponTaotokenTaotokeninfoResponse;
import com.telnenor.union.app.network.response.ItemcouponTaotokenTaotokeninfoResponseData;
import com.telnenor.union.app.network.response.SharePasswordGetResponse;

public class TaoCodeTransferRequest extends AbsRequest<ItemcouponTaotokenTaotokeninfoResponseData> {

  private final IWebService webService;
  private SharePasswordGetRequest taopwdRequest;
  private TaotokenConvertGetRequest request;

  public TaoCodeTransferRequest(IWebService webService, String passwordContent) {
    this.webService = webService;

    taopwdRequest = new SharePasswordGetRequest();
    taopwdRequest.setPasswordContent(passwordContent);
    taopwdRequest.setPasswordType("tao");

    request = new TaotokenConvertGetRequest();

  }

  @Override
  public ItemcouponTaotokenTaotokeninfoResponseData loadDataFromNetwork() throws Exception {

    SharePasswordGetResponse passwordGetResponse = webService.get(taopwdRequest, SharePasswordGetResponse.class);
    // A missing response, missing data or empty URL stops here with an MtopException, so the POST
    // is never sent without a URL.
    if (passwordGetResponse == null || passwordGetResponse.getData() == null
        || TextUtils.isEmpty(passwordGetResponse.getData().getUrl())) {
      throw new MtopException(null, "系统罢工了，开发GG正在紧急修复中，请稍后再试");
    } else if (passwordGetResponse != null && passwordGetResponse.getData() != null
        && !TextUtils.isEmpty(passwordGetResponse.getData().getUrl())) {
      String url = passwordGetResponse.getData().getUrl();
      request.setUrl(url);
    }

    ItemcouponTaotokenTaotokeninfoResponse response = webService.post(request, ItemcouponTaotokenTaotokeninfoResponse.class);
    // A null POST response yields null rather than an exception.
    return response == null ? null : response.getData();
  }
}
