/*
 * Serves the RemoteNetwork binder interface by running each request as an ACCS-protocol task.
 * asyncSend wraps the request in a RequestConfig marked for ACCS, starts an AccsTask and returns
 * its future wrapped in a FutureResult. syncSend calls asyncSend with no listener and blocks on
 * that future.
 */
package anetwork.channel.accs;

import android.content.Context;
import android.os.RemoteException;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.degrade.FutureResult;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.http.NetworkSdkSetting;

import java.security.InvalidParameterException;

public class AccsDelegate extends RemoteNetwork.Stub {
    private static final String TAG = "ANet.AccsDelegate";

    public AccsDelegate(Context context) {
        // SDK settings are set up in the constructor, before any request can reach this binder.
        NetworkSdkSetting.init(context);

    }

    @Override
    public NetworkResponse syncSend(ParcelableRequest request) throws InvalidParameterException, RemoteException {
        NetworkResponse resp = null;
        ParcelableFuture future = asyncSend(request, null);

        try {
            // Waits with a limit of 20000. Any exception from get is only printed, and the method
            // then returns null instead of a response.
            resp = future.get(20000L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resp;
    }

    @Override
    public ParcelableFuture asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) {
        RequestConfig config = new RequestConfig(request, RequestConfig.PROTOCOL_ACCS);
        AccsTask task = new AccsTask(config, null, null, listener);
        return new FutureResult(task.async());
    }
}
