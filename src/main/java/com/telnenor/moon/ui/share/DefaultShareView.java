/*
 * Builds and drives a full-screen popup share panel. The constructor inflates the layout and wraps
 * it in a PopupWindow. It then creates one module per share target and hands them to a
 * ShareModule, which supplies the channel list shown in a four-column grid. show(taskId) seeds the
 * edit box and the item content, wires grid clicks and displays the popup, so it must run after
 * construction and before any click can work. Two tabs switch between link mode and token mode,
 * swapping the edit text, the channel list and what the copy button puts on the clipboard. When
 * the task id is positive, sharing or copying waits behind a callback registered on the ShareItem,
 * after the item's completion listener is notified first.
 */
package com.telnenor.moon.ui.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import androidx.viewpager.widget.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.adapter.ShareAdpapter;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.model.ShareUIItemDO;
import com.telnenor.moon.share.LinkCopyShareShareModule;
import com.telnenor.moon.share.QQShareShareModule;
import com.telnenor.moon.share.QQZoneShareShareModule;
import com.telnenor.moon.share.QRCodeShareModule;
import com.telnenor.moon.share.ShareModule;
import com.telnenor.moon.share.ShareUTHelper;
import com.telnenor.moon.share.WXShareModule;
import com.telnenor.union.app.personalCenter.setting.SafeAlertDailogBuilder;
import com.telnenor.moon.utils.ToastUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

/**
 * 分享面板，支持链接分享和淘口令分享。
 * taskId > 0 时为超级赚分享，先回调分享完成监听，再拉起分享。
 */
public class DefaultShareView {
	/**
	 * Baseline text captured in show(). needResetShareContent compares the trimmed edit text
	 * against it, and nothing updates it until the next show().
	 */
	private String shareContent = "";
	private View mMenuContentRootView;
	private PopupWindow mMenu;// 整个分享界面
	private RelativeLayout mMenuRootView;
	private GridView mGridView; // 分享渠道列表
	private ShareMenuViewGroup mMenuViewGroup;
	private ViewPager mViewPager;
	private Activity mContext;
	
	private TextView copyTextView;
	
	/**
	 * Link-mode text. It is saved from the edit box when switching to the token tab and written
	 * back when returning to the link tab.
	 */
	private String mContent;
	private EditText mEditText;
	private String mScm;
	/**
	 * Token-mode text: the prefixed token from the item, or null when the item has none. Null or
	 * empty hides both tab buttons in findViews.
	 */
	private String mTaoToken;

	private TextView link_share_btn;
	private TextView token_share_btn;
	
	private boolean mIsShareLink;	//分享链接 OR 淘口令分享开关，默认为true.分享模式，false:分享淘口令  true:分享链接
	
	private ShareItem mShareItem;	
	private UMShareAPI mShareAPI;
	private List<ShareUIItemDO> shareUIItemDOList = null;	//当前显示的分享Item列表
	
	//分享渠道
	private QRCodeShareModule mQRCodeModule = null;
	private WXShareModule mWXCodeModule = null;
	private QQShareShareModule mQQShareModule = null;
	private LinkCopyShareShareModule mLinkCopyShareModule = null;
	private QQZoneShareShareModule mQQZoneShareShareModule = null;
	private ShareModule mShareModule = null;
	
	private SafeAlertDailogBuilder safeAlertDailogBuilder = null;
	
	/**
	 * Each call inflates a fresh layout, popup and set of channel modules.
	 */
	public static DefaultShareView getSharePanel(Activity context,ShareItem shareItem){
		return new DefaultShareView(context, shareItem);
	}
	
	/**
	 * Holds the same activity as mContext; the channel modules and the tip dialog use this
	 * reference.
	 */
	private Activity curContext;
	
