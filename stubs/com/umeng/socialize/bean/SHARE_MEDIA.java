/* Stand-in for the share SDK's platform list. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT, SMS, EMAIL, ALIPAY
}
