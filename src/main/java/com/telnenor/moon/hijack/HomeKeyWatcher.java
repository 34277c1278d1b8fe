/*
 * Listens for the platform broadcast sent when system dialogs close and turns its "reason" extra
 * into listener calls: "homekey" calls onHomePressed, and "recentapps" calls onHomeLongPressed. A
 * singleton holds the application context, an IntentFilter for that single action and one
 * InnerReceiver. registerReceiver and unregisterReceiver attach and detach that receiver on the
 * application context. The listener installed by the constructor turns off HijackChecker's
 * need-notify flag on the recent-apps reason and does nothing on a home press.
 */
package com.telnenor.moon.hijack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class HomeKeyWatcher {

    public static transient volatile IpChange $ipChange;
    private static volatile HomeKeyWatcher sInstance;
    /**
     * Public and shared with the inner receiver and the default listener, which read it from their
     * callbacks.
     */
    public Context mContext;
    /**
     * Read afresh on every broadcast, so a listener set through setOnHomePressedListener takes
     * effect on the next one.
     */
    public OnHomePressedListener mListener;
    private InnerReceiver mReceiver;
    private IntentFilter mFilter;

    public class InnerReceiver extends BroadcastReceiver {

        public static transient volatile IpChange $ipChange;
        /**
         * These fields hold the same strings onReceive compares against, but onReceive uses
         * literals, so editing the fields does not change the matching.
         */
        public final String SYSTEM_DIALOG_REASON_KEY;
        public final String SYSTEM_DIALOG_REASON_RECENT_APPS;
        public final String SYSTEM_DIALOG_REASON_HOME_KEY;

        public InnerReceiver() {
            SYSTEM_DIALOG_REASON_KEY = "reason";
            SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
            SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }
            String action = intent.getAction();
            // Testing action for null first keeps equals from being called on null.
            if (action != null && action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String stringExtra = intent.getStringExtra("reason");
                // A broadcast without a reason is ignored. A reason other than the two known
                // values passes through both branches with no call.
                if (stringExtra == null) {
                    return;
                }
                if (mListener != null) {
                    if (stringExtra.equals("homekey")) {
                        mListener.onHomePressed();
                    } else if (stringExtra.equals("recentapps")) {
                        mListener.onHomeLongPressed();
                    }
                }
            }
        }

        /**
         * Resolves no method name: every call throws InstantReloadException, with a message naming
         * the method, its hash code and this class.
         */
        public static Object ipc$super(InnerReceiver receiver, String methodName, Object... args) {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/moon/hijack/HomeKeyWatcher$InnerReceiver"));
        }
    }

    public static HomeKeyWatcher getInstance(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HomeKeyWatcher) ipChange.ipc$dispatch("getInstance.(Landroid/content/Context;)Lcom/telnenor/moon/hijack/HomeKeyWatcher;", new Object[]{context});
        }
        if (sInstance == null) {
            synchronized (HomeKeyWatcher.class) {
                if (sInstance == null) {
                    // Only the first caller's context is used; later calls get the existing
                    // instance.
                    sInstance = new HomeKeyWatcher(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * The constructor is public, so code that calls it directly gets a separate instance with its
     * own receiver, apart from the singleton.
     */
    public HomeKeyWatcher(Context context) {
        mContext = context.getApplicationContext();
        mFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        mReceiver = new InnerReceiver();
        // Installs the default listener, so the watcher works without any caller setting one.
        setOnHomePressedListener(new OnHomePressedListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onHomeLongPressed() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onHomeLongPressed.()V", new Object[]{this});
                } else {
                    // Both isShouldNotify at pause and HijackChecker's runnable at fire time read
                    // this flag. It therefore suppresses the notice whether the recent-apps
                    // broadcast arrives before the pause or within the 1500 ms delay. The next
                    // resume sets the flag back to true.
                    HijackChecker.getInstance(mContext).setNeedNotify(false);
                }
            }

            @Override
            public void onHomePressed() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onHomePressed.()V", new Object[]{this});
                }
            }
        });
    }

    public void setOnHomePressedListener(OnHomePressedListener onHomePressedListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnHomePressedListener.(Lcom/telnenor/moon/hijack/HomeKeyWatcher$OnHomePressedListener;)V", new Object[]{this, onHomePressedListener});
            return;
        }
        mListener = onHomePressedListener;
    }

    public void registerReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerReceiver.()V", new Object[]{this});
        } else if (mReceiver != null) {
            // mReceiver is set in the constructor, so this guard passes for any constructed
            // instance. The platform throws IllegalArgumentException when unregistering a receiver
            // that is not registered, so calls to the two methods should come in pairs.
            mContext.registerReceiver(mReceiver, mFilter);
        }
    }

    public void unregisterReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unregisterReceiver.()V", new Object[]{this});
        } else if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    /**
     * Implemented by the anonymous class in the constructor; a replacement set through
     * setOnHomePressedListener must supply both callbacks.
     */
    public interface OnHomePressedListener {
        void onHomeLongPressed();

        void onHomePressed();
    }
}
