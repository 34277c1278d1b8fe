/*
 * Runs a MemberInfoRequest for the given numeric id through the injected SpiceManager and hands
 * the outcome to a GetMemberInfoCallback. The anonymous listener turns the RoboSpice success and
 * failure events into the callback's two methods.
 */
package com.telnenor.moon.data.impl;

import com.telnenor.moon.data.IPersonalDataSource;
import com.telnenor.moon.network.api.domin.MemberinfoResponseData;
import com.telnenor.moon.network.request.MemberInfoRequest;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class PersonalDataSource implements IPersonalDataSource {

    private SpiceManager spiceManager;

    public PersonalDataSource(SpiceManager spiceManager){
        this.spiceManager=spiceManager;
    }

    @Override
    public void getMemberInfo(Long taobaoNumId, final GetMemberInfoCallback callback) {
        spiceManager.execute(new MemberInfoRequest(taobaoNumId), new RequestListener<MemberinfoResponseData>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // Only the exception's message reaches the callback, so its type and cause are
                // lost, and the message may be null.
                callback.onFailure(spiceException.getMessage());
            }

            @Override
            public void onRequestSuccess(MemberinfoResponseData memberinfoResponseData) {
                callback.onSuccess(memberinfoResponseData);
            }
        });
    }
}
