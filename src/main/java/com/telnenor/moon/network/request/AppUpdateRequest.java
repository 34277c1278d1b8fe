/*
 * Checks for an app update. loadDataFromNetwork builds an MtopUpdateRequest from the device SDK
 * level, the current network type and the stored user id, then sends it through MtopApi's call
 * without the session. It returns the response data unchanged. The Context passed to the
 * constructor is used only for the network-type lookup.
 */
package com.telnenor.moon.network.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MtopUpdateRequest;
import com.telnenor.moon.network.api.domin.MtopUpdateResponse;
import com.telnenor.moon.network.api.domin.MtopUpdateResponseData;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.utils.NetworkType;

public class AppUpdateRequest extends AbsRequest<MtopUpdateResponseData> {
    private Context mContext;

    public AppUpdateRequest(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public MtopUpdateResponseData loadDataFromNetwork() throws Exception {
        MtopUpdateRequest request = generateGetUpdateRequest();
        // Of the requests shown, this is the only one that uses sendSyncCall instead of
        // sendSyncCallWithSession.
        MtopUpdateResponse response = MtopApi.sendSyncCall(request, MtopUpdateResponse.class);
        MtopUpdateResponseData responseData = response.getData();

        return responseData;
    }

    private MtopUpdateRequest generateGetUpdateRequest() throws PackageManager.NameNotFoundException {
        // The SDK level is read on each load, so the request always reports the running device.
        int sdkVersion = Build.VERSION.SDK_INT;
        SettingManager settingManager = BeanContext.get(SettingManager.class);

        MtopUpdateRequest request = new MtopUpdateRequest();
        request.setName("703115");
        request.setGroup("alimamamoon");
        request.setAndroidVersion(sdkVersion);
        request.setVersion("5.5.5");
        request.setNetStatus(NetworkType.getNetworkType(mContext));
        // String concatenation turns the user id into text, so an id of 42 is sent as "42".
        request.setUserId(settingManager.getUserId() + "");

        return request;
    }
}
