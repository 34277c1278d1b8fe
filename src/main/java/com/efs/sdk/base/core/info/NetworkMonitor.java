/*
 * Tracks the current network as a short label and writes it into the "network" section of each
 * log. init creates the single instance, whose Handler runs on the background thread. Any message
 * to that handler registers the instance for connectivity-change broadcasts, retrying after six
 * seconds on failure. Each broadcast submits run through WorkThreadUtil, and run classifies the
 * connection and stores the label in networkType, where insertInfo reads it.
 */
package com.efs.sdk.base.core.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.NetworkUtil;
import com.efs.sdk.base.core.util.concurrent.BackGroundThreadUtil;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;
import com.efs.sdk.base.listener.Listener;
import com.efs.sdk.base.protocol.ILogProtocol;

public final class NetworkMonitor extends BroadcastReceiver implements Handler.Callback, Listener<String>, Runnable {
    public static volatile transient /* synthetic */ IpChange $ipChange;
    /**
     * Volatile, so an instance set by init on one thread is visible to getInstance on others.
     */
    private static volatile NetworkMonitor instance;
    private Context context;
    private final int maxRetries = 3;
    /**
     * Written by run on a worker thread and read by insertInfo on the logging thread. It stays
     * "disconnected" until run first completes.
     */
    public String networkType = "disconnected";
    public Handler handler;
    /**
     * Count of failed registration attempts. Only handleMessage changes it, on the background
     * looper thread.
     */
    private int retryCount = 0;

    private NetworkMonitor(Context context) {
        this.context = context;
        // Messages are dispatched on the background handler thread's looper, so handleMessage runs
        // there.
        this.handler = new Handler(BackGroundThreadUtil.sHandlerThread.getLooper(), this);
    }

    public static void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Later calls keep the first instance and ignore their context.
            if (instance == null) {
                instance = new NetworkMonitor(context);
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
        }
    }

    public static NetworkMonitor getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NetworkMonitor networkMonitor = instance;
            // Null until init has run.
            if (networkMonitor == null) {
                return null;
            }
            return networkMonitor;
        }
        return (NetworkMonitor) ipChange.ipc$dispatch("a.()Lcom/efs/sdk/base/core/b/d;", new Object[0]);
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Classification runs on a worker thread, not in the broadcast callback. The intent is
            // not inspected, so every broadcast triggers a full re-read.
            WorkThreadUtil.submit(this);
        } else {
            ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Context ctx = this.context;
            // Starts as "denied" and keeps that value when the permission check fails, so the
            // label separates missing permission from missing network.
            String str = "denied";
            if (NetworkUtil.hasPermission(ctx)) {
                NetworkInfo info = NetworkUtil.getNetworkInfo(ctx);
                if (info == null) {
                    str = "disconnected";
                } else if (info.getType() == 1) {
                    str = "wifi";
                } else {
                    int subtype = info.getSubtype();
                    // Subtype 20 gives 5g, and the listed subtypes map to 2g, 3g or 4g. Any other
                    // subtype falls through to its reported name.
                    if (subtype != 20) {
                        switch (subtype) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                str = "2g";
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                str = "3g";
                                break;
                            case 13:
                                str = "4g";
                                break;
                            default:
                                // An empty name gives "unknown" and the three named standards give
                                // "3g". Any other name is stored unchanged, keeping its original
                                // case.
                                String subtypeName = info.getSubtypeName();
                                if (TextUtils.isEmpty(subtypeName)) {
                                    str = "unknown";
                                    break;
                                } else {
                                    if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                        subtypeName = "3g";
                                    }
                                    str = subtypeName;
                                    break;
                                }
                        }
                    } else {
                        str = "5g";
                    }
                }
            }
            this.networkType = str;
            Log.w("WPK.Network", "network change: " + this.networkType);
            return;
        }
        ipChange.ipc$dispatch("run.()V", new Object[]{this});
    }

    @Override // com.efs.sdk.base.listener.Listener
    public final void insertInfo(ILogProtocol iLogProtocol) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            iLogProtocol.insertInfo("network", "net", this.networkType);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/efs/sdk/base/protocol/ILogProtocol;)V", new Object[]{this, iLogProtocol});
        }
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Handling any message attempts registration, since the message itself is never
                // read.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                this.context.registerReceiver(this, intentFilter);
            } catch (Throwable th) {
                Log.e("WPK.Network", th);
                // A failure bumps the count and posts another attempt six seconds later while
                // fewer than three failures have occurred. Failures 1 and 2 each post a retry, and
                // failure 3 posts none, so one starting message leads to at most three attempts.
                this.retryCount++;
                int i = this.retryCount;
                if (i < 3) {
                    this.handler.sendEmptyMessageDelayed(3, 6000L);
                }
            }
            // Returns true on both success and failure, so the message always counts as handled.
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, message})).booleanValue();
    }

    // Hot-patch hook for super calls; this class routes none, so every lookup fails.
    public static Object ipc$super(NetworkMonitor monitor, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/efs/sdk/base/core/b/d"));
    }
}
