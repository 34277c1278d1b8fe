/*
 * Receives the result of a single sign-on hand-off and closes itself once login ends. onCreate
 * registers a local broadcast receiver for login success, failure, network-error and
 * web-view-cancel actions, then passes the launching intent to SsoLogin; the onSuccess and onFail
 * overrides are this activity's ILoginListener callbacks. On success it continues login through
 * TBSsoLogin with app and device identifiers. On failure it may show a toast, then finishes. Each
 * method first forwards its call to $ipChange when that field is set, then returns without running
 * its own body.
 */
package com.telnenor.moon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.info.AppInfo;
import com.telnenor.moon.ui.PageRouterActivity;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.TBSsoLogin;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class ResultActivity extends PageRouterActivity implements ILoginListener {
    /**
     * Created in onCreate and unregistered in onDestroy. It stays null if onCreate forwarded to
     * $ipChange, which is why onDestroy checks it before unregistering.
     */
    private BroadcastReceiver mLoginReceiver;

    /**
     * When true, onFail shows a short toast before finishing.
     */
    private boolean needToast = true;

    /**
     * Static, so one assigned value redirects these methods for every instance of the activity.
     */
    public volatile static transient IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        // Every action in the filter below leads to finish(), so any login outcome closes this
        // screen. An intent with another action would simply be ignored.
        mLoginReceiver = new BroadcastReceiver() {
            public volatile static transient IpChange $ipChange;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                    return;
                }

                if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                    finish();
                } else if ("com.ali.user.sdk.login.FAIL".equals(intent.getAction())) {
                    finish();
                } else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction())) {
                    finish();
                } else if ("com.ali.user.sdk.webview.cancel".equals(intent.getAction())) {
                    finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ali.user.sdk.login.SUCCESS");
        intentFilter.addAction("com.ali.user.sdk.login.FAIL");
        intentFilter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
        intentFilter.addAction("com.ali.user.sdk.webview.cancel");
        // Registered through LocalBroadcastManager with the application context, so only
        // broadcasts sent inside this app's process reach it. It must be unregistered in onDestroy
        // so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mLoginReceiver, intentFilter);

        // Registration happens first, so any login broadcast sent while this call handles the
        // result already has a listener.
        SsoLogin.handleResultIntent(this, getIntent());
    }

    @Override
    public void onDestroy() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        if (null != mLoginReceiver) {
            // Uses the same application-context manager the receiver was registered with, so the
            // unregister call matches the registration.
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mLoginReceiver);
        }
    }

    @Override
    public void onSuccess(Intent intent) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSuccess.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        // Continues login with the extras of the successful intent. The anonymous ISsoRemoteParam
        // reads each identifier from its singleton only when the library calls the getter, rather
        // than capturing values here. The activity is not finished here; it closes when a login
        // broadcast arrives.
        TBSsoLogin.login(this, intent.getExtras(), new ISsoRemoteParam() {
            public volatile static transient IpChange $ipChange;

            @Override
            public String getUmidToken() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return (String) $ipChange.ipc$dispatch("getUmidToken.()Ljava/lang/String;", new Object[]{this});
                }

                return AppInfo.getInstance().getUmidToken();
            }

            @Override
            public String getTtid() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return (String) $ipChange.ipc$dispatch("getTtid.()Ljava/lang/String;", new Object[]{this});
                }

                return DataProviderFactory.getDataProvider().getTTID();
            }

            @Override
            public String getAppKey() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return (String) $ipChange.ipc$dispatch("getAppKey.()Ljava/lang/String;", new Object[]{this});
                }

                return DataProviderFactory.getDataProvider().getAppkey();
            }

            @Override
            public String getApdid() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return (String) $ipChange.ipc$dispatch("getApdid.()Ljava/lang/String;", new Object[]{this});
                }

                return AlipayInfo.getInstance().getApdid();
            }

            @Override
            public String getAtlas() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return (String) $ipChange.ipc$dispatch("getAtlas.()Ljava/lang/String;", new Object[]{this});
                }

                // Returns null, so the library gets no value for this parameter; getDeviceId below
                // does the same.
                return null;
            }

            @Override
            public String getDeviceId() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return (String) $ipChange.ipc$dispatch("getDeviceId.()Ljava/lang/String;", new Object[]{this});
                }

                return null;
            }
        });
    }

    @Override
    public void onFail(SSOException exception) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onFail.(Lcom/taobao/android/sso/v2/launch/exception/SSOException;)V", new Object[]{this, exception});
            return;
        }

        // The toast uses the application context, so it can still show after finish() closes the
        // activity.
        if (needToast) {
            Toast.makeText(getApplicationContext(), "手淘免登失败", Toast.LENGTH_SHORT).show();
        }
        // Finishes whether or not the toast was shown.
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            // The int arguments are boxed because the dispatch takes an Object array.
            $ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

        // Taobao login request answered with success or cancelled
        if (requestCode == 257) {
            // Any other request code or result code leaves the activity open.
            if (resultCode == 258 || resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }
}
