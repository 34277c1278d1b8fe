/*
 * Decides whether a URL should open as a PHA page and, if so, starts that page.
 * routePHAPageIntercept requires a pha=true query parameter and asks the MoonConfigProvider held
 * by PHASDK for a matching whitelist entry. It then copies every query parameter of the URL onto
 * that entry's manifest URL and starts the PHA activity through ARouter. It returns true only when
 * that route was taken.
 */
package com.telnenor.moon.pha;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnenor.moon.pha.model.PHAItemInfo;
import com.taobao.pha.core.IConfigProvider;
import com.taobao.pha.core.PHASDK;
import com.taobao.pha.core.manifest.ManifestManager;

import java.util.Set;

public class  MoonPHARouteIntercept {
    public static final String KEY_ORIGIN_H5_URL = "origin_h5_url";

    public static boolean routePHAPageIntercept(Uri uri) {
        if (uri == null) {
            return false;
        }

        //只处理带有pha=true参数的链接
        String pageFlag = uri.getQueryParameter("pha");
        // Any other value, or no pha parameter at all, leaves the URL to normal routing.
        if (!TextUtils.equals(pageFlag, "true")) {
            return false;
        }

        PHAItemInfo phaItemInfo = getCustomConfig(uri.toString());
        if (phaItemInfo != null) {
            final Uri manifestUri = appendParams(uri, Uri.parse(phaItemInfo.manifestUrl));
            startPHA(manifestUri, uri);
            return true;
        }
        return false;
    }

    /**
     * 根据白名单，获取定制化的配置信息
     */
    public static PHAItemInfo getCustomConfig(String url) {
        IConfigProvider configProvider = PHASDK.configProvider();
        // A provider of another type, or one whose enable() returns false, yields no entry.
        if (configProvider instanceof MoonConfigProvider) {
            MoonConfigProvider phaConfigProvider = (MoonConfigProvider) configProvider;
            if (!phaConfigProvider.enable()) {
                return null;
            }
            return phaConfigProvider.isInPHAWhiteList(url);
        }
        return null;
    }

    /**
     * 将源url的全部参数添加到pha跳转链接中
     */
    public static Uri appendParams(Uri fromUrl, Uri targetUrl) {
        Uri result = targetUrl;
        Set<String> keys = fromUrl.getQueryParameterNames();
        for (String key : keys) {
            String value = fromUrl.getQueryParameter(key);
            // Parameters are appended, not replaced, so a key already in the manifest URL ends up
            // there twice; for a multi-valued key, only the first value is copied.
            result = result.buildUpon().appendQueryParameter(key, value).build();
        }
        return result;
    }

    /**
     * 启动PHA Activity
     */
    public static void startPHA(@NonNull Uri manifestUri, Uri originUrl) {
        Bundle bundle = createPhaParam(manifestUri, originUrl);
        ARouter.getInstance().build("/pha/activity")
                .withBundle("phaParam", bundle).navigation();

    }

    public static Bundle createPhaParam(@NonNull Uri manifestUri, Uri originUri) {
        // Taken before the manifest request starts, so the recorded start time includes the
        // pre-request.
        long phaStartTime = SystemClock.uptimeMillis();
        int manifestUrlHashCode = ManifestManager.instance().startRequestManifest(manifestUri);

        Bundle bundle = new Bundle();
        bundle.putString("manifestUrl", manifestUri.toString());
        //manifest预请求的hashcode
        bundle.putInt("manifest_uri_hashcode", manifestUrlHashCode);
        //PHA跳转开始时间
        bundle.putLong("pha_timestamp", phaStartTime);
        // originUri must be non-null here, because toString() is called on it.
        bundle.putString(KEY_ORIGIN_H5_URL, originUri.toString());
        return bundle;
    }
}
