/*
 * Opens share panels and builds ShareItem objects from share URLs. The static mDefaultShareView
 * keeps the panel opened last: share dismisses it before creating and showing a new one, and
 * onDestory drops the reference without dismissing it.
 */
package com.telnenor.moon.ui.share;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.telnenor.moon.network.login.TaoBaoUrlFilter;
import com.telnenor.moon.utils.ImageUtil;

public class ShareUtils {
    private static final String TAG = ShareUtils.class.getSimpleName();

    /**
     * Because it is static, it outlives the activity passed to share unless onDestory clears it.
     */
    private static DefaultShareView mDefaultShareView;

    public static void share(Activity activity,ShareItem shareItem){
        if(mDefaultShareView!=null){
            mDefaultShareView.dismiss();
            mDefaultShareView = null;
        }
        mDefaultShareView = DefaultShareView.getSharePanel(activity,shareItem);
        mDefaultShareView.show(shareItem.getTaskId());
    }

    /**
     * Returns null unless TaoBaoUrlFilter.isHitShare accepts the URL and both targetUrl and title
     * are present; title feeds both content and title. For ?targetUrl=a&title=b&hideTaoToken=true
     * the item gets hideTaoToken true and no taoToken, while any other hideTaoToken value copies
     * taoTokenContent into taoToken.
     */
    public static ShareItem parserShareItemFromUrl(String url) {
        ShareItem shareItem = null;
        boolean isHitShare = TaoBaoUrlFilter.isHitShare(url);
        if (isHitShare) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String targetUrl = uri.getQueryParameter("targetUrl");
                String qrCode = uri.getQueryParameter("qrCode");
                String imageUrl = uri.getQueryParameter("imageUrl");
                if(!TextUtils.isEmpty(imageUrl)){
                    // A non-empty image URL goes through ImageUtil.getRewriteImageUrl with an
                    // empty second argument before it is stored.
                    imageUrl = ImageUtil.getRewriteImageUrl(imageUrl,"");
                }
                String content = uri.getQueryParameter("title");
                String title = uri.getQueryParameter("title");
                String txUrl = uri.getQueryParameter("txUrl");
                String taoTokenContent = uri.getQueryParameter("taoTokenContent");
                String taoTokenPre = uri.getQueryParameter("taoTokenPre");
                String scm = uri.getQueryParameter("scm");
                String hideToken = uri.getQueryParameter("hideTaoToken");
                String type = uri.getQueryParameter("type");
                if (targetUrl != null && content != null) {
                    shareItem = new ShareItem();
                    shareItem.setTargetUrl(targetUrl);
                    shareItem.setQrCode(qrCode);
                    shareItem.setImageUrl(imageUrl);
                    shareItem.setContent(content);
                    shareItem.setTitle(title);
                    shareItem.setTxUrl(txUrl);
                    shareItem.setType(type);
                    if("true".equals(hideToken)){
                        shareItem.setHideTaoToken(true);
                    }else{
                        shareItem.setTaoToken(taoTokenContent);
                    }
                    if(!TextUtils.isEmpty(taoTokenPre)){
                        shareItem.setTaoTokenPre(taoTokenPre);
                    }
                    shareItem.setScm(scm);
                }
            }
        }
        return shareItem;
    }

    public static void onDestory(){
        mDefaultShareView = null;
    }
}
