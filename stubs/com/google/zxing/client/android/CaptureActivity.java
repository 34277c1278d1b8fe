/*
 * Stand-in for the zxing Android client's capture screen. The camera is a device, so this screen
 * opens none and decodes no image: the decoded text of a QR code comes in the starting intent as
 * the string extra "scan_result". On resume that text is handed once to handleResult, posted to
 * the main thread as a decoder's result would be, parsed by zxing core as the client does. With no
 * decoded text the screen just waits, like a camera that sees no code.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.result.ResultHandler;
import com.google.zxing.client.result.ResultParser;

public class CaptureActivity extends Activity {
    public static final String EXTRA_SCAN_RESULT = "scan_result";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String decoded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decoded = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final String text = decoded;
        if (text == null) {
            return;
        }
        decoded = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    Result raw = new Result(text, null, null, BarcodeFormat.QR_CODE);
                    handleResult(raw, new ResultHandler(ResultParser.parseResult(raw)), null);
                }
            }
        });
    }

    /** A code was decoded; barcode is the camera image, null here. */
    public void handleResult(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
    }
}
