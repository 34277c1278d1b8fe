/*
 * Sends a remote request for a group ID and saves the returned value as the package-app group ID.
 * startRequest builds the request, attaches a MyMtopListener and starts it, returning nothing. The
 * outcome only reaches the listener's callbacks: the error callbacks just log, and onSuccess
 * stores the data JSON's "result" string through ZipAppUtils.setPackageAppgroupID with the global
 * context.
 */
package android.taobao.windvane.extra.packageapp;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.packageapp.zipapp.utils.ZipAppUtils;
import android.util.Log;

import com.pnf.dex2jar0;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class WVGroupIdMtopHelper {
    private static String TAG = "WVGroupIdMtopHelper";

    public static void startRequest() {
        MtopTaobaoWindvaneGetGroupRequest mtop = new MtopTaobaoWindvaneGetGroupRequest();
        mtop.setWvversion("6.4.0");
        // The request is tagged with the ttid held by the GlobalConfig singleton.
        RemoteBusiness remoteBusiness = RemoteBusiness.build(mtop, GlobalConfig.getInstance().getTtid());
        // The listener is registered before the request starts so that its callbacks receive the
        // outcome.
        remoteBusiness.registeListener(new MyMtopListener());
        remoteBusiness.startRequest();
    }

    static class MyMtopListener implements IRemoteBaseListener {
        MyMtopListener() {
        }

        @Override // com.taobao.tao.remotebusiness.IRemoteBaseListener
        public void onError(int ret, MtopResponse response, Object handler) {
            dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
            Log.d(WVGroupIdMtopHelper.TAG, "onError");
        }

        @Override // com.taobao.tao.remotebusiness.IRemoteBaseListener
        public void onSystemError(int ret, MtopResponse response, Object handler) {
            dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
            Log.d(WVGroupIdMtopHelper.TAG, "onSystemError");
        }

        @Override // com.taobao.tao.remotebusiness.IRemoteBaseListener
        public void onSuccess(int ret, MtopResponse response, BaseOutDo outDo, Object handler) {
            dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
            JSONObject data;
            Log.d(WVGroupIdMtopHelper.TAG, "onSuccess");
            // With a null response, or with no data JSON, nothing is stored and the earlier group
            // ID remains.
            if (response == null) {
                Log.d(WVGroupIdMtopHelper.TAG, "onSuccess  response==null");
            } else if (!(response == null || (data = response.getDataJsonObject()) == null)) {
                try {
                    // getString throws JSONException when "result" is absent; the catch below
                    // turns that into a printed stack trace, so no value is saved.
                    String str = data.getString("result");
                    if (str != null) {
                        // The value goes to storage through GlobalConfig.context, so that context
                        // must be set before a success callback arrives.
                        ZipAppUtils.setPackageAppgroupID(GlobalConfig.context, str);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
