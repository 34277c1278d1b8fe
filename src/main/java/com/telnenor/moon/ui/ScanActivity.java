package com.telnenor.moon.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.taobao.windvane.WindVaneSDK;

import com.telnenor.unionwl.base.jumpcenter.PageRouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.result.ResultHandler;
import com.google.zxing.client.result.ParsedResultType;

/**
 * 重新handleResult方法，扫描到二维码后直接根绝URL跳转
 *
 */

public class ScanActivity extends CaptureActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// PageRouter is told of each lifecycle step of this activity, after the superclass call.
		PageRouter.getInstance().onResume(this);
	}
	
	/**
	 * A barcode has been found. If it is a QR code holding a trusted URL or a
	 * "unionApp" link, navigate to it.
	 *
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param resultHandler
	 *            The handler for the parsed result.
	 * @param barcode
	 *            A greyscale bitmap of the camera data which was decoded.
	 */
	
	@Override
	public void handleResult(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
		// Only QR codes parsed as URIs are acted on; any other result is dropped with no
		// navigation.
		if (BarcodeFormat.QR_CODE.equals(rawResult.getBarcodeFormat())
				&& ParsedResultType.URI.equals(resultHandler.getType())) {
			String url = rawResult.getText();
			// A URL that WindVaneSDK.isTrustedUrl rejects is routed only when it starts with
			// "unionApp"; anything else stops here.
			if (!WindVaneSDK.isTrustedUrl(url)) {

				if (url.startsWith("unionApp")) {
					PageRouter.getInstance().gotoPage(url);
				}
				return;
			}
			PageRouter.getInstance().gotoPage(url);

			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageRouter.getInstance().onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PageRouter.getInstance().onDestroy(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		PageRouter.getInstance().onStop(this);
	}
}
