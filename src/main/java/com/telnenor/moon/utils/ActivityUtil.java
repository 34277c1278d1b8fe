/*
 * Static Android helpers for activities: placing a fragment in a container, turning a Toolbar into
 * the action bar with an optional back button, and asking ActivityManager whether this app's
 * process is in the foreground or which activity tops its task. The methods share no state besides
 * the static $ipChange field. When that field holds an IpChange, each call, including the back
 * button's click handler, is handed to ipc$dispatch instead.
 */
package com.telnenor.moon.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telnenor.moon.R;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.List;

public class ActivityUtil {
    public static transient volatile IpChange $ipChange;

    public static void displayFragment(@NonNull FragmentActivity activity, @IdRes int containerId, @NonNull Fragment fragment, @NonNull String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FragmentManager fm = activity.getSupportFragmentManager();
            // Once the FragmentManager has saved state the replace is dropped rather than queued.
            // Otherwise commitAllowingStateLoss commits without throwing even if state is saved
            // between this check and the commit. replace removes fragments already in containerId.
            if (!fm.isStateSaved()) {
                fm.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
            }
        } else {
            ipChange.ipc$dispatch("displayFragment.(Landroidx/fragment/app/FragmentActivity;ILandroidx/fragment/app/Fragment;Ljava/lang/String;)V", new Object[]{activity, new Integer(containerId), fragment, tag});
        }
    }

    public static void setupToolbar(@NonNull Activity activity, @NonNull Toolbar toolbar, boolean hasBackButton) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setupToolbar.(Landroid/app/Activity;Landroidx/appcompat/widget/Toolbar;Z)V", new Object[]{activity, toolbar, new Boolean(hasBackButton)});
        } else if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            appCompatActivity.setSupportActionBar(toolbar);
            if (appCompatActivity.getSupportActionBar() != null) {
                // The toolbar stays visible, but the action bar's title is hidden.
                appCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            // The click listener captures the activity passed in and finishes it.
            if (hasBackButton) {
                toolbar.setNavigationIcon(R.drawable.ja);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            activity.finish();
                        } else {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        }
                    }
                });
            }
        }
    }

    public static boolean isForeground(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isForeground.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        // Reads the running app processes from the activity service; a null list makes the app
        // count as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
        while (true) {
            if (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = it.next();
                Log.d("ActivityUtil", "isForeground: processName " + appProcess.processName + " importance " + appProcess.importance);
                // A process matches only when its name equals the package name and its importance
                // equals 100; processes with any other name do not count.
                if (appProcess.importance == 100 && appProcess.processName.equals(context.getPackageName())) {
                    Log.d("ActivityUtil", "process is foreground");
                    return true;
                }
            } else {
                break;
            }
        }
        Log.d("ActivityUtil", "process not is foreground");
        return false;
    }

    public static ComponentName getTopActivity(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ComponentName) ipChange.ipc$dispatch("getTopActivity.(Landroid/content/Context;)Landroid/content/ComponentName;", new Object[]{context});
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService("activity");
            ComponentName topActivity = null;
            // From API level 23 the first of this app's tasks is used; below it,
            // getRunningTasks(1) supplies the top running task. An empty list makes get(0) throw,
            // and that or any other Exception yields null.
            if (Build.VERSION.SDK_INT >= 23) {
                topActivity = am.getAppTasks().get(0).getTaskInfo().topActivity;
            } else {
                List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
                if (list != null) {
                    topActivity = list.get(0).topActivity;
                }
            }
            Log.d("ActivityUtil", "getTopActivity: topActivity is " + topActivity);
            return topActivity;
        } catch (Exception e) {
            return null;
        }
    }
}
