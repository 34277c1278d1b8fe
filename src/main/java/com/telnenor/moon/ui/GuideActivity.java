/*
 * Runs a three-page intro: two full-screen images, then an inflated last page whose start button
 * opens the settings guide and closes this screen. The pages reach a ViewPager through
 * GuidePagerAdapter, and a row of dot images, one per page, marks the current page. initDots must
 * run after the pages list is built, because it sizes the dot array from that list. onPageSelected
 * then moves the selected dot as the user swipes.
 */
package com.telnenor.moon.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnenor.moon.R;
import com.telnenor.moon.adapter.GuidePagerAdapter;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements OnPageChangeListener {
	private ViewPager viewPager; // viewpager
	private ArrayList<View> pages; // 多页
	private ImageView[] dots; // 底部小点图片
	private int currentPosition; // 记录当前选中位置

	/**
	 * The deprecation warning comes from FILL_PARENT, which has the same value as MATCH_PARENT.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		// This single params object is shared by both image pages.
		LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// 添加view
		pages = new ArrayList<View>();
		ImageView view = new ImageView(this);
		view.setLayoutParams(params);
		view.setBackgroundResource(R.drawable.guide_one);
		pages.add(view);
		view = new ImageView(this);
		view.setLayoutParams(params);
		view.setBackgroundResource(R.drawable.guide_two);
		pages.add(view);
		// 把最后一个布局添加进去
		View lastView = getLayoutInflater().inflate(R.layout.guide_last,
				null);
		// Calling finish after starting the settings guide removes the intro from the back stack.
		lastView.findViewById(R.id.start_use_layout).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 进入引导页第二步
						Intent intent = new Intent(GuideActivity.this,
								SettingGuideActivity.class);
						startActivity(intent);
						finish();
					}
				});
		pages.add(lastView);
		pagerAdapter = new GuidePagerAdapter(pages);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		initDots();
	}

	// 初始化底部小点
	private void initDots() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.point_switch_layout);
		// One dot per page, so for the three pages here the array holds three dots and index i
		// matches page i.
		dots = new ImageView[pages.size()];
		// 循环取得小点图片
		for (int i = 0; i < pages.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new LayoutParams(10, 10));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Left and right margins of 10 space the dots apart. Each dot starts unselected, and
			// only dot 0 is then set selected, matching the pager's first page.
			params.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(params);
			imageView.setBackgroundResource(R.drawable.guide_dim_unselected);
			dots[i] = imageView;
			linearLayout.addView(dots[i]);
		}
		currentPosition = 0;
		dots[currentPosition].setBackgroundResource(R.drawable.guide_dim_selected);
	}

	// 页面改变时
	public void onPageScrollStateChanged(int statnum) {
	}

	// 页面正在改变时
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	// 页面改变后，改变底部小点的位置
	@Override
	public void onPageSelected(int position) {
		// Out-of-range positions and a repeat of the current page are ignored. Otherwise the new
		// dot is lit and the old one dimmed: a move from page 0 to page 1 selects dot 1, unselects
		// dot 0 and stores 1.
		if (position < 0 || position > pages.size() - 1
				|| currentPosition == position) {
			return;
		}
		dots[position].setBackgroundResource(R.drawable.guide_dim_selected);
		dots[currentPosition].setBackgroundResource(R.drawable.guide_dim_unselected);
		currentPosition = position;
	}

	/**
	 * Assigned in onCreate before it is set on the pager.
	 */
	private GuidePagerAdapter pagerAdapter;
}
