/*
 * Contract for loading member info by id, handing the callback either the response data or an
 * error message.
 */
package com.telnenor.moon.data;

import com.telnenor.moon.network.api.domin.MemberinfoResponseData;

public interface IPersonalDataSource {
    void getMemberInfo(Long memberId, GetMemberInfoCallback getMemberInfoCallback);

    public interface GetMemberInfoCallback {
        void onSuccess(MemberinfoResponseData memberInfo);

        void onFailure(String errorMessage);
    }
}
