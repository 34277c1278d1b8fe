/*
 * Shows a first-run guide as a swipeable pager of four pages: three image pages and a final start
 * page, with a row of dots marking the current page. The images and layouts used depend on whether
 * MoonApplication.sHeziAdoDO is present with needLogin set. Tapping a skip or start control marks
 * first run as done in SettingManager, sets MoonApplication.sIsFirstInstall and leaves the guide,
 * while a tap on the background leaves without those updates. Leaving replaces this fragment with
 * HeziAdvFragment when sHeziAdoDO is non-null; otherwise it removes the guide and shows the
 * support action bar again.
 */
package com.telnenor.moon.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.adapter.GuidePagerAdapter;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.utils.AliLog;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;

public class GuideFragment extends BaseFragment implements ViewPager.OnPageChangeListener{

    private static final String TAG = "GuideFragment";
    private String HIZI_ADV_CONFIG = "hezi-adv-config.php";
    private ArrayList<View> mViewList;
    private GuidePagerAdapter mGuideAdapter;
    private ViewPager mViewPager;
    /**
     * Holds one dot per entry in mViewList, indexed like the pager's positions.
     */
    private ImageView[] mPointViews;
    /**
     * Index of the dot currently drawn as selected; it is set to 0 in initPoint and changed only
     * by updatePointView.
     */
    private int mLastSelectIndex;
    private FragmentActivity mActivity = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast assumes the host is an AppCompatActivity. The framework action bar is hidden
        // here, and the support action bar is hidden in onCreateView.
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        if(activity!=null && activity.getActionBar()!=null){
            activity.getActionBar().hide();
        }

