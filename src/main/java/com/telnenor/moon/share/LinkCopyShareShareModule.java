/*
 * Builds the copy-link menu item. On either click path it builds a tracked URL from the share
 * item's target URL and scm with the "s9" tag, copies that URL to the clipboard and shows a toast.
 * If the URL is empty, it reports an empty link instead. The two IClickCJZ branches differ only in
 * their track labels.
 */
package com.telnenor.moon.share;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.PopupWindow;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.model.ShareUIItemDO;
import com.telnenor.moon.ui.share.DefaultShareView;
import com.telnenor.moon.ui.share.ShareItem;
import com.telnenor.moon.utils.ToastUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import org.apache.commons.lang3.StringUtils;

/**
 * 复制链接
 */

public class LinkCopyShareShareModule extends CommonShareModule {

    public LinkCopyShareShareModule(long taskId, ShareItem shareItem, DefaultShareView defaultShareView,
                                    PopupWindow menu, Context context) {
        super(taskId, shareItem, defaultShareView, menu, context);
    }

    /**
     * The item gets a null media, the share_copy icon and the s9 scm type; its name comes from the
     * application context's resources.
     */
    public ShareUIItemDO buildCopyLinkShareItem() {
        return buildShareItem(R.drawable.share_copy, null, MoonApplication.context.getResources().getString(R.string.copy_link)
                , "s9", new IClickCJZ() {
                    @Override
                    public void clickCJZ() {
                        String shareString = DetailUrlUtil.buildSCMUrl(mShareItem.getTargetUrl(), mShareItem.getScm(), "s9");
                        // A null or empty result from buildSCMUrl skips the clipboard and shows
                        // the link_empty toast instead.
                        if (!StringUtils.isEmpty(shareString)) {
                            copyLinkClickEvent(shareString);
                            addUserTrackClick("超级赚分享成功");
                        } else {
                            addUserTrackClick("超级赚分享失败");
                            ToastUtil.toast(mContext, R.string.link_empty);
                        }
                    }

                    @Override
                    public void clickNotCJZ() {
                        String shareString = DetailUrlUtil.buildSCMUrl(mShareItem.getTargetUrl(), mShareItem.getScm(), "s9");
                        if (!StringUtils.isEmpty(shareString)) {
                            copyLinkClickEvent(shareString);
                            addUserTrackClick("非超级赚分享成功");
                        } else {
                            addUserTrackClick("非超级赚分享失败");
                            ToastUtil.toast(mContext, R.string.link_empty);
                        }
                    }
                });
    }

    /**
     * Logs the click with the URL as its argument, writes the text to the system clipboard and
     * then shows the link_copyed toast.
     */
    private void copyLinkClickEvent(String shareString) {
        TBS.Adv.ctrlClicked(CT.Button, "Share_copyLink", "url:" + shareString);
        // The clipboard service comes from the application context rather than mContext, so this
        // step does not use the menu's context.
        ClipboardManager clipboard = (ClipboardManager) MoonApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(shareString);
        ToastUtil.toast(mContext, R.string.link_copyed);
    }
}
