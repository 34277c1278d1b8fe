/* Stand-in for the maker's router module: keeps the registered pages and the current activity,
 * and opens a url as an intent: a registered page's activity, else an ACTION_VIEW intent that the
 * app's own intent filters may answer, else any app that handles it. */
package telnenor.com.unwrouter;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IRouter;
import telnenor.com.unwrouter.interfaces.PageNeedLoginAction;

public class UNWRouter implements IRouter {
    private static final String TAG = "UNWRouter";
    private static volatile UNWRouter sInstance;

    private final List<PageInfo> pages = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private PageNeedLoginAction needLoginAction;

    /** The router registered as the IRouter service if it is a UNWRouter, else a default one
     * that registers itself. */
    public static UNWRouter getInstance() {
        IRouter registered = UNWManager.getInstance().getService(IRouter.class);
        if (registered instanceof UNWRouter) {
            return (UNWRouter) registered;
        }
        synchronized (UNWRouter.class) {
            if (sInstance == null) {
                sInstance = new UNWRouter();
            }
            if (UNWManager.getInstance().getService(IRouter.class) == null) {
                UNWManager.getInstance().registerService(IRouter.class, sInstance);
            }
            return sInstance;
        }
    }

    public void registerPage(PageInfo pageInfo) {
        if (pageInfo != null) {
            pages.add(pageInfo);
        }
    }

    public void setPageNeedLoginAction(PageNeedLoginAction action) {
        this.needLoginAction = action;
    }

    public PageInfo findPage(Uri uri) {
        for (PageInfo page : pages) {
            if (page.matches(uri)) {
                return page;
            }
        }
        return null;
    }

    @Override
    public void gotoPage(String url) {
        gotoPage(url, null);
    }

    public void gotoPage(String url, Bundle bundle) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url.trim());
        PageInfo page = findPage(uri);
        if (page == null) {
            for (PageInfo p : pages) {
                if (TextUtils.equals(p.name, url)) {
                    page = p;
                    break;
                }
            }
        }
        if (page != null) {
            gotoPage(page, uri, bundle, -1);
        } else {
            openUri(uri, bundle);
        }
    }

    public void gotoPage(PageInfo pageInfo) {
        gotoPage(pageInfo, null, null, -1);
    }

    public void gotoPage(PageInfo pageInfo, Bundle bundle) {
        gotoPage(pageInfo, null, bundle, -1);
    }

    private void gotoPage(PageInfo pageInfo, Uri uri, Bundle bundle, int requestCode) {
        if (pageInfo.needLogin && needLoginAction != null) {
            needLoginAction.loginAction(pageInfo, uri, bundle, requestCode);
        } else {
            turnToPage(pageInfo, uri, bundle, requestCode);
        }
    }

    /** Opens the page's activity without a login check; requestCode >= 0 starts it for a result. */
    public void turnToPage(PageInfo pageInfo, Uri uri, Bundle bundle, int requestCode) {
        if (pageInfo == null) {
            return;
        }
        Context context = startContext();
        if (context == null) {
            Log.w(TAG, "no context to open " + pageInfo.name);
            return;
        }
        Intent intent;
        if (pageInfo.activityClass != null) {
            intent = new Intent(context, pageInfo.activityClass);
            if (uri != null) {
                intent.setData(uri);
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri != null ? uri : Uri.parse(pageInfo.url));
            intent.setPackage(context.getPackageName());
        }
        start(context, intent, bundle, requestCode);
    }

    private void openUri(Uri uri, Bundle bundle) {
        Context context = startContext();
        if (context == null) {
            Log.w(TAG, "no context to open " + uri);
            return;
        }
        Intent own = new Intent(Intent.ACTION_VIEW, uri);
        own.setPackage(context.getPackageName());
        if (own.resolveActivity(context.getPackageManager()) != null) {
            start(context, own, bundle, -1);
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, uri), bundle, -1);
    }

    private void start(Context context, Intent intent, Bundle bundle, int requestCode) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        try {
            if (context instanceof Activity) {
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent, e);
        }
    }

    private Context startContext() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            return activity;
        }
        Application app = UNWManager.getInstance().application;
        return app;
    }

    @Override
    public Activity getCurrentActivity() {
        Activity activity = currentActivity.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    @Override
    public void onCreate(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
