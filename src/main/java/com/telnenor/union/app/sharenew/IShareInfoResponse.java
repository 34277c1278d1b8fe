/*
 * Abstract, serializable contract for share data: each subclass pulls the share URL, share text,
 * original price, price after coupon, coupon amount, image URL list and QR code download link out
 * of its own fields.
 */
package com.telnenor.union.app.sharenew;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public abstract class IShareInfoResponse implements Serializable {
    public static transient volatile IpChange $ipChange;

    /**
     * 分享url
     */
    public abstract String parseShareUrl();

    /**
     * 分享文案
     */
    public abstract String parseTitle();

    /**
     * 原价
     */
    public abstract Double parsePrice();

    /**
     * 券后价
     */
    public abstract Double parsePriceAfterCoupon();

    /**
     * 优惠券额度
     */
    public abstract Double parseCouponAmount();

    /**
     * 图片url，list
     */
    public abstract List<String> parseImages();

    /**
     * 二维码 下载链接
     */
    public abstract String parseQrCodeUrl();

}