	@SuppressLint("InflateParams")
	private DefaultShareView(Activity context,ShareItem shareItem) {
		this.mContext = context;
		this.curContext = context;
		mIsShareLink = true;
		
		this.mShareItem = shareItem;
		this.mContent = shareItem.getContent();
		this.mScm = shareItem.getScm();
		this.mTaskId = shareItem.getTaskId();
		
		// Must run before findViews, which reads mTaoToken to decide whether the link and token
		// tabs are shown.
		if(!TextUtils.isEmpty(shareItem.getTaoToken()))
			mTaoToken = "复制这条信息，打开「手机淘宝」即可看到"+shareItem.getTaoToken();
		
		// The views and the popup must exist before the modules are built, because the modules
		// receive mMenu and mEditText.
		findViews();
		
		mQRCodeModule      = new QRCodeShareModule(mTaskId, mShareItem, this, mMenu,curContext);
		mWXCodeModule      = new WXShareModule(mTaskId, mShareItem, this, mMenu,curContext,mEditText);
		mQQShareModule     = new QQShareShareModule(mTaskId, mShareItem, this, mMenu,curContext,mEditText);
		mLinkCopyShareModule = new LinkCopyShareShareModule(mTaskId, mShareItem, this, mMenu,curContext);
		mQQZoneShareShareModule = new QQZoneShareShareModule(mTaskId, mShareItem, this, mMenu,curContext,mEditText);
		
		mShareModule       = new ShareModule(mContext, mShareItem, mQRCodeModule, mWXCodeModule, mQQShareModule, mLinkCopyShareModule, mQQZoneShareShareModule);
		
		//使用tms，设置分享渠道
		mShareModule.getShareConfigFromTms();
		//根据linkShareArray生成分享Item列表
		shareUIItemDOList = mShareModule.buildShareItemListForCustom(mShareModule.linkShareArray);
		
		//加载分享item
		showGridView(); 
		mShareAPI = UMShareAPI.get(mContext);
	}

	
	private Animation showAnimation;
	
