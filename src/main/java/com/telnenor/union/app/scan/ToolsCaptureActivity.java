package com.telnenor.union.app.scan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import telnenor.com.unwqrcode.ScanService;

/**
 * QR capture screen. The camera is a device, so this screen opens none and decodes nothing
 * itself: the decoded text of a code comes in the starting intent as the string extra
 * "scan_result" (EXTRA_SCAN_RESULT). startScan(), which onResume calls as a capture screen does,
 * hands that text once to the ScanResultCallback as onSuccess(text, false), posted to the main
 * thread as a decoder's result would be. With no decoded text a scan just waits, like a camera
 * that sees no code.
 */
public class ToolsCaptureActivity extends Activity {
    public static final String EXTRA_SCAN_RESULT = "scan_result";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ScanService.ScanResultCallback mScanResultCallback;
    private String mDecodedResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDecodedResult = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScan();
    }

    public void setScanResultCallback(ScanService.ScanResultCallback callback) {
        mScanResultCallback = callback;
    }

    protected void startScan() {
        final String result = mDecodedResult;
        final ScanService.ScanResultCallback callback = mScanResultCallback;
        if (result == null || callback == null) {
            return;
        }
        mDecodedResult = null;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    callback.onSuccess(result, false);
                }
            }
        });
    }
}
