/*
 * Issues the network requests for the campaign feature. The list, pre-publish, commit-publish and
 * single-campaign calls go through the SpiceManager given to the constructor: each wraps its
 * arguments in a request object and passes the caller's RequestListener through, so results arrive
 * only by callback. A static variant sends the signed-in list through the Mtop gateway instead.
 * showShareCallBack builds and shows a confirm dialog for a share-result code and keeps it in the
 * dialog field.
 */
package com.telnenor.moon.homepage.chaojizhuan.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.homepage.chaojizhuan.data.request.ChaojizhuanCampaignRequest;
import com.telnenor.moon.homepage.chaojizhuan.data.request.ChaojizhuanCommitPublishRequest;
import com.telnenor.moon.homepage.chaojizhuan.data.request.ChaojizhuanListNotLoginRequest;
import com.telnenor.moon.homepage.chaojizhuan.data.request.ChaojizhuanListRequest;
import com.telnenor.moon.homepage.chaojizhuan.data.request.ChaojizhuanPrePublishRequest;
import com.telnenor.moon.homepage.chaojizhuan.data.request.MtopEarnedCampaignsRequest;
import com.telnenor.moon.ui.share.ShareItem;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.request.listener.RequestListener;
import com.taobao.statistic.TBS;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.intf.Mtop;

/**
 * data模块，通过网络请求得到数据
 *
 */
public class ChaojizhuanModule {

    /**
     * Every instance request method calls this without a null check, so the constructor must be
     * given a manager.
     */
    private SpiceManager mSpiceManager = null;


    public ChaojizhuanModule(SpiceManager spiceManager) {
        this.mSpiceManager = spiceManager;
    }

    public void getChaojizhuanList(boolean isLogin, int start, int count, RequestListener listener) {

        // isLogin picks between the two list request types; start and count pass through
        // unchanged.
        if (isLogin) {
            ChaojizhuanListRequest chaojizhuanListRequest = new ChaojizhuanListRequest(start, count);
            mSpiceManager.execute(chaojizhuanListRequest, listener);

        } else {
            ChaojizhuanListNotLoginRequest chaojizhuanListRequest = new ChaojizhuanListNotLoginRequest(start, count);
            mSpiceManager.execute(chaojizhuanListRequest, listener);
        }
    }

    /**
     * The signed-in list as an async gateway call: start is sent as the page and count as the page
     * size; the listener gets the finished event on the gateway's thread.
     */
    public static void getChaojizhuanListForLogin(int start, int count, MtopCallback.MtopFinishListener mtopFinishListener) {
        MtopEarnedCampaignsRequest request = new MtopEarnedCampaignsRequest();
        request.setPage(start);
        request.setPageSize(count);
        Mtop.instance(null).build(request, MoonApplication.getTTID())
                .addListener(mtopFinishListener).asyncRequest();
    }


    /**
     * Starts sharing with a pre-publish request built from the campaign id and scm.
     */
    public void startToShare(long id, String scm, RequestListener listener) {
        ChaojizhuanPrePublishRequest prePublishRequest = new ChaojizhuanPrePublishRequest(id, scm);
        mSpiceManager.execute(prePublishRequest, listener);
    }


    /**
     * Sends the commit-publish request carrying the campaign id and the forEarned value.
     */
    public void startToCommitPublish(long id, long forEarned, RequestListener listener) {
        ChaojizhuanCommitPublishRequest prePublishRequest = new ChaojizhuanCommitPublishRequest(id, forEarned);
        mSpiceManager.execute(prePublishRequest, listener);
    }

    public void getSingleTaskInfo(long id, RequestListener listener) {
        ChaojizhuanCampaignRequest campaignRequest = new ChaojizhuanCampaignRequest(id);
        mSpiceManager.execute(campaignRequest, listener);
    }

    /**
     * Holds the last dialog shown; each call replaces it without dismissing the earlier one.
     */
    Dialog dialog = null;

    public void showShareCallBack(Activity context, int paramValue, String price,
            final ShareItem.ShareCallBackListnner listnner) {

        String tips = "";

        // Codes 3, 4 and 5 each pick a title; any other code leaves the title empty, but the same
        // message and buttons still show.
        switch (paramValue) {
            case 3:
                tips = "该任务已被抢光";
                break;
            case 4:
                tips = "今日「分享赚」机会已用完";
                break;
            case 5:
                tips = "该任务已结束";
                break;
        }

        String tipContent = "您可以继续分享，若有人通过您的分享购买了商品可以赚商品提成哦～";
        TBS.Page.buttonClicked("分享遇到零界点啦");
        // Only the positive button calls listnner.shareFinished(); the negative button just
        // records its click, so the caller gets no callback when the user cancels.
        dialog = new AlertDialog.Builder(context).setTitle(tips).setMessage(tipContent)
                .setPositiveButton("继续分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TBS.Page.buttonClicked("继续分享");
                        listnner.shareFinished();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TBS.Page.buttonClicked("取消分享");
                    }
                }).show();

    }

    public interface testLin{
        void dd();
    }
}
