/*
 * Pull-to-refresh header that places an empty full-size frame under a bottom-centred
 * UNWPullToRefreshView. It drives that view's tip text, arrow and progress bar from the refresh
 * state. The state lives in the inherited mState: changeToState ignores a repeat of the current
 * state and reports each real change to mPullRefreshListener before it updates the views.
 * setProgress acts only in PULL_TO_REFRESH, and onMeasure gives the progress bar the measured
 * height so that progress fractions map to pixels. Every method except the constructor, ipc$super
 * and super$onMeasure first defers to the static $ipChange hook when it is set.
 */
package com.telnenor.trident.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.telnenor.moon.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.recycler.refresh.CustomProgressBar;
import com.taobao.android.dinamicx.widget.recycler.refresh.TBAbsRefreshHeader;

public class UNWPullToRefreshBar extends TBAbsRefreshHeader 
{
	   /**
	    * While this is null, every method runs its own body; once it is set, the methods hand
	    * their signature string, receiver and arguments to ipc$dispatch instead.
	    */
	   public static transient volatile IpChange $ipChange;
	private static Typeface sIconfont;
	private static int sReference;
	/**
	 * Fallback tips, indexed as changeToState reads them: 0 for PULL_TO_REFRESH, 1 for REFRESHING,
	 * 2 for REFRESHING_DOWN and 3 for EXPOSING.
	 */
	private String[] mDefaultRefreshTips = {"下拉刷新","释放刷新","刷新中","刷新完成"};
	/**
	 * Caller-supplied tips in the same order; setRefreshTips sets this to null unless it gets
	 * exactly four entries, and changeToState then falls back to the defaults.
	 */
	private String[] mRefreshTips = {"下拉刷新","释放刷新","刷新中","刷新完成"};

	private FrameLayout mRefreshHeaderView;
	private View		mSecondFloorView;

	private UNWPullToRefreshView  mRefreshHeadView;
	private TextView 					mRefreshTipView;
	private CustomProgressBar			mRefreshProgressView;
	private TextView					mArrowTextView;
	private ObjectAnimator				mFadeAnimationSet;
	
