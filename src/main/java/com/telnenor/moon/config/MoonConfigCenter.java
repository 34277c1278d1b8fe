package com.telnenor.moon.config;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

/**
 * The app's settings for the share tools, read from the "moon_config" namespace of the remote
 * config; each getter gives its default when the config has no value.
 */
public class MoonConfigCenter {
    private static final String NAMESPACE = "moon_config";
    private static final MoonConfigCenter sInstance = new MoonConfigCenter();

    public static MoonConfigCenter getInstance() {
        return sInstance;
    }

    /**
     * The biz_code the QR code service makes the app's codes under ("telnenor", as the share
     * page's QR link has it).
     */
    public String qrCodeBizCode() {
        String value = OrangeConfig.getInstance().getConfig(NAMESPACE, "qrcode_biz_code", null);
        return TextUtils.isEmpty(value) ? "telnenor" : value;
    }
}
