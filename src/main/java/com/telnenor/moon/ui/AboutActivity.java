/*
 * Builds the about screen: it shows the app version, loads a QR code image for a share link, and
 * closes when the action bar home item is tapped. It also overrides startActivity so that mail
 * intents stop with a toast when no app can handle them. Each setup step runs once in onCreate,
 * after the layout is set so that findViewById can find the views.
 */
package com.telnenor.moon.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.ConfigCenter;
import com.telnenor.moon.configcenter.ShareConfigData;
import com.telnenor.moon.image.TaoImageLoader;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.moon.utils.ToastUtil;
import com.pnf.dex2jar0;

import java.net.URLEncoder;
import java.util.List;

public class AboutActivity extends BaseActivity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		customActionBar(getString(R.string.about), false);
		
		TextView version = (TextView)findViewById(R.id.version_view);
		version.setText(getVersionString());
		
		
		ImageView imageView = (ImageView) findViewById(R.id.qrcode_ImageView);
		ShareConfigData shareConfig = ConfigCenter.getAppShareConfig();
		String urlStr = "http://h5.m.taobao.com/market/telnenor/tblmwx.html";
		// The configured URL is used only when a config exists and its URL is non-empty; otherwise
		// the built-in link stays.
		if (shareConfig != null && !TextUtils.isEmpty(shareConfig.getUrl())) urlStr = shareConfig.getUrl();
		// The link is URL-encoded so that characters such as & or ? inside it do not split the QR
		// request's query string.
		String qrCodeUrl = "http://gqrcode.alicdn.com/img?type=hv&text=" + URLEncoder.encode(urlStr) + "&h=120&w=120";
		loadImg(imageView, qrCodeUrl);
	}
	
	/**
	 * An empty URL skips loading and leaves the ImageView as it is.
	 */
	private void loadImg(ImageView imageView,String imgUrl){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		if(!TextUtils.isEmpty(imgUrl))
			TaoImageLoader.load(imgUrl).placeholder(R.drawable.img_loading_bg)
				.error(R.drawable.img_loading_bg).into(imageView);
	}
	
	/**
	 * A version name of "2.1" gives "V2.1"; null gives an empty label.
	 */
	private String getVersionString(){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		String version = PhoneInfo.getVersionName(getApplicationContext());
		if(version!=null){
			return "V"+version;
		}else{
			return "";
		}
	}
	
	@Override
	public void startActivity(Intent intent) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Mail intents need an installed mail app; tell the user when there is none
        if (intent.toString().indexOf("mailto") != -1) {
            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, 0);
            // With no match, returning early skips super.startActivity, which would otherwise
            // throw ActivityNotFoundException.
            if (resInfo == null || resInfo.size() == 0) {
            	ToastUtil.toast(this, R.string.no_email_app);
                return;
            }
        }
        super.startActivity(intent);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // Tapping the action bar's home item closes this screen; other items go to
	        // BaseActivity.
	        case android.R.id.home:
	        	finish();
	            return true;
	       default:
	           return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	protected void onStart() {
		super.onStart();

	}
}
