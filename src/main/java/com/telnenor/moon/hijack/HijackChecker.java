/*
 * Shows a notification when an activity whose class name marks it as a login screen is paused and
 * no activity is created or resumed within 1500 ms. One instance, built on the application
 * context, keeps two flags: isQuit marks a pending check, and isNeedNotify gates both scheduling
 * and firing. delayNotify sets isQuit and posts the runnable on the main looper, while
 * removeNotify clears isQuit and cancels the runnable. When the runnable fires it rechecks both
 * flags and the keyguard, then hands the notice to NotificationChannelUtils.
 */
package com.telnenor.moon.hijack;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.telnenor.moon.push.NotificationChannelUtils;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Notifies the user when the login screens are covered by another app.
 */

public class HijackChecker {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "HijackChecker";
    private static volatile HijackChecker INSTANCE;
    private boolean isQuit = false;
    /**
     * Starts true, so the first pause can schedule a check before any resume has set it.
     */
    private boolean isNeedNotify = true;
    private Context mContext;
    private Handler handler;
    private Runnable runnable;

    private HijackChecker(final Context context) {
        // Only the application context is kept, so the singleton does not hold on to the Context
        // passed in, which may be an activity.
        mContext = context.getApplicationContext();
        // Bound to the main looper, so the runnable always runs on the UI thread, whichever thread
        // posts it.
        handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // All three conditions are read at fire time. A removeNotify in the meantime
                // clears isQuit, a cleared need-notify flag stops the notice, and a locked screen
                // is not treated as the app being covered.
                if (HijackChecker.this.isQuit() && HijackChecker.this.isNeedNotify() && !HijackChecker.isScreenLocked(HijackChecker.this.mContext)) {
                    Log.d(TAG, "app is covered, show notify");
                    HijackChecker.this.noticeUserHasHijack();
                }
            }
        };
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static HijackChecker getInstance(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HijackChecker) ipChange.ipc$dispatch("getInstance.(Landroid/content/Context;)Lcom/telnenor/moon/hijack/HijackChecker;", new Object[]{context});
        }
        if (INSTANCE == null) {
            synchronized (HijackChecker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HijackChecker(context);
                }
            }
        }
        return INSTANCE;
    }

    public boolean isQuit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isQuit.()Z", new Object[]{this})).booleanValue();
        }
        return isQuit;
    }

    public void setQuit(boolean quit) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setQuit.(Z)V", new Object[]{this, new Boolean(quit)});
            return;
        }
        isQuit = quit;
    }

    public boolean isNeedNotify() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNeedNotify.()Z", new Object[]{this})).booleanValue();
        }
        // Logs on every read, including the reads from isShouldNotify and from the runnable.
        Log.d(TAG, "isNeedNotify: " + isNeedNotify);
        return isNeedNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNeedNotify.(Z)V", new Object[]{this, new Boolean(needNotify)});
            return;
        }
        Log.d(TAG, "setNeedNotify: " + needNotify);
        isNeedNotify = needNotify;
    }

    public synchronized void delayNotify(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("delayNotify.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        // Pauses that do not qualify leave isQuit and any pending runnable untouched.
        if (!isShouldNotify(activity)) {
            return;
        }
        setQuit(true);
        // Removing before posting restarts the window instead of queuing several runs: pauses at
        // t=0 and t=1000 ms give one run at t=2500 ms.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1500);
    }

    public synchronized void removeNotify() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeNotify.()V", new Object[]{this});
            return;
        }
        // Does nothing when no check is pending.
        if (isQuit()) {
            setQuit(false);
            handler.removeCallbacks(runnable);
        }
    }

    public synchronized boolean isShouldNotify(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isShouldNotify.(Landroid/app/Activity;)Z", new Object[]{this, activity})).booleanValue();
        }
        if (activity == null) {
            Log.w(TAG, "activity == null, not notify");
            return false;
        }
        // getName returns the fully qualified name, and contains() matches anywhere in it, so a
        // class such as UserLoginActivityExtra also qualifies.
        String name = activity.getClass().getName();
        if (TextUtils.isEmpty(name)) {
            Log.w(TAG, "activity name is null, not notify");
            return false;
        } else if (!isNeedNotify()) {
            return false;
        } else {
            // Null activity, empty name and the cleared flag are tested first, so the name match
            // is reached only when all of them pass.
            return name.contains("WizardActivity") || name.contains("LoginChooserActivity") || name.contains("UserLoginActivity");
        }
    }

    public void noticeUserHasHijack() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("noticeUserHasHijack.()V", new Object[]{this});
            return;
        }
        Context context = mContext;
        if (context == null) {
            Log.d(TAG, "context is null");
        } else {
            NotificationChannelUtils.noticeUserHasHijack(context);
        }
    }

    public static boolean isScreenLocked(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isScreenLocked.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        boolean locked = false;
        try {
            // Any exception, including a null system service, leaves locked false, so the notice
            // is then not suppressed. "keyguard" is the value of Context.KEYGUARD_SERVICE.
            locked = ((KeyguardManager) context.getSystemService("keyguard")).isKeyguardLocked();
        } catch (Exception unused) {
        }
        Log.d(TAG, "isKeyguardLocked: " + locked);
        return locked;
    }
}
