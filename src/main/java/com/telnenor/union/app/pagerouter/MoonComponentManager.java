package com.telnenor.union.app.pagerouter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.idlefish.flutterboost.FlutterBoost;
import com.telnenor.moon.JumpUtils;
import com.telnenor.moon.features.newsearch.NewSearchInputActivity;
import com.telnenor.moon.flutter.MoonFlutterBoostActivity;
import com.telnenor.moon.flutter.MoonFlutterConstant;
import com.telnenor.moon.pha.MoonPHARouteIntercept;
import com.telnenor.moon.ui.AboutActivity;
import com.telnenor.moon.web.WebActivity;
import com.telnenor.union.app.pagerouter.arouter.HomeRouterHandlerServiceImpl;
import com.telnenor.union.app.pagerouter.arouter.MetaXRouterHandlerServiceImpl;
import com.telnenor.union.app.pagerouter.arouter.RouterHandlerService;
import com.telnenor.union.app.pagerouter.arouter.SearchActivationRouterHandlerServiceImpl;
import com.telnenor.union.app.pagerouter.arouter.SearchResultRouterHandlerServiceImpl;
import com.telnenor.union.app.pagerouter.arouter.ShareRouterHandlerServiceImpl;
import com.telnenor.union.app.personalCenter.setting.MineSettingActivity;
import com.telnenor.union.app.scan.MoonScanActivity;

import java.util.HashMap;
import java.util.Map;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IRouter;
import telnenor.com.unwbase.interfaces.ISharedPreference;
import telnenor.com.unwrouter.PageInfo;
import telnenor.com.unwrouter.UNWRouter;

/**
 * Holds the app's page router, which is also the IRouter service of UNWManager. It opens the
 * native pages of AppPageInfo, hands moon://alirouter/... urls to the handler registered for their
 * path, shows web pages in the app's web screen (or as PHA pages where the PHA whitelist takes
 * them), and opens other urls as intents to the app's screens (JumpUtils). The withdraw page is
 * the Flutter page PATH_WITHDRAWAL.
 */
public class MoonComponentManager {
    /**
     * volatile makes another thread see the fully built instance after the unlocked check.
     */
    private static volatile MoonComponentManager sInstance;

    private final MoonPageRouter pageRouter = new MoonPageRouter();

    public static MoonComponentManager getInstance() {
        // The first check skips the lock once the instance is built. The second stops two threads
        // that both saw null from building two routers and registering everything twice.
        if (sInstance == null) {
            synchronized (MoonComponentManager.class) {
                if (sInstance == null) {
                    sInstance = new MoonComponentManager();
                }
            }
        }
        return sInstance;
    }

    private MoonComponentManager() {
        pageRouter.registerPage(new PageInfo(AppPageInfo.PAGE_SETTING, AppPageInfo.PAGE_SETTING, MineSettingActivity.class));
        pageRouter.registerPage(new PageInfo(AppPageInfo.PAGE_SCAN, AppPageInfo.PAGE_SCAN, MoonScanActivity.class));
        pageRouter.registerPage(new PageInfo(AppPageInfo.PAGE_NEW_SEARCH_INPUT, AppPageInfo.PAGE_NEW_SEARCH_INPUT,
                NewSearchInputActivity.class));
        pageRouter.registerPage(new PageInfo(AppPageInfo.PAGE_ABOUT, AppPageInfo.PAGE_ABOUT, AboutActivity.class));
        pageRouter.setPageNeedLoginAction(new AppLoginAction());

        // Keys are "/alirouter" plus the url path, the same form gotoPage builds when it looks a
        // handler up.
        pageRouter.registerHandler("/alirouter/home", new HomeRouterHandlerServiceImpl());
        pageRouter.registerHandler("/alirouter/metax", new MetaXRouterHandlerServiceImpl());
        pageRouter.registerHandler("/alirouter/search_activation", new SearchActivationRouterHandlerServiceImpl());
        pageRouter.registerHandler("/alirouter/search_result", new SearchResultRouterHandlerServiceImpl());
        pageRouter.registerHandler("/alirouter/share", new ShareRouterHandlerServiceImpl());

        // Registered last, so the service is complete, with pages and handlers in place, when
        // other modules obtain it.
        UNWManager.getInstance().registerService(IRouter.class, pageRouter);
    }

