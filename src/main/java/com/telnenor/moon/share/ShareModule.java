/*
 * Builds the per-platform share payloads and the ordered list of share-panel entries for one
 * ShareItem. getShareConfigFromTms reads a JSON config that sets the image tails, the platform
 * name order for link and token sharing, and the QQ/WeChat direct flags. Call it before
 * setShareContent and the list builders, since both read those fields. setShareContent clears
 * shareMap and refills it with one ShareContent per SHARE_MEDIA through setShareMedia or
 * setTxShareContent. The build…ShareItem methods turn platform names into ShareUIItemDO entries,
 * handing some to the QQ, WeChat, QZone, link-copy and QR sub-modules, and mIsShareLink picks link
 * mode or token mode throughout.
 */
package com.telnenor.moon.share;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.data.ConfigCenterModule;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.model.ShareUIItemDO;
import com.telnenor.moon.ui.share.ShareItem;
import com.telnenor.moon.utils.ImageUtil;
import com.telnenor.moon.utils.StringUtil;
import com.telnenor.moon.utils.ToastUtil;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ShareModule {

    private ShareItem mShareItem;

    private Context mContext;

    /**
     * Tail passed to ImageUtil.getRewriteImageUrl for QQ and WeChat images, both direct and
     * indirect; all four tails start as "_110x110.jpg" and keep it until image_config is read.
     */
    public String txImageUrlTair = "_110x110.jpg";

    //qq空间图片尾巴
    public String qqZoneImageUrlTair = "_110x110.jpg";

    //微博图片尾巴
    public String wbTailImageUrlTair = "_110x110.jpg";

    /**
     * Tail used only for the email image; wbTailImageUrlTair also serves Sina, Tencent Weibo and
     * link-mode Alipay.
     */
    public String defaultImageUrlTair = "_110x110.jpg";

    /**
     * Platform display names in configured order; buildShareItemListForCustom matches each with
     * String.equals against string resources, so entries must equal the localized names exactly,
     * and an empty list makes the builders use their defaults.
     */
    public List<String> linkShareArray = new ArrayList<String>();
    public List<String> taoTokenShareArray = new ArrayList<String>();

    /**
     * When true, QQ is filled by setShareMedia and its panel entry comes from mQQShareModule; the
     * WeChat flag only acts together with the share mode, as setShareContent and buildWXShareItem
     * show.
     */
    public boolean mOpenQQDirect = false;
    public boolean mOpenWXDirect = false;

    /**
     * True selects link mode (item URL, image, target URL), false selects token mode (text
     * carrying the URL); it is read at call time, so set it before setShareContent and the list
     * builders.
     */
    private boolean mIsShareLink = true;

    private QRCodeShareModule mQRCodeModule = null;
    private WXShareModule mWXCodeModule = null;
    private QQShareShareModule mQQShareModule = null;
    private LinkCopyShareShareModule mLinkCopyShareModule  = null;
    private QQZoneShareShareModule mQQZoneShareShareModule = null;

    /**
     * Refilled by setShareContent with one entry per platform; getShareMap hands out this same
     * map.
     */
    private Map<SHARE_MEDIA, ShareContent> shareMap;


    public ShareModule(Context context, ShareItem shareItem, QRCodeShareModule qrCodeModule, WXShareModule wxCodeModule,
                       QQShareShareModule qqShareModule, LinkCopyShareShareModule linkCopyShareModule,QQZoneShareShareModule qqZoneShareShareModule) {
        mContext = context;
        mShareItem = shareItem;
        mQRCodeModule = qrCodeModule;
        mWXCodeModule = wxCodeModule;
        mQQShareModule = qqShareModule;
        mLinkCopyShareModule = linkCopyShareModule;
        mQQZoneShareShareModule = qqZoneShareShareModule;
        shareMap = new HashMap<SHARE_MEDIA, ShareContent>();
    }


    /**
     * 获取分享的配置：图片尾巴、链接分享与淘口令分享的平台及顺序、QQ/微信直接分享开关
     */
    public void getShareConfigFromTms() {
        String config = ConfigCenterModule.getInstance().getConfig("/rgn/rmact/moon-whole-configv42.php");
        // Both lists are replaced before parsing, so a config without share_config_android leaves
        // them empty and the list builders fall back to their defaults.
        linkShareArray = new ArrayList<String>();
        taoTokenShareArray = new ArrayList<String>();
        JSONObject globalObject  = JSON.parseObject(config);
        // If parsing gives null, the tails and direct flags keep their current values and only the
        // lists are reset.
        if (globalObject != null) {
            JSONObject imageConfig = globalObject.getJSONObject("image_config");
            if (imageConfig != null) {
                txImageUrlTair = imageConfig.getString("tx_tail");
                qqZoneImageUrlTair = imageConfig.getString("qq_zone_tail");
                wbTailImageUrlTair = imageConfig.getString("wb_tail");
                defaultImageUrlTair = imageConfig.getString("default_tail");
            }

            //读取分享的位置顺序
            JSONObject shareConfig = globalObject.getJSONObject("share_config_android");
            if (shareConfig != null) {
                JSONArray linkShare = shareConfig.getJSONArray("link_share");
                if (linkShare != null && linkShare.size() > 0) {
                    for (int i = 0; i < linkShare.size(); i++) {
                        linkShareArray.add(linkShare.getString(i));
                    }
                }

                JSONArray taoToken = shareConfig.getJSONArray("tao_token");
                if (taoToken != null && taoToken.size() > 0) {
                    for (int i = 0; i < taoToken.size(); i++) {
                        taoTokenShareArray.add(taoToken.getString(i));
                    }
                }
            }

            // The direct flags change only when their key is present, so a missing key keeps the
            // previous value rather than resetting it to false.
            if (globalObject.containsKey("qq_share_direct_android")) {
                mOpenQQDirect = globalObject.getBoolean("qq_share_direct_android");
            }

            if (globalObject.containsKey("wx_share_direct_android")) {
                mOpenWXDirect = globalObject.getBoolean("wx_share_direct_android");
            }
        }
    }


    public void setShareContent(ShareItem shareItem) {
        //设置直接传递的图片
        UMImage umImage = null;
        // Fallback image for platforms whose own lookup finds no image: the URL as given if
        // non-empty, else a drawable id when it is positive; stays null if neither.
        if (!StringUtils.isEmpty(shareItem.getImageUrl())) {
            umImage = new UMImage(mContext, shareItem.getImageUrl());
        } else if (shareItem.getImageId() > 0) {
            umImage = new UMImage(mContext, shareItem.getImageId());
        }


        // Clearing first keeps entries from an earlier call or mode from lingering; email and
        // Alipay are added only when the item has a title.
        shareMap.clear();



        //QQ分享
        ShareContent qqShare = new ShareContent();
        // The branch matters in token mode: setTxShareContent shows a toast for QQ and returns
        // without adding it, while setShareMedia always puts QQ in the map.
        if (mOpenQQDirect) {
            setShareMedia(SHARE_MEDIA.QQ, qqShare, shareItem, txImageUrlTair, "s3", "s11t3",umImage);
        }else{
            setTxShareContent(SHARE_MEDIA.QQ, shareItem, qqShare, txImageUrlTair, "s3", "s11t3", umImage);
        }

        //QQ 空间
        ShareContent qqZoneShare = new ShareContent();
        setTxShareContent(SHARE_MEDIA.QZONE, shareItem, qqZoneShare, qqZoneImageUrlTair, "s4", "s11t4", umImage);
        // In token mode QZone's title becomes the content plus the "s11t4" URL, replacing any
        // title setTxShareContent set.
        if(!ismIsShareLink()) {
            qqZoneShare.mTitle = buildShareContent(SHARE_MEDIA.QZONE,shareItem,"s11t4");
        }

        //微信好友分享
        ShareContent wxShare = new ShareContent();
        if (mOpenWXDirect && mIsShareLink) {
            setShareMedia(SHARE_MEDIA.WEIXIN, wxShare, shareItem, txImageUrlTair, "s5", "s11t5", umImage);
        } else {
            setTxShareContent(SHARE_MEDIA.WEIXIN, shareItem, wxShare, txImageUrlTair, "s5", "s11t5", umImage);
        }

        // In link mode this second pass runs after either branch, applying setTxShareContent's
        // rules to the same wxShare object and putting it again, so its assignments win where both
        // set a field.
        if(mIsShareLink) {
            setTxShareContent(SHARE_MEDIA.WEIXIN, shareItem, wxShare, txImageUrlTair, "s5", "s11t5", umImage);
        }

        //微信朋友圈分享
        ShareContent wxpShare = new ShareContent();
        setTxShareContent(SHARE_MEDIA.WEIXIN_CIRCLE, shareItem, wxpShare, txImageUrlTair, "s6", "s11t6", umImage);


        //微博分享
        ShareContent wbShare = new ShareContent();
        // Sina and Tencent Weibo get no mTargetUrl from setShareMedia; their link travels only
        // inside the text.
        setShareMedia(SHARE_MEDIA.SINA, wbShare, shareItem, wbTailImageUrlTair, "s1", "s11t1", umImage);

        //腾讯微博分享
        ShareContent txwbShare = new ShareContent();
        setShareMedia(SHARE_MEDIA.TENCENT, txwbShare, shareItem, wbTailImageUrlTair, "s2", "s11t2", umImage);


        //短信分享
        ShareContent smsShare = new ShareContent();
        if ( mIsShareLink ) {
            // Link mode joins content and the tagged target URL with no separator and attaches the
            // fallback image; token mode uses the tx URL after two spaces. The scm here comes from
            // mShareItem, the constructor item, not from the parameter.
            smsShare.mText = shareItem.getContent() + DetailUrlUtil.buildSCMUrl(shareItem.getTargetUrl(), mShareItem.getScm(), "s8");
            smsShare.mMedia = umImage;

        } else {
            smsShare.mText = shareItem.getContent() + "  " + DetailUrlUtil.buildSCMUrl(shareItem.getTxUrl(), mShareItem.getScm(), "s11t8");
        }

        shareMap.put(SHARE_MEDIA.SMS, smsShare);

        //邮件分享
        if (!StringUtils.isEmpty(shareItem.getTitle())) {
            ShareContent shareContnt = new ShareContent();
            shareContnt.mTitle = shareItem.getTitle();
            // Link mode rewrites the item image with defaultImageUrlTair, falling back to umImage;
            // token mode sets no image at all.
            if (mIsShareLink) {
                String imageUrl = shareItem.getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    //修改URL值
                    imageUrl = ImageUtil.getRewriteImageUrl(imageUrl, defaultImageUrlTair);
                    UMImage image = new UMImage(mContext, imageUrl);
                    shareContnt.mMedia = image;
                } else {
                    shareContnt.mMedia = umImage;
                }

                shareContnt.mText = shareItem.getContent() + DetailUrlUtil.buildSCMUrl(shareItem.getTargetUrl(), mShareItem.getScm(), "s7");

            } else {
                shareContnt.mText = shareItem.getContent() + DetailUrlUtil.buildSCMUrl(shareItem.getTxUrl(), mShareItem.getScm(), "s11t7");
            }

            shareMap.put(SHARE_MEDIA.EMAIL, shareContnt);

            //支付宝分享
            shareContnt = new ShareContent();
            shareContnt.mTitle = "好东西分享给你";

            if (mIsShareLink) {
                // For ALIPAY buildShareContent returns only the content, so in link mode the link
                // reaches Alipay solely through the mTargetUrl setShareMedia sets with scm "e1".
                setShareMedia(SHARE_MEDIA.ALIPAY, shareContnt, shareItem, wbTailImageUrlTair, "e1", "s11t9", umImage);
            } else {
                // Token mode builds the text here with a single space and puts it directly,
                // skipping setShareMedia and so setting no target URL.
                shareContnt.mText = shareItem.getContent() + " " + DetailUrlUtil.buildSCMUrl(shareItem.getTxUrl(), shareItem.getScm(), "s11t9");
                shareMap.put(SHARE_MEDIA.ALIPAY, shareContnt);
            }

        }

    }


    /**
     * Fills text, image and target URL for one platform and always puts it into shareMap. In link
     * mode the text is the content plus the defaultScm URL, set only when content is non-empty,
     * and the image comes from the item URL with tailUrl or else from icon; in token mode the text
     * carries the tokenScm URL and no image is set.
     */
    private void setShareMedia(SHARE_MEDIA shareType, ShareContent doContent, ShareItem shareItem, String tailUrl, String defaultScm, String tokenScm, UMImage icon) {

        if (mIsShareLink) {
            if (!StringUtils.isEmpty(shareItem.getContent())) {
                doContent.mText = buildShareContent(shareType, shareItem, defaultScm);
            }
            setUmImage(doContent, shareItem, tailUrl);

            //增加一个默认的分享图标
            if (doContent.mMedia == null && icon != null) {
                doContent.mMedia = icon;
            }
        } else {
            doContent.mText = buildShareContent(shareType, shareItem, tokenScm);
        }

        // Every platform except Sina and Tencent gets the tx URL tagged with defaultScm as target,
        // in token mode too.
        if (shareType != SHARE_MEDIA.SINA && shareType != SHARE_MEDIA.TENCENT) {
            doContent.mTargetUrl = DetailUrlUtil.buildSCMUrl(shareItem.getTxUrl(), shareItem.getScm(), defaultScm);
        }
        shareMap.put(shareType, doContent);
    }

    @NonNull
    private String buildShareContent(SHARE_MEDIA shareType, ShareItem shareItem, String tokenScm) {
        // Example: content "Nice" with scm code "s3" gives "Nice  " followed by buildSCMUrl(txUrl,
        // scm, "s3"); for ALIPAY the result is just "Nice".
        String shareContent = shareType == SHARE_MEDIA.ALIPAY?
                shareItem.getContent():shareItem.getContent() + "  " + DetailUrlUtil.buildSCMUrl(shareItem.getTxUrl(), shareItem.getScm(), tokenScm);
        return shareContent;
    }

    /**
     * 设置分享中的图片
     */
    private void setUmImage(ShareContent doContent, ShareItem shareItem, String tailUrl) {
        String imageUrl = shareItem.getImageUrl();
        // With no image URL mMedia is left as it was, which lets callers apply their fallback
        // image afterwards.
        if (!TextUtils.isEmpty(imageUrl)) {
            //修改URL值
            imageUrl = ImageUtil.getRewriteImageUrl(imageUrl, tailUrl);
            UMImage image = new UMImage(mContext, imageUrl);
            doContent.mMedia = image;
        }
    }


    /**
     * Tags both the tx and target URLs of the constructor item with scmId through buildSCMUrl.
     * When useTargetUrl is true and that item has a tx URL, the target becomes the tagged tx URL;
     * otherwise the tagged target URL stays. Tencent, QQ, QZone and both WeChat entries pass true;
     * Weibo, email, SMS and Alipay pass false.
     */
    private ShareUIItemDO buildSocialShareItem(int iconDrawableId, int shareMediaLabel, SHARE_MEDIA socialMedia, boolean useTargetUrl, String scmId) {
        ShareUIItemDO weiboItem = new ShareUIItemDO();
        weiboItem.shareIcon = iconDrawableId;
        weiboItem.shareName = MoonApplication.context.getResources().getString(shareMediaLabel);
        weiboItem.shareMedia = socialMedia;
        weiboItem.scmId = scmId;
        String scm = mShareItem.getScm() + scmId;

        weiboItem.setTxUrl(DetailUrlUtil.buildSCMUrl(mShareItem.getTxUrl(), mShareItem.getScm(), scmId));
        weiboItem.setTargetUrl(DetailUrlUtil.buildSCMUrl(mShareItem.getTargetUrl(), mShareItem.getScm(), scmId));
        if (useTargetUrl && !StringUtil.isEmpty(mShareItem.getTxUrl())) {
            weiboItem.setTargetUrl(weiboItem.getTxUrl());
        } else {
            weiboItem.setTargetUrl(weiboItem.getTargetUrl());
        }
        return weiboItem;
    }

    private ShareUIItemDO buildTencentShareItem() {
        return buildSocialShareItem(R.drawable.share_tenxunweibo, R.string.share_media_name_tencent, SHARE_MEDIA.TENCENT, true, "s2");
    }

    private ShareUIItemDO buildQQShareItem() {
        // The direct QQ entry is told the current mode, since its behaviour may differ between
        // link and token sharing.
        return mOpenQQDirect?mQQShareModule.buildQQDirectShareItem(mIsShareLink):buildSocialShareItem(R.drawable.share_qq, R.string.share_media_name_qq, SHARE_MEDIA.QQ, true, "s3");
    }

    private ShareUIItemDO buildWXShareItem() {
        // WeChat uses the direct entry only in token mode, whereas setShareContent takes its
        // direct path only in link mode.
        return mOpenWXDirect && !mIsShareLink ? mWXCodeModule.buildWXDirectShareItem() :
                buildSocialShareItem(R.drawable.share_weixin, R.string.share_media_name_weixin, SHARE_MEDIA.WEIXIN, true, "s5");
    }

    private ShareUIItemDO buildWXShareCircleItem() {
        return buildSocialShareItem(R.drawable.share_pengyouquan, R.string.share_media_name_weixincircle, SHARE_MEDIA.WEIXIN_CIRCLE, true, "s6");
    }

    private ShareUIItemDO buildQQZoneShareItem() {
        // QZone ignores the direct flags: token mode always takes mQQZoneShareShareModule's entry.
        return !mIsShareLink ? mQQZoneShareShareModule.buildQQZoneDirectShareItem() :
                buildSocialShareItem(R.drawable.share_qzone, R.string.share_media_name_qqzone, SHARE_MEDIA.QZONE, true, "s4");
    }

    private ShareUIItemDO buildWeiboShareItem() {
        return buildSocialShareItem(R.drawable.share_sinaweibo, R.string.share_media_name_weibo, SHARE_MEDIA.SINA, false, "s1");
    }

    private ShareUIItemDO buildEmailShareItem() {
        return buildSocialShareItem(R.drawable.share_email, R.string.share_media_name_email, SHARE_MEDIA.EMAIL, false, "s7");
    }

    private ShareUIItemDO buildSmsShareItem() {
        return buildSocialShareItem(R.drawable.share_duanxin, R.string.share_media_name_sms, SHARE_MEDIA.SMS, false, "s8");
    }

    private ShareUIItemDO buildAlipayShareItem() {
        return buildSocialShareItem(R.drawable.share_alipay,R.string.share_media_name_alipay,SHARE_MEDIA.ALIPAY,false,"e1");
    }

    /**
     * 按传入的平台名称顺序构建分享列表；传入null时返回全部平台
     *
     * @return List<ShareUIItemDO>
     */
    public List<ShareUIItemDO> buildShareItemListForCustom(List<String> customList) {
        List<ShareUIItemDO> customShareList = new ArrayList<ShareUIItemDO>();

        // A null list gives all eleven entries in this fixed order, including link copy and QR
        // code.
        if (customList == null) {
            customShareList.add(buildWeiboShareItem());
            customShareList.add(buildTencentShareItem());
            customShareList.add(buildQQShareItem());
            customShareList.add(buildQQZoneShareItem());
            customShareList.add(buildWXShareItem());
            customShareList.add(buildWXShareCircleItem());
            customShareList.add(buildEmailShareItem());
            customShareList.add(buildSmsShareItem());
            customShareList.add(buildAlipayShareItem());  // 支付宝分享
            customShareList.add(mLinkCopyShareModule.buildCopyLinkShareItem());
            customShareList.add(mQRCodeModule.buildQrCodeShareItem());
        } else {
            // Entries follow customList order; a name matching no resource is skipped and a
            // repeated name yields a repeated entry. Example: the WeChat name, then the QQ name,
            // then "foo" gives a WeChat entry followed by a QQ entry.
            for (String name : customList) {
                if (name.equals(MoonApplication.context.getString(R.string.share_media_name_weibo))) {
                    customShareList.add(buildWeiboShareItem());
                }
                if (name.equals(MoonApplication.context.getString(R.string.share_media_name_tencent))) {
                    customShareList.add(buildTencentShareItem());
                }
                if (name.equals(MoonApplication.context.getString(R.string.share_media_name_qq))) {
                    customShareList.add(buildQQShareItem());
                }
                if (name.equals(MoonApplication.context.getString(R.string.share_media_name_qqzone))) {
                    customShareList.add(buildQQZoneShareItem());
                }
                if (name.equals(MoonApplication.context.getString(R.string.share_media_name_weixin))) {
                    customShareList.add(buildWXShareItem());
                }
                if (name.equals(MoonApplication.context.getString(R.string.share_media_name_weixincircle))) {
                    customShareList.add(buildWXShareCircleItem());
                }
                if (name.equals(MoonApplication.context.getString(R.string.share_media_name_email))) {
                    customShareList.add(buildEmailShareItem());
                }
                if (name.equals(MoonApplication.context.getString(R.string.share_media_name_sms))) {
                    customShareList.add(buildSmsShareItem());
                }
                if (name.equals(MoonApplication.context.getString(R.string.copy_link))) {
                    customShareList.add(mLinkCopyShareModule.buildCopyLinkShareItem());
                }
                if (name.equals(MoonApplication.context.getString(R.string.qrcode))) {
                    customShareList.add(mQRCodeModule.buildQrCodeShareItem());
                }
                if (name.equals(MoonApplication.context.getString(R.string.share_media_name_alipay))) {
                    customShareList.add(buildAlipayShareItem());
                }
            }
        }

        return customShareList;
    }

    /**
     * 从Tms缓存中获取淘口令 分享的列表List
     * @return
     */
    public List<ShareUIItemDO> buildCommonShareItemListForTaoToken() {
        List<ShareUIItemDO> customShareList = null;

        // Without a configured tao_token list the fallback is six names: Weibo, Tencent Weibo,
        // WeChat, WeChat Moments, email and SMS, leaving out QQ, QZone, Alipay, link copy and QR
        // code.
        if(taoTokenShareArray != null && taoTokenShareArray.size() > 0) {
            customShareList = buildShareItemListForCustom(taoTokenShareArray);
        } else{
            int[] arrays = {R.string.share_media_name_weibo, R.string.share_media_name_tencent, R.string.share_media_name_weixin, R.string.share_media_name_weixincircle, R.string.share_media_name_email,
                    R.string.share_media_name_sms};
            List<String> customList = new ArrayList<String>();
            for (int i = 0; i < arrays.length; i++) {
                customList.add(MoonApplication.context.getString(arrays[i]));
            }

            customShareList = buildShareItemListForCustom(customList);
        }

        return customShareList;
    }

    /**
     * 从Tms缓存中获取 链接 分享的列表List
     *
     * 1. 如果Tms不下发配置，打开默认的列表
     * 2. 如果TMS下发配置，按配置中的平台名称（如 微信， 朋友圈，微博等等）构建列表
     * @return
     */
    public List<ShareUIItemDO> buildCommonShareItemListForLinkShare() {
        List<ShareUIItemDO> customShareList = null;

        // Without a configured link_share list, passing null yields the full eleven-entry default.
        if(linkShareArray != null && linkShareArray.size() > 0) {
            customShareList = buildShareItemListForCustom(linkShareArray);
        } else{
            customShareList = buildShareItemListForCustom(null);
        }

        return customShareList;
    }



    /**
     * Works like setShareMedia except that WeChat and Moments swap roles: content goes to mTitle
     * and the title to mText, while other platforms take content as text and title as title.
     */
    private void setTxShareContent(SHARE_MEDIA shareType, ShareItem shareItem, ShareContent doContent, String tailUrl, String defaultScm, String tokenScm, UMImage defaultImage) {

        if (mIsShareLink) {
            if (!StringUtils.isEmpty(shareItem.getContent())) {
                if(shareType == SHARE_MEDIA.WEIXIN || shareType == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    doContent.mTitle = shareItem.getContent();
                }else {
                    doContent.mText = shareItem.getContent();
                }
            }
        }else{
            doContent.mText = buildShareContent(shareType, shareItem, tokenScm);
        }

        // Runs in both modes, so for WeChat in token mode a non-empty title replaces the built
        // text in mText.
        if (!StringUtils.isEmpty(shareItem.getTitle())) {
            if(shareType == SHARE_MEDIA.WEIXIN || shareType == SHARE_MEDIA.WEIXIN_CIRCLE) {
                doContent.mText = shareItem.getTitle();
            } else {
                doContent.mTitle = shareItem.getTitle();
            }
        }

        if (mIsShareLink) {
            setUmImage(doContent, shareItem, tailUrl);

            // Whether the tx URL is used depends on mShareItem, but the URL itself is read from
            // the parameter shareItem and tagged with mShareItem's scm.
            if (!StringUtil.isEmpty(mShareItem.getTxUrl())) {
                doContent.mTargetUrl = DetailUrlUtil.buildSCMUrl(shareItem.getTxUrl(), mShareItem.getScm(), defaultScm);
            } else {
                doContent.mTargetUrl = DetailUrlUtil.buildSCMUrl(shareItem.getTargetUrl(), mShareItem.getScm(), defaultScm);
            }

            //增加一个默认的分享图标
            if (doContent.mMedia == null && defaultImage != null) {
                doContent.mMedia = defaultImage;
            }
        } else {
            // QQ in token mode only shows a toast and returns, so it is missing from shareMap
            // after setShareContent.
            if(shareType == SHARE_MEDIA.QQ) {
                ToastUtil.toast(mContext, "QQ不支持纯文本分享");
                return;
            }
        }
        shareMap.put(shareType, doContent);
    }




    public boolean ismIsShareLink() {
        return mIsShareLink;
    }

    public void setmIsShareLink(boolean mIsShareLink) {
        this.mIsShareLink = mIsShareLink;
    }


    /**
     * Returns the live map, not a copy; after setShareMap the next setShareContent clears and
     * refills the newly set map.
     */
    public Map<SHARE_MEDIA, ShareContent> getShareMap() {
        return shareMap;
    }

    public void setShareMap(Map<SHARE_MEDIA, ShareContent> shareMap) {
        this.shareMap = shareMap;
    }
}
