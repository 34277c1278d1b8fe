/*
 * Splash screen that shows the app version and loads the ad config into
 * MoonApplication.sHeziAdoDO. After three seconds it removes itself and then either opens the
 * guide on first run, opens the ad fragment when an ad was found, or just reveals what lies
 * beneath. The action bar is hidden in onCreate and shown again only on the main-view path. The
 * delayed task is cancelled in onDestroyView so it cannot run after the view is gone.
 */
package com.telnenor.moon.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.data.ConfigCenterModule;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.heziunion.data.HeziAdvDO;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.PhoneInfo;

import java.util.List;

public class LoadingFragment extends BaseFragment {

	private static final String TAG = "LoadingFragment";
	private Handler mHandler;

    /**
     * Config key whose value is read as a raw JSON array of ad entries.
     */
    private String HIZI_ADV_CONFIG="/rgn/rmact/h_a_c.php";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hidden while loading and shown again in goToMainView. A non-AppCompatActivity host only
		// logs.
		try{
			AppCompatActivity activity = (AppCompatActivity)getActivity();
			activity.getSupportActionBar().hide();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public String getSimplePageName() {
		return "启动";
	}

	@Override
	public void onDestroyView() {
		if(mHandler != null){
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_loading, container, false);
		initView(view);
		return view;
	}

	private void initView(View view){
		TextView version = (TextView)view.findViewById(R.id.versionNumber);
		version.setText(getVersionString());
        // This runs synchronously before the timer is posted, so the delayed task sees the
        // sHeziAdoDO it may set.
        getHeziAdvDO();//自动将返回值赋值给MoonApplication.sHeziAdoDO
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable(){
			public void run(){
				boolean isfirst = SettingManager.getInstance(getActivity()).isFirst();
				if(isfirst){
					lauchGuide();
				}else if(MoonApplication.sHeziAdoDO != null){
                    goToAdvFragment(); //认定有hezi广告，首次绝不进入
                }else{
                    goToMainView();
				}
			}
		}, 3000);

		ImageView channerNameIV = (ImageView)view.findViewById(R.id.channel_logo);
		// 将渠道为PPTB的产品单独做一个启动页
		if("700407".equalsIgnoreCase("703115")){
			channerNameIV.setVisibility(View.VISIBLE);
			channerNameIV.setImageResource(R.drawable.loading_pptb);
		}else{
			channerNameIV.setVisibility(View.GONE);
		}
	}

    private void goToAdvFragment(){
        HeziAdvFragment guideFragment=new HeziAdvFragment();
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.add(R.id.heziAdv_fragment_warpper, guideFragment);
            transaction.commitAllowingStateLoss();
        }catch(NullPointerException e){
            AliLog.LogE(TAG,"Throw Exception while lauchGuide:"+e.toString());
        }
    }
	private void lauchGuide(){
		GuideFragment guideFragment=new GuideFragment();
		try {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.remove(this);
			transaction.add(R.id.guide_fragment_warpper, guideFragment);
			transaction.commitAllowingStateLoss();
		}catch(NullPointerException e){
			AliLog.LogE(TAG,"Throw Exception while lauchGuide:"+e.toString());
		}
	}

	private void goToMainView(){
		// The same detached case is handled by a null check. The exit animation slides the splash
		// up as it is removed.
		if(getFragmentManager() != null){
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.setCustomAnimations(0, R.anim.fragment_slide_up);
			ft.remove(this).commitAllowingStateLoss();
			try{
				AppCompatActivity activity = (AppCompatActivity)getActivity();
				activity.getSupportActionBar().show();;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	@Override
	public View returnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;// handle this in it's class onCreateView
	}

	/**
	 * Returns "V" followed by the version name, or an empty string when no name is found.
	 */
	private String getVersionString(){
		String versionName = PhoneInfo.getVersionName(getActivity().getApplicationContext());
		if(versionName == null){
			return "";
		}else{
			return "V" + versionName ;
		}
	}

    /**
     * Parses the config as a JSON array of HeziAdvDO and keeps the first entry whose channelId
     * matches the fixed channel. It stores that entry in MoonApplication.sHeziAdoDO and returns
     * it. An empty config, an empty array or no match returns null and leaves sHeziAdoDO as it
     * was.
     */
    public HeziAdvDO getHeziAdvDO(){
        String configStr= ConfigCenterModule.getInstance().getConfig(HIZI_ADV_CONFIG);
        if(!TextUtils.isEmpty(configStr)){
            List<HeziAdvDO> lists=JSON.parseArray(configStr,HeziAdvDO.class);
            if(lists!=null&&lists.size()>0){
                for (HeziAdvDO heziAdvDO:lists) {
                    if("703115".equals(heziAdvDO.channelId)){  //目前渠道号写死
                        MoonApplication.sHeziAdoDO=heziAdvDO;
                        return heziAdvDO;
                    }
                }
            }
        }
        return null;
    }
}
