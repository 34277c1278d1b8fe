/*
 * Lifecycle callbacks that drive HijackChecker for every activity in the app. A pause asks it to
 * schedule the delayed check, and a create or resume cancels any check still pending. A resume
 * also turns notifications back on after HomeKeyWatcher has turned them off. The started, stopped,
 * save-state and destroyed callbacks do nothing beyond the $ipChange forward.
 */
package com.telnenor.moon.hijack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

public class MoonActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {

    public static transient volatile IpChange $ipChange;

    public void onActivityCreated(Activity activity, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
            return;
        }
        // A newly created activity, such as the next screen opened from a login screen, cancels
        // the check scheduled by the previous screen's pause.
        HijackChecker.getInstance(activity).removeNotify();
    }

    public void onActivityResumed(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        // Cancelling first and then setting the flag leaves no pending run and a checker ready for
        // the next pause. For example, a login screen paused at t=0 schedules a run for t=1500 ms;
        // a resume at t=300 ms cancels it, so it never fires.
        HijackChecker.getInstance(activity).removeNotify();
        HijackChecker.getInstance(activity).setNeedNotify(true);
    }

    public void onActivityPaused(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        // delayNotify filters by activity class name itself, so every pause can be passed through
        // unchecked.
        HijackChecker.getInstance(activity).delayNotify(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
        }
    }

    public void onActivityStarted(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    public void onActivityStopped(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }
}
