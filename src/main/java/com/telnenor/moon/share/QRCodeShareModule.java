/*
 * Builds the QR-code entry of the share panel and, when it is tapped, opens an image-sharing
 * screen that shows a QR code for the item's link. The click handlers pick the link, tag it
 * through DetailUrlUtil.buildSCMUrl, log the click, then hand off to openShareImageActivity. That
 * method URL-encodes the link, embeds it in a QR image request URL and starts ImageShareActivity
 * with that URL and the item's type, title and image.
 */
package com.telnenor.moon.share;

import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.model.ShareUIItemDO;
import com.telnenor.moon.ui.ImageShareActivity;
import com.telnenor.moon.ui.share.DefaultShareView;
import com.telnenor.moon.ui.share.ShareItem;
import com.taobao.login4android.Login;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class QRCodeShareModule extends CommonShareModule {
    /**
     * Appended last, after the content parameter, so these two parameters always close the QR
     * request query.
     */
    public static final String QRCODE_TAIL = "&h=200&w=200";

    public QRCodeShareModule(long originType, ShareItem shareItem, DefaultShareView DS, PopupWindow popupWindow, Context context) {
        super(originType ,shareItem, DS, popupWindow, context);
    }

    public ShareUIItemDO buildQrCodeShareItem(){
        // Both callbacks lead to the same screen; CommonShareModule decides which one runs.
        return buildShareItem(R.drawable.share_qrcode,null, MoonApplication.context.getResources().getString(R.string.qrcode), "s10",new IClickCJZ() {
            @Override
            public void clickCJZ() {
                qrCodeClickCJZ();
            }

            @Override
            public void clickNotCJZ() {
                qrCodeClick();
            }
        });

    }

    private void qrCodeClickCJZ() {
        ShareUTHelper.addUserTrackClick(mDefaultShareView, "超级赚分享成功");
        // A non-empty txUrl wins over targetUrl, and only that path sends the TBS click event.
        if(!StringUtils.isEmpty(mShareItem.getTxUrl())) {
            TBS.Adv.ctrlClicked(CT.Button, "Share_qrCode", "url:"+mShareItem.getTxUrl());
            openShareImageActivity(mShareItem.getType(), DetailUrlUtil.buildSCMUrl(mShareItem.getTxUrl(), mShareItem.getScm(), "s10"), mShareItem.getImageUrl(),mShareItem.getTitle());
        }else {
            openShareImageActivity(mShareItem.getType(), DetailUrlUtil.buildSCMUrl(mShareItem.getTargetUrl(), mShareItem.getScm(), "s10"), mShareItem.getImageUrl(),mShareItem.getTitle());
        }
    }

    /**
     * Identical to qrCodeClickCJZ, so both must be kept in step when either changes.
     */
    private void qrCodeClick() {
        ShareUTHelper.addUserTrackClick(mDefaultShareView, "超级赚分享成功");
        if(!StringUtils.isEmpty(mShareItem.getTxUrl())) {
            TBS.Adv.ctrlClicked(CT.Button, "Share_qrCode", "url:"+mShareItem.getTxUrl());
            openShareImageActivity(mShareItem.getType(), DetailUrlUtil.buildSCMUrl(mShareItem.getTxUrl(), mShareItem.getScm(), "s10"), mShareItem.getImageUrl(),mShareItem.getTitle());
        }else {
            openShareImageActivity(mShareItem.getType(), DetailUrlUtil.buildSCMUrl(mShareItem.getTargetUrl(), mShareItem.getScm(), "s10"), mShareItem.getImageUrl(), mShareItem.getTitle());
        }
    }

    private void openShareImageActivity(String mType, String qrCodeUrl, String imgUrl, String title) {
        Intent i = new Intent(mContext, ImageShareActivity.class);
        String urlEncode = qrCodeUrl;
        // Encoding keeps the link's own & and = from splitting the outer query; if it fails, the
        // raw link is used.
        try {
            urlEncode = URLEncoder.encode(qrCodeUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For example, a tagged link "x?a=1" gives content "x%3Fa%3D1", placed between the user id
        // and QRCODE_TAIL.
        String mQrCodeUrl = MoonApplication.BAR_CODE_PRE + Login.getUserId() +"&content=" + urlEncode + QRCODE_TAIL;
        i.putExtra("image_share_type", mType);
        i.putExtra("image_share_title", title);
        i.putExtra("image_share_qrcode_url", mQrCodeUrl);
        i.putExtra("image_share_img_url", imgUrl);
        mContext.startActivity(i);
    }
}
