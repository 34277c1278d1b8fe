/*
 * Tracks activity lifecycle events for the whole application and tells listeners when the app
 * enters the foreground or background, when the top activity changes and when an activity is
 * destroyed. After init registers the shared instance with the Application, the system drives the
 * callbacks. Started, resumed, paused and stopped each record the activity's state in
 * activityStates. Resume also replaces the weak top-activity reference and may report foreground,
 * and stop reports background once every recorded activity is stopped. Every method first checks
 * $ipChange; when it holds an IpChange, the method passes its call to ipc$dispatch and skips its
 * own body.
 */
package com.efs.sdk.base.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {
    public static volatile transient IpChange $ipChange;
    /**
     * Activity classes whose resume must not set foreground to true; null means none. Matching
     * uses the exact runtime class, so subclasses of a listed class are not ignored.
     */
    private Class[] ignoredActivityClasses;
    /**
     * Held weakly so the manager does not keep the last resumed activity alive; replaced on each
     * resume.
     */
    private WeakReference<Activity> topActivityRef;

    /**
     * Set once a non-ignored activity resumes, and cleared only when every tracked activity has
     * stopped.
     */
    private boolean foreground = false;

    // activity hashCode -> 0 started, 1 resumed, 2 paused, 3 stopped
    private SparseArray<Integer> activityStates = new SparseArray<>();
    private final ArrayList<AppStateListener> listeners = new ArrayList<>();

    /**
     * The instance is built when InstanceHolder is first initialized, so every caller shares one
     * manager.
     */
    public static ActivityLifeCycleManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ActivityLifeCycleManager) ipChange.ipc$dispatch("getInstance.()Lcom/efs/sdk/base/core/util/ActivityLifeCycleManager;", new Object[0]);
        }
        return InstanceHolder.instance;
    }

    public void init(Application context, Class... ignoredClasses) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;[Ljava/lang/Class;)V", new Object[]{this, context, ignoredClasses});
            return;
        }
        // A null application leaves the manager unregistered, so none of the callbacks below ever
        // run.
        if (context != null) {
            this.ignoredActivityClasses = ignoredClasses;
            context.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        if (activity != null) {
            this.activityStates.put(activity.hashCode(), 0);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else if (activity != null) {
            // The old reference is cleared before a new one replaces it.
            WeakReference<Activity> weakReference = this.topActivityRef;
            if (weakReference != null) {
                weakReference.clear();
            }
            this.topActivityRef = new WeakReference<>(activity);
            Log.i("WPK.ActivityLifeCycle", "handleTopActivity:" + activity);
            // Listeners learn of the new top activity before its state is recorded and before any
            // foreground notice.
            Iterator<AppStateListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onTopActivityChanged(activity);
            }
            this.activityStates.put(activity.hashCode(), 1);
            // An ignored activity still triggers handleForeground while the flag is false but
            // leaves it false. For example, if an ignored activity resumes from the background,
            // listeners get foreground, and the next resume of any activity reports foreground
            // again.
            if (!this.foreground) {
                handleForeground();
            }
            if (!isIgnoredActivity(activity)) {
                this.foreground = true;
            }
        }
    }

    /**
     * Linear scan comparing the activity's class with each entry; returns false when no classes
     * were given. Callers pass only non-null activities.
     */
    private boolean isIgnoredActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        boolean isIgnored = false;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Z", new Object[]{this, activity})).booleanValue();
        }
        Class[] ignoredClasses = this.ignoredActivityClasses;
        if (ignoredClasses != null) {
            int length = ignoredClasses.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (activity.getClass().equals(ignoredClasses[i])) {
                    isIgnored = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        return isIgnored;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        if (activity != null) {
            this.activityStates.put(activity.hashCode(), 2);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean allStopped;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        if (activity != null) {
            this.activityStates.put(activity.hashCode(), 3);
            // Any started, resumed or paused entry ends the scan with false. For example, with A
            // stopped (3) and B paused (2) the result is false; once B also stops, it is true and
            // background is reported.
            int i = 0;
            while (true) {
                if (i >= this.activityStates.size()) {
                    allStopped = true;
                    break;
                } else if (this.activityStates.valueAt(i).intValue() != 3) {
                    allStopped = false;
                    break;
                } else {
                    i++;
                }
            }
            if (allStopped) {
                this.foreground = false;
                Log.i("WPK.ActivityLifeCycle", "handleBackground");
                for (AppStateListener listener : this.listeners) {
                    listener.onForegroundStateChanged(false);
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        if (activity != null) {
            // Removing the entry keeps a destroyed activity from holding the app in the foreground
            // in later stop checks.
            this.activityStates.remove(activity.hashCode());
            Log.i("WPK.ActivityLifeCycle", "handleActivityDestroyed:" + activity);
            Iterator<AppStateListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onActivityDestroyed(activity);
            }
        }
    }

    /**
     * Reports foreground to each listener; only onActivityResumed calls it, and only while
     * foreground is false.
     */
    private void handleForeground() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        Log.i("WPK.ActivityLifeCycle", "handleForeground");
        Iterator<AppStateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onForegroundStateChanged(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, savedInstanceState});
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, outState});
        }
    }

    public interface AppStateListener {
        void onActivityDestroyed(Activity activity);

        void onForegroundStateChanged(boolean foreground);

        void onTopActivityChanged(Activity activity);
    }

    public static final class InstanceHolder {
        public static volatile transient IpChange $ipChange;
        public static ActivityLifeCycleManager instance = new ActivityLifeCycleManager();
    }
}