    public UNWRouter getPageRouter() {
        return pageRouter;
    }

    /**
     * Key-value files kept by the base module.
     */
    public ISharedPreference getSharePreference() {
        return UNWManager.getInstance().getSharedPreference();
    }

    private static class MoonPageRouter extends UNWRouter {
        private static final String HOST_ALIROUTER = "alirouter";

        private final Map<String, RouterHandlerService> handlers = new HashMap<>();
        /**
         * These two pages are not registered; gotoPage matches them by hand.
         */
        private final PageInfo webPage = new PageInfo(AppPageInfo.PAGE_WEBVIEW, AppPageInfo.PAGE_WEBVIEW, WebActivity.class);
        private final PageInfo withdrawPage = new PageInfo(AppPageInfo.PAGE_WITH_DRAW, AppPageInfo.PAGE_WITH_DRAW,
                MoonFlutterBoostActivity.class);

        void registerHandler(String path, RouterHandlerService handler) {
            handlers.put(path, handler);
            // Each handler is initialized with the application as soon as it is registered, which
            // happens in the constructor.
            handler.init(UNWManager.getInstance().application);
        }

        @Override
        public void gotoPage(String url, Bundle bundle) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Trimming keeps leading or trailing spaces from spoiling the parsed scheme and host.
            Uri uri = Uri.parse(url.trim());
            String scheme = uri.getScheme();
            if (AppPageInfo.SCHEME_NATIVE.equals(scheme)) {
                if (HOST_ALIROUTER.equals(uri.getHost())) {
                    RouterHandlerService handler = handlers.get("/" + HOST_ALIROUTER + uri.getPath());
                    if (handler != null) {
                        handler.handle(url, withQueryParameters(uri, bundle), getContext());
                        return;
                    }
                }
                // The target comes from the "url" query parameter first, then the "url" extra.
                // With neither, nothing opens, but the call still returns.
                if (webPage.matches(uri)) {
                    String target = uri.getQueryParameter("url");
                    if (TextUtils.isEmpty(target) && bundle != null) {
                        target = bundle.getString("url");
                    }
                    if (!TextUtils.isEmpty(target)) {
                        turnToPage(webPage, Uri.parse(target), bundle, -1);
                    }
                    return;
                }
                if (withdrawPage.matches(uri)) {
                    HashMap<String, Object> params = new HashMap<>();
                    // The Flutter page is opened with its biz id set to the same withdrawal path.
                    params.put(MoonFlutterConstant.BIZ_ID, MoonFlutterConstant.PATH_WITHDRAWAL);
                    FlutterBoost.instance().open(MoonFlutterConstant.PATH_WITHDRAWAL, params);
                    return;
                }
                Activity activity = getCurrentActivity();
                // JumpUtils is used only when the url names no registered page and an activity is
                // current; registered pages fall through to the base router.
                if (findPage(uri) == null && activity != null) {
                    JumpUtils.jump(activity, url, bundle);
                    return;
                }
            } else if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && findPage(uri) == null) {
                // When the intercept returns true it has taken the url, and the web screen is not
                // opened.
                if (!MoonPHARouteIntercept.routePHAPageIntercept(uri)) {
                    turnToPage(webPage, uri, bundle, -1);
                }
                return;
            }
            super.gotoPage(url, bundle);
        }

        private Context getContext() {
            // Handlers get the current activity when there is one, else the application context.
            Activity activity = getCurrentActivity();
            return activity != null ? activity : UNWManager.getInstance().application;
        }

        /**
         * The url's query parameters as strings, overlaid with the caller's extras.
         */
        private static Bundle withQueryParameters(Uri uri, Bundle bundle) {
            Bundle extra = new Bundle();
            // getQueryParameterNames only works on hierarchical uris, so an opaque uri contributes
            // no parameters.
            if (uri.isHierarchical()) {
                for (String key : uri.getQueryParameterNames()) {
                    extra.putString(key, uri.getQueryParameter(key));
                }
            }
            if (bundle != null) {
                extra.putAll(bundle);
            }
            return extra;
        }
    }
}
