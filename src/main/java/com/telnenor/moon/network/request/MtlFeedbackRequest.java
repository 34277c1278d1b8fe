/*
 * Sends user feedback. The constructor builds an MtopMtlFeedbackRequest from content, app info and
 * app type, and keeps it only under the IMTOPDataObject interface. The load sends it with the
 * session, parses the result as the base BaseOutDo type, and returns its data as a plain Object,
 * or null on no response.
 */
package com.telnenor.moon.network.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MtopMtlFeedbackRequest;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtlFeedbackRequest extends AbsRequest<Object> {

    private IMTOPDataObject mIMTOPDataObject;

    public MtlFeedbackRequest(String content, String appInfo, String apptype) {

        MtopMtlFeedbackRequest request = new MtopMtlFeedbackRequest();
        request.setContent(content);
        request.setAppInfo(appInfo);
        request.setApptype(apptype);
        // Storing the object under the interface type means later code can no longer call the
        // feedback setters without a cast.
        mIMTOPDataObject = request;
    }

    @Override
    public Object loadDataFromNetwork() throws Exception {

        BaseOutDo mMtopResponse = MtopApi.sendSyncCallWithSession(mIMTOPDataObject,
                BaseOutDo.class);

        if (mMtopResponse == null) {
            return null;
        }

        return mMtopResponse.getData();
    }

}
