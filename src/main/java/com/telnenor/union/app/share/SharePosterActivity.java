/*
 * openPage starts this screen from the current Flutter activity, or, when there is none, from the
 * application with a new task, passing the share text and a serializable share info. onCreate
 * stacks the picture, title, price, QR code and text into the poster inside a ScrollView, with a
 * save button below. Saving draws the laid-out poster into an ARGB_8888 bitmap on the main thread,
 * writes it through AsyncTaskManager, and posts a toast back to the main thread: R.string.qo on
 * success, R.string.qp otherwise.
 */
package com.telnenor.union.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.idlefish.flutterboost.FlutterBoost;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.union.app.infrastructure.executor.AsyncTaskManager;
import com.telnenor.union.app.infrastructure.executor.TaskCallback;
import com.telnenor.union.app.infrastructure.image.save.ExternalPublicStorageSaver;
import com.telnenor.union.app.sharenew.IShareInfoResponse;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The share poster: the item's first picture, title, price after coupon and QR code above the
 * share text. "Save" draws the poster into a picture in the gallery.
 */
public class SharePosterActivity extends Activity {
    private static final String EXTRA_SHARE_TEXT = "share_text";
    private static final String EXTRA_SHARE_INFO = "share_info";

    /**
     * Only this layout, not the save button, ends up in the saved picture.
     */
    private LinearLayout poster;

    public static void openPage(String shareText, IShareInfoResponse shareInfo) {
        Activity top = FlutterBoost.instance().currentActivity();
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, which is added below only in that case.
        Context context = top != null ? top : MoonApplication.sApplication;
        Intent intent = new Intent(context, SharePosterActivity.class);
        intent.putExtra(EXTRA_SHARE_TEXT, shareText);
        intent.putExtra(EXTRA_SHARE_INFO, shareInfo);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.flutter_share_poster_title);
        // When the extra is missing this is null, and the poster then shows the share text alone.
        IShareInfoResponse shareInfo = (IShareInfoResponse) getIntent().getSerializableExtra(EXTRA_SHARE_INFO);
        String shareText = getIntent().getStringExtra(EXTRA_SHARE_TEXT);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        poster = new LinearLayout(this);
        poster.setOrientation(LinearLayout.VERTICAL);
        poster.setBackgroundColor(Color.WHITE);
        if (shareInfo != null) {
            List<String> images = shareInfo.parseImages();
            if (images != null && !images.isEmpty()) {
                // A square as wide as the screen in pixels; only the first picture is used.
                addImage(images.get(0), getResources().getDisplayMetrics().widthPixels);
            }
            addText(shareInfo.parseTitle());
            Double price = shareInfo.parsePriceAfterCoupon();
            if (price != null) {
                // Double's string form is used, e.g. 19.9 shows as "¥19.9" and 20 as "¥20.0".
                addText("¥" + price);
            }
            // A square a third of the screen width, e.g. 360 px on a screen 1080 px wide.
            addImage(shareInfo.parseQrCodeUrl(), getResources().getDisplayMetrics().widthPixels / 3);
        }
        addText(shareText);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(poster);
        // Height 0 with weight 1 gives the scroll area all the height the button leaves over.
        page.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button save = new Button(this);
        save.setText(R.string.action_img_share_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePoster();
            }
        });
        page.addView(save);
        setContentView(page);
    }

    private void addImage(String url, int size) {
        // A null or empty URL adds no view, so a missing picture leaves no blank square.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        poster.addView(image, new LinearLayout.LayoutParams(size, size));
        // Loads asynchronously, so a save before loading ends draws whatever the view shows at
        // that moment.
        ImageLoader.getInstance().displayImage(url, image);
    }

    private void addText(String text) {
        // A null or empty text adds no view.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(this);
        view.setText(text);
        poster.addView(view);
    }

    private void savePoster() {
        // Before layout the size is 0, and Bitmap.createBitmap throws for a zero width or height;
        // this check shows the failure toast instead.
        if (poster.getWidth() == 0 || poster.getHeight() == 0) {
            ToastUtil.showToast(this, R.string.qp);
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing happens here on the main thread; only the file write is handed to the background
        // task.
        poster.draw(new Canvas(bitmap));
        final Handler main = new Handler(Looper.getMainLooper());
        AsyncTaskManager.getInstance().submit(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                return ExternalPublicStorageSaver.getInstance().saveBitmap(bitmap);
            }
        }, new TaskCallback<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // A null Uri counts as a failure.
                toast(uri != null ? R.string.qo : R.string.qp);
            }

            @Override
            public void onFailure(Exception e) {
                toast(R.string.qp);
            }

            private void toast(final int message) {
                // Posting to the main Looper lets the toast show whichever thread delivers the
                // callback.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(SharePosterActivity.this, message);
                    }
                });
            }
        });
    }
}
