/*
 * Drives the share title bar above a web view. diplaySharePanel unwraps an event whose data is an
 * inner event and takes the inner event's payload, which can be an auction, a shop, an activity or
 * a ChaojizhuanDO. It records that payload as the only current target on the shared
 * DetailWrapperDO by clearing the other three, and it sets the tip text. For a taobaoke auction it
 * also shows the commission, formatted by getPriceSS. The bar then slides in from the right edge
 * over one second, or slides out and is hidden. isAnimiationShowing and mHideAnimator keep
 * overlapping slide-ins and slide-outs from interfering.
 */
package com.telnenor.moon.detail.module;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.taffy.bus.event.Event;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.detail.data.model.ActivityDO;
import com.telnenor.moon.detail.data.model.AuctionDO;
import com.telnenor.moon.detail.data.model.ChaojizhuanDO;
import com.telnenor.moon.detail.data.model.ShopDO;
import com.telnenor.moon.globalconfig.ScreenConfig;
import com.telnenor.moon.ui.ShareWebViewActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ShareDisplayModule {
    /**
     * Owned by the caller; this class overwrites its four target fields so at most the one just
     * chosen stays set.
     */
    private ShareWebViewActivity.DetailWrapperDO mDetailWrapperDO = null;
    private LinearLayout mWebviewTitleLayout = null;
    private TextView mPubView=null;
    private TextView mWebviewTitleLayoutPubPre = null;
    private IInitWebview miInitWebview=null;
    /**
     * True from the start to the end of a slide-in, and used to stop a second slide-in from
     * starting meanwhile.
     */
    private boolean isAnimiationShowing = false;
    /**
     * The running slide-out, if any. It is cleared when a slide-in cancels it or when it finishes.
     */
    private ObjectAnimator mHideAnimator = null;
    
    public  ShareDisplayModule(LinearLayout webviewTitleLayout, TextView webview_title_layout_pub_pre,TextView pubView,ShareWebViewActivity.DetailWrapperDO detailWrapperDO,IInitWebview initWebview){
        mWebviewTitleLayout = webviewTitleLayout;
        mPubView = pubView;
        mDetailWrapperDO = detailWrapperDO;
        miInitWebview=initWebview;
        mWebviewTitleLayoutPubPre = webview_title_layout_pub_pre;
    }
    
    public interface IInitWebview {
        public void initWebview();
    }
    
    public void diplaySharePanel(Event newEvent) {
        // The outer event's data must itself be an Event, or the cast throws. The payload checked
        // below is the inner event's data.
        Event orignalEvent = (Event) newEvent.getData();
        boolean isTK = false;
        boolean isShowTitle = false;
        SpannableString commFeeSS = null;
        String pubPreString = "";
        // The previous tip text is captured before the branches replace it. A hidden bar counts as
        // empty text, so the next fee tip slides in.
        if (mWebviewTitleLayout.getVisibility() == View.VISIBLE) {
            pubPreString = mWebviewTitleLayoutPubPre.getText().toString();
        }
        if (orignalEvent.getData() != null && orignalEvent.getData() instanceof AuctionDO) {
            AuctionDO auction = (AuctionDO) orignalEvent.getData();
            mDetailWrapperDO.mAuctionDO = auction;
            mDetailWrapperDO.mActivityDO = null;
            mDetailWrapperDO.mShopDO = null;
            mDetailWrapperDO.mChaojizhuanDO = null;
            // A non-taobaoke auction is still recorded as the target, but the bar is not shown, so
            // it slides out.
            if(auction != null && auction.istk){
                isTK = true;
                isShowTitle = true;
                String yuanStr = "￥";
                // For example, a commission of 12.5 gives "￥12.5", and getPriceSS styles that
                // text.
                String fanliStr = yuanStr+auction.tkCommFee;
                commFeeSS = getPriceSS(yuanStr, fanliStr);
            }
            mWebviewTitleLayoutPubPre.setText(R.string.detail_share_fee_auction_tips);
        }else if (orignalEvent.getData() != null && orignalEvent.getData() instanceof ShopDO) {
            ShopDO shop = (ShopDO) orignalEvent.getData();
            // A non-taobaoke shop leaves the previous target in place and hides the bar.
            if(shop != null && shop.istk){
                isShowTitle = true;
                mDetailWrapperDO.mShopDO = shop;
                mDetailWrapperDO.mAuctionDO = null;
                mDetailWrapperDO.mActivityDO = null;
                mDetailWrapperDO.mChaojizhuanDO = null;
            }
            mWebviewTitleLayoutPubPre.setText(R.string.detail_share_fee_tips);
        }else if (orignalEvent.getData() != null && orignalEvent.getData() instanceof ActivityDO) {
            ActivityDO activityDO = (ActivityDO) orignalEvent.getData();
            if(activityDO != null){
                mDetailWrapperDO.mActivityDO = activityDO;
                mDetailWrapperDO.mChaojizhuanDO = null;
                mDetailWrapperDO.mAuctionDO = null;
                mDetailWrapperDO.mShopDO = null;
            }
            // The instanceof test guarantees a non-null payload, so an activity always sets the
            // target and shows the bar.
            if (mDetailWrapperDO.mActivityDO != null) {
                isShowTitle = true;
                mWebviewTitleLayoutPubPre.setText(R.string.detail_share_fee_tips);
            }
        }else if (orignalEvent.getData() != null && orignalEvent.getData() instanceof ChaojizhuanDO) {
            ChaojizhuanDO chaojizhuanDO = (ChaojizhuanDO) orignalEvent.getData();
            if(chaojizhuanDO != null){
                mDetailWrapperDO.mActivityDO = null;
                mDetailWrapperDO.mChaojizhuanDO = chaojizhuanDO;
                mDetailWrapperDO.mAuctionDO = null;
                mDetailWrapperDO.mShopDO = null;
            }
            if (mDetailWrapperDO.mChaojizhuanDO != null) {
                isShowTitle = true;
                mWebviewTitleLayoutPubPre.setText(R.string.detail_share_fee_auction_tips);
            }
        }
        
        if(isShowTitle){
            // Setting the field to null before cancelling keeps the hide listener's end callback
            // from setting the bar to GONE. Translation then returns to 0 so the bar is back in
            // place.
            if(mHideAnimator != null){
                ObjectAnimator hideAnimator = mHideAnimator;
                mHideAnimator = null;
                hideAnimator.cancel();
                ViewHelper.setTranslationX(mWebviewTitleLayout, 0f);
            }
            // Only the taobaoke auction branch builds commFeeSS, so shops, activities and
            // ChaojizhuanDO hide the price view.
            if(commFeeSS != null){
                mPubView.setVisibility(View.VISIBLE);
                mPubView.setText(commFeeSS);
            }else{
                mPubView.setVisibility(View.GONE);
            }
            
            // slide the title in unless it was already showing one of the fee tips (auction fees always slide in)
            if(isTK 
                    || !MoonApplication.context.getString(R.string.detail_share_fee_tips).equals(pubPreString)
                    && !MoonApplication.context.getString(R.string.detail_share_fee_auction_tips).equals(pubPreString)){
                
                // A slide-in already running is not restarted. The bar is made visible after
                // start, so it first appears at the right edge.
                if(!isAnimiationShowing){
                    // Moves translationX from the screen width, which is just off the right edge,
                    // to 0 over 1000 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mWebviewTitleLayout, "TranslationX", ScreenConfig.screenWidth, 0f).setDuration(1000);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            isAnimiationShowing = true;
                        }
                        
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            
                        }
                        
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isAnimiationShowing = false;
                        }
                        
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            
                        }
                    });
                    animator.start();
                    mWebviewTitleLayout.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // Slides the bar out only if it is visible. A new hide replaces mHideAnimator, so only
            // the latest hide sets the bar to GONE.
            if(mWebviewTitleLayout.getVisibility() == View.VISIBLE){
                ObjectAnimator animator = ObjectAnimator.ofFloat(mWebviewTitleLayout, "TranslationX", 0f,ScreenConfig.screenWidth).setDuration(1000);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        
                    }
                    
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A hide animator that was cancelled or replaced no longer matches the
                        // field, so its end callback leaves visibility alone.
                        if(mHideAnimator == animation){
                            mHideAnimator = null;
                            mWebviewTitleLayout.setVisibility(View.GONE);
                        }
                    }
                    
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        
                    }
                });
                mHideAnimator = animator;
                animator.start();
            }
        }
        
    }
    
    // currency sign and decimals at 12dp, integer part at 16dp, everything after the sign bold
    private SpannableString getPriceSS(String yuanStr,String fanliStr){
        SpannableString ss = new SpannableString(fanliStr);
        // The integer part runs up to the first '.'. For "￥12.5", preStr is "￥12", so the sizes
        // are 12 on [0,1), 16 on [1,3) and 12 on [3,5), and bold covers [1,5). With no '.', the
        // last size span is empty.
        String preStr = fanliStr.split("\\.")[0];
        // Multiplying by screenDensity turns dp into pixels, and the int cast drops the fraction.
        ss.setSpan(new AbsoluteSizeSpan((int) (12 * ScreenConfig.screenDensity)), 0, yuanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan((int) (16 * ScreenConfig.screenDensity)), yuanStr.length(), preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan((int) (12 * ScreenConfig.screenDensity)), preStr.length(), fanliStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), yuanStr.length(), fanliStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
