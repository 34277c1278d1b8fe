/*
 * Shared base for the share-menu modules. It holds the task id, share item, view, popup menu and
 * context that a subclass passes in, and turns an icon, media and name into a ShareUIItemDO whose
 * click listener branches on the task id. With a positive task id, the click goes through the
 * ShareItem's completion listener and hands clickCJZ to the item's share callback. Otherwise it
 * dismisses the menu and calls clickNotCJZ at once. Subclasses supply the IClickCJZ and may call
 * showCJZShareFinishTips, which shows one reused dialog two seconds later.
 */
package com.telnenor.moon.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.telnenor.moon.model.ShareUIItemDO;
import com.telnenor.moon.ui.share.DefaultShareView;
import com.telnenor.moon.ui.share.ShareItem;
import com.telnenor.union.app.personalCenter.setting.SafeAlertDailogBuilder;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CommonShareModule {

    /**
     * A value above zero selects the task branch in every listener built by buildShareItem; zero
     * or a negative value takes the plain branch.
     */
    protected long mTaskId = 0;
    protected ShareItem mShareItem;
    protected DefaultShareView mDefaultShareView;
    protected PopupWindow mMenu;
    protected Context mContext;
    /**
     * Created on the first delayed tip and reused afterwards, so its title, button and message are
     * set only once per module.
     */
    private SafeAlertDailogBuilder safeAlertDailogBuilder = null;

    protected CommonShareModule(long taskId, ShareItem shareItem, DefaultShareView defaultShareView, PopupWindow menu
            , Context context) {
        mTaskId = taskId;
        mShareItem = shareItem;
        mDefaultShareView = defaultShareView;
        mMenu = menu;
        mContext = context;
    }

    /**
     * scmType is stored as the item's scmId, and shareMedia may be null, as every subclass here
     * passes. The listener captures iClickCJZ and shareName for use at click time.
     */
    protected ShareUIItemDO buildShareItem(int shareIcon, final SHARE_MEDIA shareMedia, final String shareName,
                                           String scmType, final IClickCJZ iClickCJZ) {
        ShareUIItemDO shareUIItemDO = new ShareUIItemDO();
        shareUIItemDO.shareIcon = shareIcon;
        shareUIItemDO.shareMedia = shareMedia;
        shareUIItemDO.scmId = scmType;
        shareUIItemDO.shareName = shareName;
        shareUIItemDO.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 超级赚分享结果回调
                if (mTaskId > 0) {
                    // In the task branch, the menu is dismissed and the callback is set only when
                    // the ShareItem has a completion listener; without one, only the two track
                    // events below fire.
                    if (mShareItem.getShareCompleteListener() != null) {
                        mMenu.dismiss();
                        // shareFinished runs before the callback on the next line is registered,
                        // so clickCJZ is not called from here; it runs only when the ShareItem
                        // later invokes that callback.
                        mShareItem.getShareCompleteListener().shareFinished();
                        mShareItem.setCallBackListnner(new ShareItem.ShareCallBackListnner() {
                            @Override
                            public void shareFinished() {
                                iClickCJZ.clickCJZ();
                            }
                        });
                    }
                    // Each label appends a suffix to shareName, so every media name gets its own
                    // event label.
                    ShareUTHelper.addUserTrackClick(mDefaultShareView, shareName + " - 超级赚");
                    ShareUTHelper.addUserTrackClick(mDefaultShareView, "超级赚被点击");
                } else {
                    ShareUTHelper.addUserTrackClick(mDefaultShareView, shareName + " - 非超级赚");
                    ShareUTHelper.addUserTrackClick(mDefaultShareView, "非超级赚被点击");
                    // The plain branch closes the popup before handing control to clickNotCJZ, so
                    // the subclass action runs with the menu already gone.
                    mMenu.dismiss();
                    iClickCJZ.clickNotCJZ();
                }
            }
        };
        return shareUIItemDO;
    }

    protected void addUserTrackClick(String value) {
        ShareUTHelper.addUserTrackClick(mDefaultShareView, value);
    }

    protected void showCJZShareFinishTips() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread; the tip appears 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showCJZShareFinishTipsLater();
            }
        }, 2000);
    }

    private void showCJZShareFinishTipsLater() {
        if (null == safeAlertDailogBuilder) {
            // The cast requires mContext to be an Activity; any other Context throws
            // ClassCastException here.
            safeAlertDailogBuilder = new SafeAlertDailogBuilder((Activity) mContext);
            safeAlertDailogBuilder.setTitle("继续分享，赚取积分");
            // The listener body is empty, so this button adds no behaviour of its own.
            safeAlertDailogBuilder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            safeAlertDailogBuilder.setMessage("您可继续分享该任务，同一任务多次分享数据可累加，进而提升您的收益");
        }
        safeAlertDailogBuilder.show();
    }
}
