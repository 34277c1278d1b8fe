/*
 * Holds one share-panel payload for an item as public fields and adapts it to the
 * IShareInfoResponse accessors. The link comes from clickUrl, and the title and QR url pass
 * straight through. The three prices are parsed from strings by doubleValueOf, and parseImages
 * turns sharePicts into absolute https urls. Each accessor and doubleValueOf first check the
 * static $ipChange: when it holds an IpChange the call goes to its ipc$dispatch with the method's
 * signature string and arguments, and only while it is null does the local body run. The nested
 * beans are plain Serializable holders for the marketing material blocks.
 */
package com.telnenor.union.app.sharenew;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareInfoResponse3 extends IShareInfoResponse implements Serializable {
    /**
     * Shared by every instance. A null value fails the instanceof test, so every method then runs
     * its own body. Being static, it is not part of the serialized form.
     */
    public static transient volatile IpChange $ipChange;
    public String tkAvatar;
    public String preCommissionAmt;
    public String shareText;
    public String tkNickName;
    public String shareTaoToken;
    public String qrcodeUrl;
    public String itemId;
    public String shareTaoTokenUrl;
    public String wxQrCodeCombinedUrl;
    public String clickUrl;
    public String freeShipping;
    public String tbQrCodeCombinedUrl;
    public String amount;
    public String couponEffectiveStartTime;
    public String showCommissionRate;
    public String pid;
    public String title;
    public String discountCouponPrice;
    public String eventQrCodeCombinedUrl;
    public String couponEffectiveEndTime;
    public String discountPrice;
    public String linkText;
    public String shortTaoBaoToken;
    public String sharePanelType;
    public String preCommissionRate;
    public String biz30day;
    public String status;
    public MaterialMarketingElementBean materialMarketingElement;
    public String materialType;
    /**
     * Raw image urls that parseImages reads. The list may be null, and entries may be empty or
     * lack a scheme.
     */
    public List<String> sharePicts;
    public List<String> taoTokenSymbols;
    public String shareChangeMaterialText;
    public List<MaterialMarketingPicsBean> materialMarketingPics;
    public Map<String, Object> amgItemDisplayModel;

    @Override
    public String parseShareUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("parseShareUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return clickUrl;
    }

    @Override
    public Double parsePrice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Double) ipChange.ipc$dispatch("parsePrice.()Ljava/lang/Double;", new Object[]{this});
        }
        // NaN, not null, marks a missing or unparsable price, so callers must test with isNaN. For
        // example a discountPrice of "19.90" yields 19.9, while "" or "abc" yields NaN.
        return doubleValueOf(discountPrice);
    }

    @Override
    public Double parsePriceAfterCoupon() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Double) ipChange.ipc$dispatch("parsePriceAfterCoupon.()Ljava/lang/Double;", new Object[]{this});
        }
        return doubleValueOf(discountCouponPrice);
    }

    @Override
    public Double parseCouponAmount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Double) ipChange.ipc$dispatch("parseCouponAmount.()Ljava/lang/Double;", new Object[]{this});
        }
        // An absent coupon amount gives NaN rather than 0, and any arithmetic with it against the
        // prices also comes out NaN.
        return doubleValueOf(amount);
    }

    @Override
    public String parseTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("parseTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return title;
    }

    @Override
    public String parseQrCodeUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("parseQrCodeUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return qrcodeUrl;
    }

    @Override
    public List<String> parseImages() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("parseImages.()Ljava/util/List;", new Object[]{this});
        }
        List<String> images = new ArrayList<>();
        // A null sharePicts gives an empty list. Null or empty entries are dropped, so the result can be
        // shorter than the input, or empty.
        if (sharePicts == null) {
            return images;
        }
        for (int i = 0; i < sharePicts.size(); i++) {
            String image = sharePicts.get(i);
            if (!TextUtils.isEmpty(image)) {
                // protocol-relative urls get an https scheme
                if (!image.startsWith("http")) {
                    image = "https:" + image;
                }
                images.add(image);
            }
        }
        return images;
    }


    /**
     * Maps null or empty input, and any NumberFormatException, to NaN, so the local path never
     * returns null. The emptiness check must come first because Double.valueOf throws a
     * NullPointerException on null, which the catch would not handle. Being static, its dispatch
     * array carries only val and no this.
     */
    private static Double doubleValueOf(@Nullable String val) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Double) ipChange.ipc$dispatch("doubleValueOf.(Ljava/lang/String;)Ljava/lang/Double;", new Object[]{val});
        }
        if (TextUtils.isEmpty(val)) {
            return Double.NaN;
        }
        try {
            double v = Double.valueOf(val);
            return v;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    // Instant-run super call hook; no super calls are patched in this class
    public static Object ipc$super(ShareInfoResponse3 response, String methodName, Object... args) {
        // Every name falls through to the exception, since the hashCode calls only feed the
        // message. The catch then passes the InstantReloadException on unchanged through rethrow$.
        try {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/alimama/union/app/sharenew/ShareInfoResponse3"));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Throws its argument under an unchecked generic type, so a checked Throwable can leave a
     * method that declares none. The RuntimeException return type only lets callers write "throw";
     * the method itself never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * One category of marketing pictures: cate and cateName label it, and pics lists its image
     * urls.
     */
    public static class MaterialMarketingPicsBean implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String cate;
        public String cateName;
        public List<String> pics;

        public MaterialMarketingPicsBean() {
        }
    }

    /**
     * Groups a show rule with a list of maps, each map keyed by a string to an ItemInfoBean whose
     * checked flag is kept as text.
     */
    public static class MaterialMarketingElementBean implements Serializable {
        public static transient volatile IpChange $ipChange;
        public ShowRuleBean showRule;
        public List<Map<String, ItemInfoBean>> infoItemList;

        public MaterialMarketingElementBean() {
        }

        public static class ShowRuleBean implements Serializable {
            public static transient volatile IpChange $ipChange;
            public List<String> moments;
            public List<String> friend;

            public ShowRuleBean() {
            }
        }

        public static class ItemInfoBean implements Serializable {
            public static transient volatile IpChange $ipChange;
            public String name;
            public String checked;
            public String value;

            public ItemInfoBean() {
            }
        }
    }
}
