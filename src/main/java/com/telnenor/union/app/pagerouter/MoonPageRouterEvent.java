package com.telnenor.union.app.pagerouter;

import telnenor.com.enventengine.eventtaskimpl.UNWPageRouterEventTaskImpl;
import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.callback.UNWEventTaskCompletionBlock;
import telnenor.com.unwbase.interfaces.IRouter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.telnenor.moon.R;
import com.telnenor.moon.network.login.TaoBaoUrlFilter;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.union.app.infrastructure.socialShare.social.ShareUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoonPageRouterEvent extends UNWPageRouterEventTaskImpl {
    private static final String TAG = "MoonPageRouterEvent";

    public MoonPageRouterEvent() {
        super();
    }

    @Override
    public void onEventStartingWithEventId(String s, Map<String, Object> map, Map<String, Object> map1, UNWEventTaskCompletionBlock unwEventTaskCompletionBlock) {
        try {
            // A missing "pageRouter" entry, a value that is not a HashMap, or a null url throws
            // here. The catch below logs it and the event continues to the superclass instead of
            // being lost.
            String url = (String) ((HashMap)map.get("pageRouter")).get("url");
            if(url.startsWith("moon://app_market")){
                jumpAppMarket();
                // Completion is reported and the method returns at once, so the superclass never
                // handles this url a second time.
                unwEventTaskCompletionBlock.onEventTaskCompletion(s, null, "");
                return;
            }
            if(TaoBaoUrlFilter.isHitShare(url)){
                jumpMoonShare(url);
                unwEventTaskCompletionBlock.onEventTaskCompletion(s, null, "");
                return;
            }
        }catch (Exception e){
            // Only the exception message is logged. Control then drops to the superclass call, the
            // same path as an unmatched url.
            UNWManager.getInstance().getLogger().error(TAG,"onEventStartingWithEventId",e.getMessage());
        }
        super.onEventStartingWithEventId(s, map, map1, unwEventTaskCompletionBlock);
    }

    public static void jumpMoonShare(String url) {
        Uri uri = Uri.parse(url);
        final String targetUrl = uri.getQueryParameter("targetUrl");
        IRouter router = UNWManager.getInstance().getService(IRouter.class);
        if (router == null || router.getCurrentActivity() == null) {
            return;
        }
        ShareUtils.showShare(router.getCurrentActivity(), TextUtils.isEmpty(targetUrl) ? url : targetUrl);
    }

    /**
     * Builds a market details view intent for the current activity's package name. It starts the
     * intent only when at least one activity resolves it under MATCH_DEFAULT_ONLY; with no match,
     * or on any exception, it shows the R.string.hy toast instead.
     */
    public static void jumpAppMarket() {
        IRouter router = UNWManager.getInstance().getService(IRouter.class);
        if (router == null || router.getCurrentActivity() == null) {
            return;
        }
        try {
            Uri uri = Uri.parse("market://details?id=" + router.getCurrentActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            List<ResolveInfo> ls = router.getCurrentActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if(ls != null && ls.size() > 0){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                router.getCurrentActivity().startActivity(intent);
            }else{
                ToastUtil.toast(router.getCurrentActivity(), R.string.hy);
            }
        }catch (Exception e){
            ToastUtil.toast(router.getCurrentActivity(), R.string.hy);
        }
    }
}