        mActivity = getActivity();
    }

    @Override
    public String getSimplePageName() {
        return "引导页";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.activity_guide, container, false);
        initView(mainView, inflater);
        // The action bar stays hidden while the guide is visible and is shown again only when the
        // guide is removed without an ad page following.
        getSupportActionBar().hide();
        return mainView;
    }
    
	private void initView(View mainView, LayoutInflater inflater) {
		// A background tap leaves the guide without recording that first run has finished.
		mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closePageAndClearLoadingFragment();
			}
		});
		
		initGuideViewAndData(mainView, inflater);
	}

    @Override
    public View returnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    private void initGuideViewAndData(View mainView, LayoutInflater inflater) {

        int guideImages[];
     
        View guide_last;
        // The same sHeziAdoDO check is repeated inside the loop, so the images and each page's
        // layout come from the same branch.
        if (MoonApplication.sHeziAdoDO != null && MoonApplication.sHeziAdoDO.needLogin) {
            guideImages = new int[]{R.drawable.hezi_guide01, R.drawable.hezi_guide02, R.drawable.hezi_guide03};
            guide_last = inflater.inflate(R.layout.guide_last_for_hezi_adv, null);
        } else {
            guideImages = new int[]{R.drawable.guide01, R.drawable.guide02, R.drawable.guide03};
            guide_last = inflater.inflate(R.layout.guide_last, null);
            guide_last = inflater.inflate(R.layout.guide_last, null);
        }

        // The list always ends up with four views: one per entry in guideImages (three in either
        // branch), plus guide_last appended after the loop.
        mViewList = new ArrayList<View>();

        // init guide views
        for (int i = 0; i < guideImages.length; i++) {
            View guideView;
            if (MoonApplication.sHeziAdoDO != null && MoonApplication.sHeziAdoDO.needLogin) {
                guideView = inflater.inflate(R.layout.guide_view_for_hezi, null);
            } else {
                guideView = inflater.inflate(R.layout.guide_view, null);
            }

            View viewJump = guideView.findViewById(R.id.jump_use_layout);

            // Each image page has its own skip control, which behaves exactly like the start
            // control on the last page.
            viewJump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting sIsFirstInstall lets HeziAdvFragment, if it is shown next, start a
                    // login instead of its countdown when needLogin is set.
                    SettingManager.getInstance(getActivity()).setFirst(false);

                    MoonApplication.sIsFirstInstall = true;
                    closePageAndClearLoadingFragment();


                }
            });


            ImageView frontGuide = (ImageView) guideView.findViewById(R.id.guide_image_id);

            frontGuide.setImageResource(guideImages[i]);
            // FIT_START scales the image to fit its view and aligns it to the top-left edges.
            frontGuide.setScaleType(ImageView.ScaleType.FIT_START);

            mViewList.add(guideView);
        }

        View viewStart = guide_last.findViewById(R.id.start_use_layout);
        viewStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingManager.getInstance(getActivity()).setFirst(false);
                MoonApplication.sIsFirstInstall = true;
                closePageAndClearLoadingFragment();

            }
        });

        mViewList.add(guide_last);

        mGuideAdapter = new GuidePagerAdapter(mViewList);

        mViewPager = (ViewPager) mainView.findViewById(R.id.viewpager);
        mViewPager.setAdapter(mGuideAdapter);
        // The fragment itself receives page changes, so the dots follow the pager.
        mViewPager.setOnPageChangeListener(this);

        //点
        initPoint(mainView);
    }
	
	private void initPoint(View mainView){
        LinearLayout pointSwitchLayout = (LinearLayout) mainView.findViewById(R.id.point_switch_layout);
        // The array is sized from mViewList, so initGuideViewAndData must fill the list before
        // calling this.
        mPointViews = new ImageView[mViewList.size()];
        for (int i = 0; i < mViewList.size(); i++) {
            ImageView mImageView = new ImageView(getActivity());
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 10-pixel left and right margins place 20 pixels between neighbouring dots.
            lp.setMargins(10, 0, 10, 0);
            mImageView.setLayoutParams(lp);
            mImageView.setBackgroundResource(R.drawable.guide_dim_unselected);
            mPointViews[i] = mImageView;
            pointSwitchLayout.addView(mPointViews[i]);
        }

        // Page 0 is shown first, so its dot starts out selected.
        mLastSelectIndex = 0;
        mPointViews[mLastSelectIndex].setBackgroundResource(R.drawable.guide_dim_selected);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        updatePointView(position);

        // Reports the position as a button event under the name GuidePage.
        TBS.Page.itemSelected(CT.Button, "GuidePage", position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updatePointView(int positon){
        // Skips positions outside the list and a reselection of the current page. With four pages,
        // position 4 or -1 returns early; moving from 0 to 2 lights dot 2 and dims dot 0.
        if(positon < 0 || positon > mViewList.size()-1 ||  mLastSelectIndex == positon){
            return;
        }
        mPointViews[positon].setBackgroundResource(R.drawable.guide_dim_selected);
        mPointViews[mLastSelectIndex].setBackgroundResource(R.drawable.guide_dim_unselected);
        mLastSelectIndex = positon;
    }

    private void closePageAndClearLoadingFragment() {
    	// A non-null sHeziAdoDO means an ad page follows the guide, so control passes to
    	// goToAdvFragment.
    	if (MoonApplication.sHeziAdoDO != null) {
    		goToAdvFragment();
    	} else {
    		FragmentManager fragmentManager = getFragmentManager();
    		FragmentTransaction ft = fragmentManager.beginTransaction();
    		// Uses no enter animation (0) and slides the guide out as it is removed;
    		// commitAllowingStateLoss lets this run even after the activity state is saved.
    		ft.setCustomAnimations(0, R.anim.fragment_slide_out);
    		ft.remove(this).commitAllowingStateLoss();
    		((AppCompatActivity)getActivity()).getSupportActionBar().show();


    	}
    }
    
    private void goToAdvFragment() {
    	// guideFragment holds the new HeziAdvFragment.
    	HeziAdvFragment guideFragment = new HeziAdvFragment();
    	try {
    		FragmentManager fragmentManager = getFragmentManager();
		    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		    // Removing this fragment and adding the ad page happen in one transaction, so both
		    // take effect together.
		    fragmentTransaction.remove(this);
		    fragmentTransaction.add(R.id.heziAdv_fragment_warpper, guideFragment);
		    fragmentTransaction.commitAllowingStateLoss();

    	} catch (NullPointerException e) {
    		// A NullPointerException in the transaction is logged and swallowed, and the guide
    		// stays on screen.
    		AliLog.LogE(TAG, "Throw Exception while lauchGuide:" + e.toString());
    	}
    }
}