	public UNWPullToRefreshBar(Context context)
	{
		super(context);
		mRefreshHeaderView = new FrameLayout(context);
		this.addView(mRefreshHeaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Added first, so the pull view added later is drawn on top of this full-size frame.
		mSecondFloorView = new FrameLayout(context);
		mRefreshHeaderView.addView(mSecondFloorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		this.setBackgroundResource(R.color.kf);

		// Sized to its content and pinned to the bottom centre; its tip text, progress bar and
		// arrow are cached just below so that state changes can update them directly.
		FrameLayout.LayoutParams headerViewLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		headerViewLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		mRefreshHeadView = new UNWPullToRefreshView(context, R.string.a_e, null, false);
		mRefreshHeaderView.addView(mRefreshHeadView, headerViewLp);

		mRefreshTipView = mRefreshHeadView.getRefreshStateText();
		mRefreshProgressView = mRefreshHeadView.getProgressbar();
		mArrowTextView = mRefreshHeadView.getArrow();

		// mRefreshProgressView is assigned just above, so this call passes the null guard in
		// changeToState; if mState already equals NONE, the call returns with no change.
		changeToState(RefreshState.NONE);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	   	IpChange change = $ipChange;
	   	if(change != null && change instanceof IpChange)
	   	{
	   		change.ipc$dispatch("onMeasure.(II)V",new Object[]{this,widthMeasureSpec,heightMeasureSpec});
	   		return;
	   	}


		// super.onMeasure must run first so that getMeasuredHeight returns this pass's height,
		// which becomes the progress bar's full pull distance.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mRefreshProgressView.setPullDownDistance(getMeasuredHeight());
	}
	

	@Override
	public void setProgress(float progress) 
	{
	   	IpChange change = $ipChange;
	   	if(change != null && change instanceof IpChange)
	   	{
	   		change.ipc$dispatch("setProgress.(F)V",new Object[]{this,progress});
			return;
	   	}

		
		// Ignored in every other state. Example: a height of 120 and progress 0.5 give a bar value
		// of 60 and alpha 0.5; progress 1.5 gives 180, while the alpha is clamped to 1. A zero
		// height skips the bar update but still sets the alpha.
		if (mState == RefreshState.PULL_TO_REFRESH)
		{
			if(getMeasuredHeight() != 0)
			{
				mRefreshProgressView.changeProgressBarState((int)(getMeasuredHeight() * progress));
			}
			changeHeaderAlpha(progress);
		}

	}

	@Override
	public void changeToState(RefreshState state)
	{
	   	IpChange change = $ipChange;
	   	if(change != null && change instanceof IpChange)
	   	{
	   		change.ipc$dispatch("changeToState.(Lcom/taobao/android/dinamicx/widget/recycler/refresh/TBAbsRefreshHeader$RefreshState;)V",new Object[]{this,state});
			return;
	   	}

		// Returns with no change while the progress view is unset, as it is until the constructor
		// has fetched it.
		if (this.mRefreshProgressView == null)
		{
			return;
		}
		//不同的刷新状态之间进行切换的时候 进行判断 防止连续相同状态的切换
		if (this.mState == state)
		{
			return;
		}

		// The listener sees the old and new states before mState is overwritten and before any
		// view is updated.
		if(mPullRefreshListener != null)
		{
			mPullRefreshListener.onRefreshStateChanged(this.mState, state);
		}
		this.mState = state;
		switch (this.mState)
		{
			// Stops the loading animation, shows tip 3 and makes the header fully opaque, whatever
			// alpha the last pull progress left.
			case EXPOSING:
				this.mRefreshProgressView.stopLoadingAnimation();

				mRefreshTipView.setText(mRefreshTips == null ? mDefaultRefreshTips[3] : mRefreshTips[3]);

				this.mRefreshProgressView.stopLoadingAnimation();
				changeHeaderAlpha(1f);
				break;
			// Resets the arrow that REFRESHING fades out, so a later pull shows it at full size
			// again.
			case PULL_TO_REFRESH:
				showArrow();
				mRefreshTipView.setVisibility(VISIBLE);
				
				mRefreshTipView.setText(mRefreshTips == null ? mDefaultRefreshTips[0] : mRefreshTips[0]);
				this.mRefreshHeadView.setVisibility(VISIBLE);
				break;
			// Shows tip 1 and starts the 200 ms shrink-and-fade of the arrow; the arrow keeps zero
			// scale and alpha until showArrow resets it.
			case REFRESHING:
				this.startArrowAnim();

				mRefreshTipView.setText(mRefreshTips == null ? mDefaultRefreshTips[1] : mRefreshTips[1]);
				this.mRefreshHeadView.setVisibility(VISIBLE);
				break;
			// Starts the loading animation and hides the arrow, leaving the progress bar as the
			// only indicator beside tip 2.
			case REFRESHING_DOWN:
				this.mRefreshProgressView.startLoadingAnimaton();
				this.mRefreshProgressView.setVisibility(VISIBLE);
				mArrowTextView.setVisibility(INVISIBLE);
				
				mRefreshTipView.setText(mRefreshTips == null ? mDefaultRefreshTips[2] : mRefreshTips[2]);
				this.mRefreshHeadView.setVisibility(VISIBLE);
				break;
			case NONE:
			default:
				break;
		}

	}

	@Override
	public View getRefreshView()
	{
		IpChange change = $ipChange;
		if (change !=null && change instanceof IpChange)
		{
			return (View)change.ipc$dispatch("getRefreshView.()Landroid/view/View;",new Object[]{this});
		}
		
		// Returns the bottom-centred pull view, not the outer frame added to this header.
		return mRefreshHeadView;
	}


	@Override
	public View getSecondFloorView()
	{
		IpChange change = $ipChange;
		if (change !=null && change instanceof IpChange)
		{
			return (View)change.ipc$dispatch("getSecondFloorView.()Landroid/view/View;",new Object[]{this});
		}
		
		// The empty full-size frame created in the constructor, which sits behind the pull view.
		return mSecondFloorView;
	}


	@Override
	public void setRefreshAnimation(String[] animationUrl, @Nullable String defaultUrl)
	{
		IpChange change = $ipChange;
		if (change !=null && change instanceof IpChange)
		{
			change.ipc$dispatch("setRefreshAnimation.([Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,animationUrl,defaultUrl});
		}
		
	}

	@Override
	public void setSecondFloorView(View secondFloorView)
	{
		IpChange change = $ipChange;
		if (change !=null && change instanceof IpChange)
		{
			change.ipc$dispatch("setSecondFloorView.(Landroid/view/View;)V",new Object[]{this,secondFloorView});
		}
		
	}

	
	@Override
	public void setRefreshTips(String[] tips) 
	{
		IpChange change = $ipChange;
		if (change !=null && change instanceof IpChange)
		{
			change.ipc$dispatch("setRefreshTips.([Ljava/lang/String;)V",new Object[]{this,tips});
			return;
		}
		
		// The length must be exactly 4 because changeToState reads indexes 0 to 3; a three-entry
		// array, like null, is dropped and the defaults are used.
		if (tips == null || tips.length != 4) {
			this.mRefreshTips = null;
		} else {
			this.mRefreshTips = tips;
		}
	}

	@Override
	public void setRefreshTipColor(@ColorInt int color)
	{
		IpChange change = $ipChange;
		if (change !=null && change instanceof IpChange)
		{
			change.ipc$dispatch("setRefreshTipColor.(I)V",new Object[]{this,color});
			return;
		}
		
		if(mRefreshTipView != null)
		{
			mRefreshTipView.setTextColor(color);
		}
	}

	public void setRefreshTipSize(int textSize)
	{
		IpChange change = $ipChange;
		if (change !=null && change instanceof IpChange)
		{
			change.ipc$dispatch("setRefreshTipSize.(I)V",new Object[]{this,textSize});
			return;
		}
		
		// Also forces a single line at content width, so a larger size does not wrap the tip.
		if(mRefreshTipView != null)
		{
			mRefreshTipView.setTextSize(textSize);
			mRefreshTipView.setSingleLine(true);
			mRefreshTipView.setMaxLines(1);
			ViewGroup.LayoutParams lp = mRefreshTipView.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			mRefreshTipView.setLayoutParams(lp);
		}
	}

	public void changeHeaderAlpha(float progress)
	{
		IpChange change = $ipChange;
		if (change !=null && change instanceof IpChange)
		{
			change.ipc$dispatch("changeHeaderAlpha.(F)V",new Object[]{this,progress});
			return;
		}
		
		// Clamps to the range 0 to 1, because setProgress passes the raw progress unbounded; for
		// example, 1.4 becomes 1 and -0.2 becomes 0.
		float target = progress;
		if (target > 1.0f)
		{
			target = 1.0f;
		} else if (target < 0.0f)
		{
			target = 0.0f;
		}
		mRefreshHeadView.setAlpha(target);
	}

	private void startArrowAnim()
	{
		IpChange change = $ipChange;
		if (change !=null && change instanceof IpChange)
		{
			change.ipc$dispatch("startArrowAnim.()V",new Object[]{this});
			return;
		}
		
		// Built once on first use and then reused; every later start replays the same scale and
		// alpha fade on mArrowTextView.
		if (mFadeAnimationSet == null)
		{
			PropertyValuesHolder pvScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
			PropertyValuesHolder pvScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
			PropertyValuesHolder pvAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
			mFadeAnimationSet = ObjectAnimator.ofPropertyValuesHolder(mArrowTextView, pvScaleX, pvScaleY, pvAlpha);
			mFadeAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());
			mFadeAnimationSet.setDuration(200);
		}
		mFadeAnimationSet.start();
	}

	private void showArrow()
	{
		IpChange change = $ipChange;
		if (change !=null && change instanceof IpChange)
		{
			change.ipc$dispatch("showArrow.()V",new Object[]{this});
			return;
		}
		
		// Cancelling leaves the arrow at whatever scale and alpha the fade had reached, so all
		// three are set back to 1 explicitly.
		if (mFadeAnimationSet != null)
		{
			mFadeAnimationSet.cancel();
		}
		mArrowTextView.setScaleX(1f);
		mArrowTextView.setScaleY(1f);
		mArrowTextView.setAlpha(1f);
		mArrowTextView.setVisibility(VISIBLE);
	}

	   // Instant-run entry point for calling super methods from patched code
	   public static Object ipc$super(UNWPullToRefreshBar bar, String methodName, Object... args)
	   {
	   	// Only one hash is handled: it unboxes two Number arguments and runs the parent onMeasure.
	   	// Any other name throws InstantReloadException carrying the name, its hash and this
	   	// class's path.
	   	switch (methodName.hashCode())
	   	{
	   	default: 
	   		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[] { methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/trident/view/UNWPullToRefreshBar" }));
	   	case 650865254: 
	   		bar.super$onMeasure(((Number)args[0]).intValue(), ((Number)args[1]).intValue());
	   		return null;
	   	}
	   }

	/**
	 * Gives the static ipc$super access to the parent onMeasure, which it cannot reach with super;
	 * it skips this class's progress-bar update.
	 */
	private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
