/*
 * Resolves a channel id, a tracking id built from it, and an ABI string, and caches them in static
 * fields. Each value is first looked up in SharedPreferences under a key ending in the version
 * code. If it is absent, the value is read from a resource under META-INF in the APK and then
 * written back to preferences. init stores the Application and fills the caches on a background
 * thread, and each getter refills its value on demand while it is still empty. init must run
 * before any getter, because the helpers use the static application field as their Context.
 */
package com.telnenor.union.app.configproperties;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MoonConfigUtil {

    public static Application application;

    private static final String CONF_TTID = "ttid";

    private static final String KEY_TTID = "ttid_value";
    private static final String KEY_ABI = "abi_value";

    /**
     * Stored keys carry this suffix, so changing it makes old entries unreachable and forces a
     * fresh read from the APK.
     */
    private static final String VERSION_CODE = "9160300";
    private static final String CHANNEL_ID_DEFAULT = "600000";

    private static String mChannelId;

    private static String mTTid;

    private static String mAbi;

    public static void init(Application application) {
        MoonConfigUtil.application = application;
        new Thread() {
            @Override
            public void run() {
                initAllId();
                getSoAbiFromApk(MoonConfigUtil.application);
            }
        }.start();
    }

    public static String getChannelID() {
        if (TextUtils.isEmpty(mChannelId)) {
            initAllId();
        }
        return mChannelId;
    }

    public static String getTTID() {
        if (TextUtils.isEmpty(mTTid)) {
            initAllId();
        }
        return mTTid;
    }

    public static String getApkAbi() {
        if (TextUtils.isEmpty(mAbi)) {
            getSoAbiFromApk(application);
        }
        return mAbi;
    }

    public static void initAllId() {
        getTtidFromApk(application);
        if (!TextUtils.isEmpty(mChannelId)) {
            mTTid = mChannelId + "@moon_android_9.16.3";
        }
    }

    private static String getTtidFromApk(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONF_TTID, Context.MODE_PRIVATE);
        // With the constants above this key is "ttid_value_9160300".
        String prefChannelId = sp.getString(KEY_TTID + "_" + VERSION_CODE, "");

        // A previously stored channel takes precedence over the packaged resource.
        if (!TextUtils.isEmpty(prefChannelId)) {
            mChannelId = prefChannelId;
            return prefChannelId;
        }

        String ttidValue = getConfigFromApk(context, "META-INF/channel", CHANNEL_ID_DEFAULT);
        if (TextUtils.isEmpty(ttidValue)) {
            ttidValue = CHANNEL_ID_DEFAULT;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_TTID + "_" + VERSION_CODE, ttidValue);
        // apply writes to disk asynchronously, but the in-memory field below is set at once.
        editor.apply();
        mChannelId = ttidValue;

        return ttidValue;
    }

    public static String getSoAbiFromApk(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONF_TTID, Context.MODE_PRIVATE);
        String ttidValue = sp.getString(KEY_ABI + "_" + VERSION_CODE, "");

        if (!TextUtils.isEmpty(ttidValue)) {
            mAbi = ttidValue;
            return ttidValue;
        }

        // A missing or empty abi resource yields "8", which is then stored like a real value.
        ttidValue = getConfigFromApk(context, "META-INF/abi", "8");
        if (TextUtils.isEmpty(ttidValue)) {
            ttidValue = "-2";
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_ABI + "_" + VERSION_CODE, ttidValue);
        editor.apply();
        mAbi = ttidValue;

        return ttidValue;
    }

    // Reads a resource bundled in the APK; falls back to the given default when missing or empty.
    private static String getConfigFromApk(Context context, String key, String baseChannelValue) {
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;

        String responseJson = "";
        try {
            if (null != context) {
                // getResourceAsStream returns null when the resource is absent, so the read below
                // throws and the catch leaves responseJson empty.
                inputStream = context.getClassLoader().getResourceAsStream(key);
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                // Bytes are decoded with the platform default charset.
                responseJson = new String(baos.toByteArray());
            }
        } catch (Exception e) {

        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (null != baos) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
        }

        // An empty result covers a null context, a missing resource, a read failure or an empty
        // file, and all of them give the caller's default.
        if (TextUtils.isEmpty(responseJson)) {
            responseJson = baseChannelValue;
        }

        return responseJson;
    }

}