	/**
	 * The taskId passed to show picks the branch here, while the copy button checks mTaskId from
	 * the item. The listener stays on the same GridView across tab switches, and position indexes
	 * whatever shareUIItemDOList holds at click time.
	 */
	private void initGridViewItemClick(final long taskId){
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,final long id) {
				
				final String contentStr = mEditText.getText().toString();
				
				// 赋值分享内容，在EditText 中
				if (needResetShareContent()) {//更新内容和分享信息
					mShareItem.setContent(mEditText.getText().toString());
					mShareModule.setShareContent(mShareItem);	
				}
				
				//选中的分享渠道
				final SHARE_MEDIA shareMedia = shareUIItemDOList.get(position).shareMedia;
				
				// If the item has no completion listener, this branch shares nothing and only
				// tracks the click.
				if(taskId > 0){
					//超级赚：先回调分享完成监听，再拉起分享
					
					if(mShareItem.getShareCompleteListener() != null){
						// The panel closes and the completion listener is notified before the real
						// share is queued. The share itself runs only when the callback registered
						// below has its shareFinished invoked.
						mMenu.dismiss();
						mShareItem.getShareCompleteListener().shareFinished();
						final UMShareListener umShareListener2 = new UMShareListener() {
							
							@Override
							public void onResult(SHARE_MEDIA arg0) {
								ShareUTHelper.addUserTrackClick(DefaultShareView.this,"超级赚分享成功");
								ToastUtil.toast(mContext, "分享成功");
								
								// Only in this branch does a successful share also show the
								// reusable tip dialog.
								showCJZShareFinishTips();
							}
							
							@Override
							public void onError(SHARE_MEDIA arg0, Throwable arg1) {
								ShareUTHelper.addUserTrackClick(DefaultShareView.this,"超级赚分享失败");
								ToastUtil.toast(mContext, "分享失败");								
							}
							
							@Override
							public void onCancel(SHARE_MEDIA arg0) {
								ShareUTHelper.addUserTrackClick(DefaultShareView.this,"超级赚分享取消");
								ToastUtil.toast(mContext, "分享取消");
							}
						};		
						mShareItem.setCallBackListnner(new ShareItem.ShareCallBackListnner() {
							
							@Override
							public void shareFinished() {
			    				try{
			    					// A channel missing from the share map makes startShare do
			    					// nothing. Cast or share errors are printed, and the tracking
			    					// below still runs.
			    					ShareContent shareContent = (ShareContent) mShareModule.getShareMap().get(shareMedia);
			    					ShareUTHelper.addUserTrackClick(DefaultShareView.this,shareMedia.name()+" - 超级赚");
			    					startShare(shareContent, shareMedia, umShareListener2);
			    				}catch(Exception e){
			    					e.printStackTrace();
			    				}

			    				// UT统计
			    				String controlName = "share-";
			    				if (!mIsShareLink) { // 淘口令模式
			    					controlName += "淘口令-";
			    				}else{
			    					controlName += "链接分享-";
			    				}
			    				// The event name joins "share-", the mode label and the channel
			    				// name, so link mode with a channel named X yields share-链接分享-X.
			    				controlName += shareUIItemDOList.get(position).shareName;
			    				TBS.Adv.ctrlClicked(CT.Button, controlName, "url:" + mShareItem.getTargetUrl());
							}
						});
					}
					
					//统计
					ShareUTHelper.addUserTrackClick(DefaultShareView.this,"超级赚被点击");
					
				}else{
					
					final UMShareListener umShareListener1 = new UMShareListener() {
						
						@Override
						public void onResult(SHARE_MEDIA arg0) {
							ShareUTHelper.addUserTrackClick(DefaultShareView.this,"非超级赚分享成功");
							ToastUtil.toast(mContext, "分享成功");
						}
						
						@Override
						public void onError(SHARE_MEDIA arg0, Throwable arg1) {
							ShareUTHelper.addUserTrackClick(DefaultShareView.this,"非超级赚分享失败");
							ToastUtil.toast(mContext, "分享失败");
						}
						
						@Override
						public void onCancel(SHARE_MEDIA arg0) {
							ShareUTHelper.addUserTrackClick(DefaultShareView.this,"非超级赚分享取消");
							ToastUtil.toast(mContext, "分享取消");
						}
					};		
					
					
	    			try{
	    				ShareContent shareContent = (ShareContent) mShareModule.getShareMap().get(shareMedia);
	    				ShareUTHelper.addUserTrackClick(DefaultShareView.this,shareMedia.name()+" - 非超级赚");
	    				startShare(shareContent, shareMedia, umShareListener1);
	    				
	    			}catch(Exception e){
	    				e.printStackTrace();
	    			}
	    			
					// UT统计
					String controlName = "share-";
					if (!mIsShareLink) { // 淘口令模式
						controlName += "淘口令-";
					}else{
						controlName += "链接分享-";
					}
					controlName += shareUIItemDOList.get(position).shareName;
					TBS.Adv.ctrlClicked(CT.Button, controlName, "url:" + mShareItem.getTargetUrl());
					
					//统计
					ShareUTHelper.addUserTrackClick(DefaultShareView.this,"非超级赚被点击");
					
					// In this branch the popup closes only after the share has been started and
					// tracked.
					mMenu.dismiss();
				}
			}
		});
	}
	
	/**
	 * Null content is skipped silently, so a channel absent from the share map gives no feedback.
	 * The media is cast to UMImage, so any other media type throws into the caller's catch.
	 */
	private void startShare(ShareContent shareContent,SHARE_MEDIA shareMedia,final UMShareListener umShareListener){
		if(shareContent != null){
			new ShareAction(mContext).setPlatform(shareMedia).setCallback(umShareListener).
			withText(shareContent.mText).withTargetUrl(shareContent.mTargetUrl).withTitle(shareContent.mTitle).withMedia((UMImage) shareContent.mMedia).share();	
		}
	}
	
	/**
	 * The dialog builder is created on the first success and reused for later shares; its button
	 * only closes the dialog.
	 */
	private void showCJZShareFinishTips(){
		if(safeAlertDailogBuilder == null){
			safeAlertDailogBuilder = new SafeAlertDailogBuilder(curContext);
			safeAlertDailogBuilder.setTitle("继续分享，赚取积分");
			safeAlertDailogBuilder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			safeAlertDailogBuilder.setMessage("您可继续分享该任务，同一任务多次分享数据可累加，进而提升您的收益");	
		}
		safeAlertDailogBuilder.show();
	}
	
    /**
     * Rebuilds the module's share content from the current item; show calls it each time the panel
     * opens.
     */
    private void initShare() {
    	mShareModule.setShareContent(mShareItem);
	}
	
    @SuppressLint("InflateParams")
    private void findViews(){
		//进场动画 
		showAnimation = AnimationUtils.loadAnimation(MoonApplication.context,R.anim.push_up_in_for_menu);
		showAnimation.setDuration(300);
		//渲染view
		mMenuRootView = (RelativeLayout) LayoutInflater.from(MoonApplication.context).inflate(R.layout.moon_share_main,null);
		//内容区域
		mMenuContentRootView = mMenuRootView.findViewById(R.id.share_main_content_root);
		//添加views
		mMenu = new PopupWindow(mMenuRootView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,false);
		//找复制、链接、口令
		copyTextView = (TextView)mMenuRootView.findViewById(R.id.share_copy_text);
		link_share_btn = (TextView)mMenuRootView.findViewById(R.id.link_share_btn);
		token_share_btn = (TextView)mMenuRootView.findViewById(R.id.token_share_btn);
		
		// Items without a token get no tabs, which leaves the panel in link mode for good.
		if(TextUtils.isEmpty(mTaoToken)){
			link_share_btn.setVisibility(View.GONE);
			token_share_btn.setVisibility(View.GONE);
		}
		
		link_share_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
            public void onClick(View v) {
				linkTabClick();
			}
		});
		
		token_share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				tokenTabClick();
			}
		});
		
		copyTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
            public void onClick(View v) {
				
				final ClipboardManager cm = (ClipboardManager)MoonApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
				// Uses the item's task id, unlike grid clicks, which use the id passed to show.
				if(mTaskId > 0){
					//超级赚
					if(mShareItem.getShareCompleteListener() != null){
						mMenu.dismiss();
						mShareItem.getShareCompleteListener().shareFinished();
						
						mShareItem.setCallBackListnner(new ShareItem.ShareCallBackListnner() {
							@Override
							public void shareFinished() {
								copyTextClick(cm);
							}
						});						
					}
					// These three events are recorded on every click in this branch, even when no
					// completion listener exists and nothing is copied.
					ShareUTHelper.addUserTrackClick(DefaultShareView.this,"复制链接和文案 - 超级赚");
					ShareUTHelper.addUserTrackClick(DefaultShareView.this,"超级赚被点击");
					ShareUTHelper.addUserTrackClick(DefaultShareView.this,"超级赚分享成功");
					
				}else{
					mMenu.dismiss();
					
					copyTextClick(cm);
					ShareUTHelper.addUserTrackClick(DefaultShareView.this,"复制链接和文案 - 非超级赚");
					ShareUTHelper.addUserTrackClick(DefaultShareView.this,"非超级赚被点击");
					ShareUTHelper.addUserTrackClick(DefaultShareView.this,"非超级赚分享成功");
					
				}
				
			}
		});
		
		// Returning true consumes touches on the content area, so they never reach the root
		// listener below, which would close the popup.
		mMenuContentRootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {
				//点击内容区域隐藏软键盘
				InputMethodManager imm = (InputMethodManager)(MoonApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE)); 
				imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); 
				return true;
			}
		});
		
		mEditText = (EditText)mMenuRootView.findViewById(R.id.share_edit_text);
		mMenu.setTouchable(true);
		mMenu.setFocusable(true);
		//点击内容区域以外隐藏窗口
		mMenuRootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {
				// Only touches the content area did not consume reach here, that is, taps on the
				// surrounding backdrop.
				mMenu.dismiss();
				return false;
			}
		});
		// Fills the area around the content with semi-transparent black.
		mMenu.setBackgroundDrawable(new ColorDrawable(0x7f000000));
	}
    
    private void copyTextClick(ClipboardManager cm){
		// Link mode copies the edit text, a newline and the target URL with mScm attached; for
		// example, text "Hi" gives "Hi\n" followed by the built URL. Token mode instead copies the
		// token, two spaces and the tx URL built the same way.
		if (mIsShareLink) {//分享链接模式，复制链接
			String scm_url = DetailUrlUtil.buildSCMUrl(mShareItem.getTargetUrl(), mScm, "s12");
			String copyUrl = mEditText.getText().toString() + "\n" + scm_url;
			
			String controlName = "share-";
			if (mIsShareLink) {
				controlName += "链接分享-";
			}else{
				controlName += "淘口令-";
			}
			controlName += "复制";
			TBS.Adv.ctrlClicked(CT.Button, controlName, "url:" + scm_url);

			cm.setText(copyUrl);
			ToastUtil.toast(MoonApplication.context, R.string.adv_text_copyed);
			
		} else {
			cm.setText(mTaoToken+"  "+DetailUrlUtil.buildSCMUrl(mShareItem.getTxUrl(), mScm, "s11t12"));
			ToastUtil.toast(MoonApplication.context, R.string.token_text_copyed);
		}
    }
    
    //隐藏界面
	public void dismiss() {
		// Exceptions from the popup are printed and swallowed, so callers may invoke this before
		// show or more than once.
		if (mMenu != null)
			try {
				mMenu.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	private void linkTabClick(){
		// Acts only on a real switch; tapping the tab that is already active changes nothing.
		if (!mIsShareLink) {
			mIsShareLink = true;
			mShareModule.setmIsShareLink(true);
			// The box is read-only in token mode, so this stores the token text shown there.
			mTaoToken = mEditText.getText().toString();
			link_share_btn.setBackgroundResource(R.drawable.share_link_selected);
			link_share_btn.setTextColor(0xffffffff);
			token_share_btn.setBackgroundResource(R.drawable.share_token);
			token_share_btn.setTextColor(0xffff0000);			
			mEditText.setText(mContent);
			mEditText.setTextColor(0xff999999);
			mEditText.setFocusable(true);
			mEditText.setFocusableInTouchMode(true);
			// The link tab loads the module's common link list, not the custom list built in the
			// constructor.
			shareUIItemDOList = mShareModule.buildCommonShareItemListForLinkShare();
			showGridView();
		}
	}
	
	private void tokenTabClick(){
		if (mIsShareLink) {
			mIsShareLink = false;
			mShareModule.setmIsShareLink(false);
			// Keeps any edits made in link mode, so returning to the link tab restores them.
			mContent = mEditText.getText().toString();
			mEditText.setText(mTaoToken);
			link_share_btn.setBackgroundResource(R.drawable.share_link);
			token_share_btn.setBackgroundResource(R.drawable.share_token_selected);
			token_share_btn.setTextColor(0xffffffff);				
			link_share_btn.setTextColor(0xffff0000);
			mEditText.setTextColor(0xffcccccc);
			mEditText.setFocusable(false);
			mEditText.setFocusableInTouchMode(false);
			if(mShareItem.isCJZ()){
				
				shareUIItemDOList = mShareModule.buildCommonShareItemListForTaoToken();
			}else{
				shareUIItemDOList = mShareModule.buildCommonShareItemListForTaoToken();
			}
			showGridView();
		}
	}
    
    //切换分享item列表
    private void showGridView(){
		// Looks up the grid again and installs a new adapter each time, so the grid always
		// reflects the current shareUIItemDOList.
		mGridView = (GridView) mMenuRootView.findViewById(R.id.share_grid_view);
		mGridView.setNumColumns(4);
		ShareAdpapter shareAdpapter = new ShareAdpapter(shareUIItemDOList);
		mGridView.setAdapter(shareAdpapter);
	}
    
    //判断是否需要重新赋值分享内容
    private boolean needResetShareContent(){
    	String newContent = mEditText.getText().toString().trim();
    	return !newContent.equals(shareContent);
    }
    
    /**
     * The field initializer runs before the constructor body, so the assignment from the item
     * replaces this 0L default.
     */
    private Long mTaskId = 0L;
    
    //显示分享面板
    public void show(long taskId) {
    	// Resets the baseline each time the panel opens, so only edits made during this showing
    	// trigger a content reset.
    	shareContent = mShareItem.getContent();
    	initShare();
    	initGridViewItemClick(taskId);
    	
    	mEditText.setText(mShareItem.getContent());
		// Anchors to the first child of the activity's content view; the popup fills the window,
		// placed bottom-centred.
		ViewGroup parent = (ViewGroup) ((ViewGroup)mContext.findViewById(android.R.id.content)).getChildAt(0);
		mMenu.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		mMenu.update();
		
		mMenuContentRootView.startAnimation(showAnimation);
	}
}
