/*
 * save shows a non-cancellable progress dialog and saves the pictures strictly one at a time
 * through UniversalImageDownloader, where each callback starts the next. finished counts attempts
 * and saved counts non-null Uris. When finished reaches the list size, the dialog is dismissed and
 * the listener gets (saved, total). startDownloading wraps save: anything short of all saved gives
 * a toast, and otherwise it opens TaoCodeShareDialog with a title chosen by whether the text was
 * copied.
 */
package com.telnenor.union.app.share.flutter;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnenor.moon.R;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.union.app.infrastructure.executor.AsyncTaskManager;
import com.telnenor.union.app.infrastructure.image.download.IImageDownloader;
import com.telnenor.union.app.infrastructure.image.download.UniversalImageDownloader;
import com.telnenor.union.app.infrastructure.image.save.ExternalPublicStorageSaver;

import java.util.List;
import java.util.Map;

/**
 * Saves the share pictures to the gallery while it shows the given message, then closes. When all
 * are saved, startDownloading offers the share channels (TaoCodeShareDialog); a failure is told
 * with a toast.
 */
public class ImageShareSaverDialog extends Dialog {

    public interface OnSavedListener {
        void onSaved(int saved, int total);
    }

    private final List<String> pics;
    private final OnSavedListener listener;
    /**
     * Doubles as the index of the next picture; only the download callbacks advance it.
     */
    private int finished;
    /**
     * Never exceeds finished, because a failure or a null Uri advances finished only.
     */
    private int saved;

    private ImageShareSaverDialog(Activity activity, List<String> pics, String message, OnSavedListener listener) {
        super(activity);
        this.pics = pics;
        this.listener = listener;
        LinearLayout content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // 16dp in pixels, truncated: at density 2.625 this gives 42.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        setContentView(content);
        // The back key can't close it, so it stays until every download has reported back.
        setCancelable(false);
    }

    public static void startDownloading(final Activity activity, List<String> pics, final boolean textCopied,
                                        final Map<String, String> extMap, String message) {
        save(activity, pics, message, new OnSavedListener() {
            @Override
            public void onSaved(int saved, int total) {
                // For example, 3 of 4 saved gives the failure toast and no share dialog.
                if (saved < total) {
                    ToastUtil.showToast(activity, R.string.qp);
                    return;
                }
                // R.string.gk when the text was copied, R.string.qo otherwise.
                String title = activity.getString(textCopied ? R.string.gk : R.string.qo);
                TaoCodeShareDialog.show(activity, null, title, R.drawable.nz, extMap);
            }
        });
    }

    /**
     * Saves every picture, one after another, and tells the listener how many were saved.
     */
    public static void save(Activity activity, List<String> pics, String message, OnSavedListener listener) {
        // For a finishing activity or a null or empty list nothing is shown and the listener is
        // never called.
        if (activity.isFinishing() || pics == null || pics.isEmpty()) {
            return;
        }
        ImageShareSaverDialog dialog = new ImageShareSaverDialog(activity, pics, message, listener);
        dialog.show();
        // Starts the chain at index 0. Each callback calls downloadNext again, and the last call
        // closes the dialog.
        dialog.downloadNext();
    }

    private void downloadNext() {
        // End condition: with 2 pictures, after 2 callbacks finished is 2, so the dialog closes
        // and the listener gets (saved, 2).
        if (finished == pics.size()) {
            dismiss();
            listener.onSaved(saved, pics.size());
            return;
        }
        // A new downloader is made for each picture.
        UniversalImageDownloader downloader = new UniversalImageDownloader(ImageLoader.getInstance(),
                ExternalPublicStorageSaver.getInstance(), AsyncTaskManager.getInstance());
        downloader.download(pics.get(finished), new IImageDownloader.ImageDownloadCallback() {
            @Override
            public void onSuccess(Uri localImageFileUri) {
                if (localImageFileUri != null) {
                    // A success with a null Uri still moves on but is not counted as saved.
                    saved++;
                }
                finished++;
                downloadNext();
            }

            @Override
            public void onFailure(String reason) {
                finished++;
                downloadNext();
            }
        });
    }
}
