/*
 * Shows a full-window popup with a grid of share targets for one image file, where each grid
 * cell's click listener carries out that target's share. The constructor runs initView, which
 * creates the PopupWindow, builds the item list, binds it to the grid and wires dismissal. show()
 * then anchors the popup to the activity's first content child and plays the slide-in animation on
 * the content panel. Every item listener first dismisses the popup and records a tracking click.
 * Some listeners then launch a fixed app component with ACTION_SEND and a file URI; others hand
 * the image to the social library's ShareAction.
 */
package com.telnenor.moon.share.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.adapter.ShareAdpapter;
import com.telnenor.moon.model.ShareUIItemDO;
import com.telnenor.moon.share.ShareUTHelper;
import com.telnenor.union.app.personalCenter.setting.SafeAlertDailogBuilder;
import com.telnenor.moon.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageShareView {
	private static final String QQ_CLASS = "com.tencent.mobileqq.activity.JumpActivity";
	private static final String IMAGE_SHARE_PAGE_NAME = "图片分享面板";
	private static final String WECHAT_PKG = "com.tencent.mm";
	private static final String WECHAT_CLASS = "com.tencent.mm.ui.tools.ShareImgUI";
	private static final String CIRCLE_CLASS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
	private static final String QQ_PKG = "com.tencent.mobileqq";
	private static final String QZONE_PKG = "com.qzone";
	private static final String QZONE_CLASS = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
	/**
	 * Inflated root that fills the popup; any touch on it dismisses the menu.
	 */
	private RelativeLayout mMenuRootView;
	/**
	 * Inner panel that receives showAnimation, so only the panel slides in, not the dimmed
	 * backdrop.
	 */
	private View mMenuContentRootView;
	private PopupWindow mMenu;
	private GridView mGridView;
	/**
	 * Image to share. It may be null; the component-launching listeners test it with exists()
	 * before attaching it.
	 */
	private File mImgFile;
	private Animation showAnimation;
	private Activity mActivity;
	/**
	 * Item order here is the grid order: with 4 columns, the seven items fill a row of 4 and then
	 * a row of 3.
	 */
	private List<ShareUIItemDO> shareUIItemDOList = null;
	private SafeAlertDailogBuilder safeAlertDailogBuilder = null;

	public ImageShareView(Activity ac, File file) {
		mImgFile = file;
		mActivity = ac;
		// initView needs mActivity and mImgFile already set, because the listeners it creates read
		// both fields.
		initView();
	}

	private void initView() {
		// The animation duration is fixed at 300 ms here, whatever value the animation resource
		// declares.
		showAnimation = AnimationUtils.loadAnimation(MoonApplication.context, R.anim.push_up_in_for_menu);
		showAnimation.setDuration(300);
		mMenuRootView = (RelativeLayout) LayoutInflater.from(MoonApplication.context).inflate(R.layout.img_share_main, null);
		mMenuContentRootView = mMenuRootView.findViewById(R.id.img_share_main_content_root);
		// mMenu must exist before buildShareUIItemDOList runs, because several item builders call
		// mMenu.dismiss() while the list is being built.
		mMenu = new PopupWindow(mMenuRootView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, false);
		mMenu.setTouchable(true);
		mMenu.setFocusable(true);
		// The list must be filled before showGridView, which hands it to the adapter.
		buildShareUIItemDOList();
		showGridView();
		// showGridView has just assigned mGridView, so this listener can be attached. It only
		// dismisses the popup; the share action itself comes from each item's own onClickListener.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mMenu.dismiss();
			}
		});
		mMenuRootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the event still reaches other
				// handlers after the dismiss.
				mMenu.dismiss();
				return false;
			}
		});
		// ARGB colour: alpha 0x7f (127 of 255) over black, giving a roughly half-transparent dark
		// backdrop behind the panel.
		ColorDrawable colorDrawable = new ColorDrawable(0x7f000000);
		mMenu.setBackgroundDrawable(colorDrawable);
	}


	private void buildShareUIItemDOList() {

		shareUIItemDOList = new ArrayList<>();
		shareUIItemDOList.add(buildQQShareItem());
		shareUIItemDOList.add(buildQQZoneShareItem());
		shareUIItemDOList.add(buildWXShareItem());
		shareUIItemDOList.add(buildWXShareCircleItem());
		shareUIItemDOList.add(buildAlipayShareItem());
		shareUIItemDOList.add(buildEmailShareItem());
		shareUIItemDOList.add(buildSmsShareItem());
	}

	/**
	 * Copies the icon, the resolved label text, the media type and the tracking id into a new
	 * item. The label resource is turned into a string once, at build time.
	 */
	private ShareUIItemDO buildSocialShareItem(int shareIcon, int shareName, SHARE_MEDIA shareMedia, boolean isTxShareItem, String clickScmId) {
		ShareUIItemDO shareUIItemDO = new ShareUIItemDO();
		shareUIItemDO.shareIcon = shareIcon;
		shareUIItemDO.shareName = MoonApplication.context.getResources().getString(shareName);
		shareUIItemDO.shareMedia = shareMedia;
		shareUIItemDO.scmId = clickScmId;
		return shareUIItemDO;
	}

	private void showGridView() {

		mGridView = (GridView) mMenuRootView.findViewById(R.id.img_share_grid_view);
		// Four columns, so the seven items lay out as 4 + 3.
		mGridView.setNumColumns(4);
		ShareAdpapter shareAdpapter = new ShareAdpapter(shareUIItemDOList);
		mGridView.setAdapter(shareAdpapter);
	}

	public void show() {
		// Anchors to the first child of the activity's content frame. This expects setContentView
		// to have been called already; otherwise getChildAt(0) returns null.
		ViewGroup contentView = (ViewGroup) mActivity.findViewById(android.R.id.content);
		ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
		// Bottom-centre gravity with zero offsets. Since the popup is full-parent sized, it covers
		// the whole window.
		mMenu.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		mMenu.update();
		mMenuContentRootView.startAnimation(showAnimation);
	}

	private ShareUIItemDO buildQQShareItem() {
		ShareUIItemDO sid = buildSocialShareItem(R.drawable.share_qq, R.string.share_media_name_qq, SHARE_MEDIA.QQ, true, "s3");
		sid.onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMenu.dismiss();
				ShareUTHelper.addUserTrackClick(this, IMAGE_SHARE_PAGE_NAME, "QQ好友");
				// ActivityNotFoundException is thrown by startActivity when the named component is
				// not installed, and that case is reported with a toast.
				try {
					Intent intent = new Intent();
					ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
					intent.setComponent(comp);
					intent.setAction("android.intent.action.SEND");
					// startActivity sits inside this check, so when the file is null or missing,
					// nothing is launched at all.
					if (mImgFile != null && mImgFile.exists()) {
						intent.setType("image*//**//*");
						Uri uri = Uri.fromFile(mImgFile);
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						mActivity.startActivity(intent);
					}
				} catch (ActivityNotFoundException e) {
					ToastUtil.toast(mActivity, "您还没有安装手机QQ，请安装后重试");
				}
			}
		};
		return sid;
	}

	private ShareUIItemDO buildWXShareItem() {
		ShareUIItemDO sid = buildSocialShareItem(R.drawable.share_weixin, R.string.share_media_name_weixin, SHARE_MEDIA.WEIXIN, true, "s5");
		sid.onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMenu.dismiss();
				ShareUTHelper.addUserTrackClick(this, IMAGE_SHARE_PAGE_NAME, "微信好友");
				try {
					Intent intent = new Intent();
					ComponentName comp = new ComponentName(WECHAT_PKG, WECHAT_CLASS);
					intent.setComponent(comp);
					intent.setAction("android.intent.action.SEND");
					// Unlike the QQ item, startActivity below runs even when the file is absent,
					// opening the target without an attachment.
					if (mImgFile != null && mImgFile.exists()) {
						intent.setType("image*//*");
						Uri uri = Uri.fromFile(mImgFile);
						intent.putExtra(Intent.EXTRA_STREAM, uri);
					}
					mActivity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					ToastUtil.toast(mActivity, "您还没有安装微信，请安装后重试");
				}
			}
		};
		return sid;
	}

	private ShareUIItemDO buildWXShareCircleItem() {
		ShareUIItemDO sid = buildSocialShareItem(R.drawable.share_pengyouquan, R.string.share_media_name_weixincircle, SHARE_MEDIA.WEIXIN_CIRCLE, true,
				"s6");
		sid.onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMenu.dismiss();
				ShareUTHelper.addUserTrackClick(this, IMAGE_SHARE_PAGE_NAME, "朋友圈");
				try {
					Intent intent = new Intent();
					ComponentName comp = new ComponentName(WECHAT_PKG, CIRCLE_CLASS);
					intent.setComponent(comp);
					intent.setAction("android.intent.action.SEND");
					if (mImgFile != null && mImgFile.exists()) {
						intent.setType("image*//*");
						Uri uri = Uri.fromFile(mImgFile);
						intent.putExtra(Intent.EXTRA_STREAM, uri);
					}
					mActivity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					ToastUtil.toast(mActivity, "您还没有安装微信，请安装后重试");
				}
			}
		};
		return sid;
	}

	private ShareUIItemDO buildQQZoneShareItem() {

		ShareUIItemDO sid = buildSocialShareItem(R.drawable.share_qzone, R.string.share_media_name_qqzone, SHARE_MEDIA.QZONE, true, "s4");
		sid.onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMenu.dismiss();
				ShareUTHelper.addUserTrackClick(this, IMAGE_SHARE_PAGE_NAME, "QQ空间");
				try {
					// getPackageInfo throws NameNotFoundException when QZONE_PKG is not installed.
					// That throw, or any failure from startActivity, lands in the catch below.
					PackageInfo pkgInfo = mActivity.getPackageManager().getPackageInfo(QZONE_PKG, PackageManager.GET_SIGNATURES);
					if (pkgInfo != null) {
						Intent intent = new Intent();
						ComponentName comp = new ComponentName(QZONE_PKG, QZONE_CLASS);
						intent.setComponent(comp);
						intent.setAction("android.intent.action.SEND");
						if (mImgFile != null && mImgFile.exists()) {
							intent.setType("image*//*");
							Uri uri = Uri.fromFile(mImgFile);
							intent.putExtra(Intent.EXTRA_STREAM, uri);
						}
						mActivity.startActivity(intent);
					}
				} catch (Exception e) {
					// QZone missing or unable to start: fall back to opening QQ
					ToastUtil.toast(mActivity, "您还没有安装QQ空间手机客户端，将为你打开手机QQ");
					// On any failure, the listener falls back to simply launching the QQ_PKG app
					// through its launcher intent.
					callUpQQ(mActivity);
				}
			}
		};
		return sid;
	}

	/**
	 * The Context parameter shadows the mActivity field, so the toasts and startActivity here use
	 * the context that was passed in.
	 */
	private void callUpQQ(Context mActivity) {
		try {
			// getLaunchIntentForPackage returns null when the package is absent or has no launcher
			// activity, and that case is handled by the branch below.
			Intent intent = MoonApplication.context.getPackageManager().getLaunchIntentForPackage(QQ_PKG);
			if (intent == null) {
				ToastUtil.toast(mActivity, "您还没有安装手机QQ，请安装后重试");
			} else {
				mActivity.startActivity(intent);
			}
		} catch (Exception e) {
			// Any other launch failure is logged and reported with a retry toast instead of
			// propagating.
			e.printStackTrace();
			ToastUtil.toast(mActivity, "尝试打开手机QQ失败，请重试");
		}

	}

	private ShareUIItemDO buildWeiboShareItem() {
		ShareUIItemDO sid = buildSocialShareItem(R.drawable.share_sinaweibo, R.string.share_media_name_weibo, SHARE_MEDIA.SINA, false, "s1");
		sid.onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMenu.dismiss();
				ShareUTHelper.addUserTrackClick(this, IMAGE_SHARE_PAGE_NAME, "微博");
				UMImage umImage = new UMImage(MoonApplication.context, mImgFile);
				// This route goes through the social library's ShareAction with the SINA platform
				// and empty text, rather than through a direct component intent.
				new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA).withMedia(umImage).withText("").share();
			}
		};
		return sid;
	}

	private ShareUIItemDO buildEmailShareItem() {
		mMenu.dismiss();
		ShareUIItemDO sid = buildSocialShareItem(R.drawable.share_email, R.string.share_media_name_email, SHARE_MEDIA.EMAIL, false, "s7");
		sid.onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMenu.dismiss();
				ShareUTHelper.addUserTrackClick(this, IMAGE_SHARE_PAGE_NAME, "邮件");
				UMImage umImage = new UMImage(MoonApplication.context, mImgFile);
				// The share is delegated to ShareAction on the EMAIL platform, with the image
				// wrapped in a UMImage built from mImgFile.
				new ShareAction(mActivity).setPlatform(SHARE_MEDIA.EMAIL).withMedia(umImage).share();
			}
		};
		return sid;
	}

	private ShareUIItemDO buildSmsShareItem() {
		mMenu.dismiss();
		ShareUIItemDO sid = buildSocialShareItem(R.drawable.share_duanxin, R.string.share_media_name_sms, SHARE_MEDIA.SMS, false, "s8");
		sid.onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMenu.dismiss();
				ShareUTHelper.addUserTrackClick(this, IMAGE_SHARE_PAGE_NAME, "短信");
				UMImage umImage = new UMImage(MoonApplication.context, mImgFile);
				// Same ShareAction route as email, but on the SMS platform.
				new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SMS).withMedia(umImage).share();
			}
		};
		return sid;
	}

	private ShareUIItemDO buildAlipayShareItem() {
		mMenu.dismiss();
		ShareUIItemDO sid = buildSocialShareItem(R.drawable.share_alipay, R.string.share_media_name_alipay, SHARE_MEDIA.ALIPAY, false, "e1");
		sid.onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMenu.dismiss();
				ShareUTHelper.addUserTrackClick(this, IMAGE_SHARE_PAGE_NAME, "支付宝");
				UMImage umImage = new UMImage(MoonApplication.context, mImgFile);
				// Same ShareAction route, targeting the ALIPAY platform. The grid places this
				// fifth item first in the second row.
				new ShareAction(mActivity).setPlatform(SHARE_MEDIA.ALIPAY).withMedia(umImage).share();
			}
		};
		return sid;
	}

}
