/*
 * Builds the QQ menu item and sends text plus a tracked link straight to the QQ app through an
 * explicit ACTION_SEND intent. When mIsShareLink is set, the link is the target URL tagged "s3".
 * Otherwise it is the tx URL, or the target URL if the tx URL is empty, tagged "s11t3". Both click
 * paths share this choice and differ in their track labels and in whether the delayed finish tip
 * is shown. A missing QQ app or a failed launch ends in a toast.
 */
package com.telnenor.moon.share;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.model.ShareUIItemDO;
import com.telnenor.moon.ui.share.DefaultShareView;
import com.telnenor.moon.ui.share.ShareItem;
import com.telnenor.moon.utils.ToastUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 分享到qq
 */

public class QQShareShareModule extends CommonShareModule {

    /**
     * Set by each buildQQDirectShareItem call and read at click time, so the most recent build
     * decides which URL every item from this module shares.
     */
    private boolean mIsShareLink = false;
    /**
     * Its trimmed text comes before the link in the shared message.
     */
    private EditText mEditText;

    public QQShareShareModule(long taskId, ShareItem shareItem, DefaultShareView defaultShareView, PopupWindow menu
            , Context context, EditText editText) {
        super(taskId, shareItem, defaultShareView, menu, context);
        mEditText = editText;
    }

    public ShareUIItemDO buildQQDirectShareItem(boolean isShareLink) {

        mIsShareLink = isShareLink;
        return buildShareItem(R.drawable.share_qq, null, MoonApplication.context.getResources().getString(R.string.share_media_name_qq)
                , "s3", new IClickCJZ() {
                    @Override
                    public void clickCJZ() {
                        qqShare();
                    }

                    @Override
                    public void clickNotCJZ() {
                        qqShareNotCJZ();
                    }
                });

    }

    /**
     * Builds the message as the trimmed EditText text, three spaces and the link; for example,
     * text "hi " and link "u" give "hi   u". The finish tip is scheduled only after startActivity
     * returns without throwing.
     */
    private void shareQQDirect(String link, boolean needShowShareFinishTips) {
        final String QQ_PKG = "com.tencent.mobileqq";
        final String QQ_CLASS = "com.tencent.mobileqq.activity.JumpActivity";
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(QQ_PKG, QQ_CLASS));
            String text_to_share = mEditText.getText().toString().trim() + "   " + link;
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text_to_share);
            intent.setType("text/*");
            mContext.startActivity(intent);
            if (needShowShareFinishTips) {
                showCJZShareFinishTips();
            }
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException is caught before the general Exception because it is a
            // subclass of it; it is thrown when no activity matches the explicit component.
            ToastUtil.toast(mContext, "您还没有安装手机QQ，请安装后重试");
        } catch (Exception e) {
            ToastUtil.toast(mContext, "尝试打开手机QQ失败，请重试");
        }
    }

    private void qqShare() {
        String shareUrl;
        // The s3 URL is kept only when mIsShareLink is true; otherwise the block below overwrites
        // it.
        shareUrl = DetailUrlUtil.buildSCMUrl(mShareItem.getTargetUrl(), mShareItem.getScm(), "s3");
        if (!mIsShareLink) {
            // An empty tx URL falls back to the target URL; both are tagged s11t3.
            if (!TextUtils.isEmpty(mShareItem.getTxUrl())) {
                shareUrl = DetailUrlUtil.buildSCMUrl(mShareItem.getTxUrl(), mShareItem.getScm(), "s11t3");
            } else {
                shareUrl = DetailUrlUtil.buildSCMUrl(mShareItem.getTargetUrl(), mShareItem.getScm(), "s11t3");
            }
        }
        if (!StringUtils.isEmpty(shareUrl)) {
            // Passing true schedules the finish tip after a successful launch.
            shareQQDirect(shareUrl, true);
            ShareUTHelper.addUserTrackClick(mDefaultShareView, "超级赚分享成功");
        } else {
            ShareUTHelper.addUserTrackClick(mDefaultShareView, "超级赚分享失败");
            ToastUtil.toast(mContext, R.string.link_empty);
        }
    }

    private void qqShareNotCJZ() {
        String shareUrl;
        shareUrl = DetailUrlUtil.buildSCMUrl(mShareItem.getTargetUrl(), mShareItem.getScm(), "s3");
        if (!mIsShareLink) {
            if (!TextUtils.isEmpty(mShareItem.getTxUrl())) {
                shareUrl = DetailUrlUtil.buildSCMUrl(mShareItem.getTxUrl(), mShareItem.getScm(), "s11t3");
            } else {
                shareUrl = DetailUrlUtil.buildSCMUrl(mShareItem.getTargetUrl(), mShareItem.getScm(), "s11t3");
            }
        }
        if (!StringUtils.isEmpty(shareUrl)) {
            // Uses the same URL choice as qqShare, but passes false, so no finish tip is
            // scheduled.
            shareQQDirect(shareUrl, false);
            ShareUTHelper.addUserTrackClick(mDefaultShareView, "非超级赚分享成功");
        } else {
            ShareUTHelper.addUserTrackClick(mDefaultShareView, "非超级赚分享失败");
            ToastUtil.toast(mContext, R.string.link_empty);
        }
    }
}
