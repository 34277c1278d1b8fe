/*
 * Checks the server for a newer app version, asks the user, then downloads, verifies and opens the
 * package for install. update and updateSilent both run checkUpdate, which is throttled by a
 * last-check time kept in SettingManager. The spice manager's callback either shows a no-update
 * dialog or stores the UpdateInfo and shows a confirm dialog. Accepting starts a background thread
 * that streams the file with progress, compares its package name and signatures with the installed
 * app, and launches the installer. Any failure on that thread is posted through UiHandler, so the
 * toast shows on the handler's thread.
 */
package com.telnenor.moon.service;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.model.UpdateInfo;
import com.telnenor.moon.network.api.domin.MtopUpdateResponseData;
import com.telnenor.moon.network.request.AppUpdateRequest;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class AppUpdateService {
    private static final String TAG = "AppUpdateService";
    /**
     * What the download thread sends to mHandler when fetching, verifying or installing the
     * package throws.
     */
    private static final int MSG_DOWN_PACKAGE_ERR = 1;
    private MoonSpiceManager mSpiceManager;
    private Context mContext;
    /**
     * Created in the constructor, so it handles messages on the constructor thread's looper; the
     * download thread uses it to reach that thread.
     */
    private Handler mHandler;
    /**
     * Set by handleNewVersion before the confirm dialog is shown; downLoadApk reads its url from
     * the download thread.
     */
    private UpdateInfo mUpdateInfo;

    public AppUpdateService(Context context, MoonSpiceManager spiceManager) {
        mSpiceManager = spiceManager;
        mContext = context;
        mHandler = new UiHandler(new WeakReference<>(this));
    }

    /**
     * Static and holding only a weak reference, so pending messages do not keep the service alive;
     * once the service is collected, messages are dropped.
     */
    private static class UiHandler extends Handler {
        private WeakReference<AppUpdateService> mOutRef;

        public UiHandler(WeakReference<AppUpdateService> outRef) {
            mOutRef = outRef;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mOutRef.get() != null) {
                mOutRef.get().handleMessage(msg);
            }
        }
    }

    private void handleMessage(Message msg) {
        if (msg.what == MSG_DOWN_PACKAGE_ERR) {
            ToastUtil.toast(mContext, R.string.tip_check_update_fail);
        }
    }

    public void update() {
        // Only the user-started check tests connectivity first and tells the user; the silent
        // check goes straight to the request and stays quiet if it fails.
        if (!PhoneInfo.isNetworkAvailable(mContext)) {
            ToastUtil.toast(mContext, R.string.no_net);
            return;
        }
        checkUpdate(false);
    }

    public void updateSilent() {
        checkUpdate(true);
    }

    private void checkUpdate(final boolean isSilent) {
        // 5分钟检查更新一次
        long now = System.currentTimeMillis();
        // Five minutes is 300000 ms: if the last recorded check was 180000 ms ago, the method
        // returns with no request and no message, even for a user-started check.
        long interval = now - BeanContext.get(SettingManager.class).getLastCheckUpdateTime();
        if (interval < 5 * 60 * 1000) {
            return;
        }
        AppUpdateRequest req = new AppUpdateRequest(mContext);
        mSpiceManager.execute(req, new RequestListener<MtopUpdateResponseData>() {
            @Override
            public void onRequestFailure(SpiceException e) {
                if (!isSilent) {
                    ToastUtil.toast(mContext, R.string.tip_check_update_fail);
                }
            }

            @Override
            public void onRequestSuccess(MtopUpdateResponseData result) {
                // A null result counts as no update, and the check time is recorded so the next
                // check waits five minutes.
                if (result == null || !result.isHasAvailableUpdate()) {
                    if (!isSilent) {
                        handleNoNewVersion();
                    }
                    updateCheckUpdateTime();
                } else {
                    // Without external storage a user-started check stops here without recording
                    // the time, so it can be retried at once; a silent check goes on to the
                    // dialog.
                    if (!PhoneInfo.hasSDCard() && !isSilent) {
                        ToastUtil.toast(mContext, R.string.tip_no_sdcard);
                        return;
                    }
                    updateCheckUpdateTime();
                    handleNewVersion(result.getUpdateInfo());
                }
            }
        });
    }

    private void updateCheckUpdateTime() {
        BeanContext.get(SettingManager.class).setLastCheckUpdateTime(System.currentTimeMillis());
    }

    private void handleNewVersion(UpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
        showUpdateDialog();
    }

    private void handleNoNewVersion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.title_update_dialog));
        builder.setMessage(mContext.getString(R.string.msg_no_new_version));
        builder.setPositiveButton(mContext.getString(R.string.btn_known_no_new_version),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.title_update_dialog));
        String text = mContext.getString(R.string.msg_has_new_version);
        // The server's info text replaces the default message whenever an UpdateInfo was stored.
        if (mUpdateInfo != null) {
            text = mUpdateInfo.getInfo();
        }
        builder.setMessage(text);
        builder.setPositiveButton(mContext.getString(R.string.btn_update_new_version_sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        downLoadApk();
                    }
                });
        builder.setNegativeButton(
                mContext.getString(R.string.btn_update_new_version_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void downLoadApk() {
        final ProgressDialog pd; // 进度条对话框
        pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage(mContext.getString(R.string.msg_downloading_new_version));
        pd.show();

        // Downloading runs off the calling thread, and the steps are ordered so the installer only
        // receives a file whose package and signatures matched.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = downLoadFile(mContext, mUpdateInfo.getUrl(), pd);
                    verifyApk(file);
                    sleep(1000);
                    installApk(file);
                    pd.dismiss(); // 结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                    AliLog.LogE(TAG, e.getMessage());
                    pd.dismiss();
                    // Errors go through the handler so the toast is shown on the handler's thread
                    // rather than from this worker.
                    Message msg = mHandler.obtainMessage(MSG_DOWN_PACKAGE_ERR);
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    // 校验下载的apk与当前应用的包名和签名一致
    private void verifyApk(File file) throws Exception {
        PackageManager pm = mContext.getPackageManager();
        String packageName = mContext.getPackageName();
        // Signatures are read from both the downloaded archive and the installed package; the
        // archive is rejected when it cannot be parsed, has another package name, has no
        // signatures, or its signature array differs in any element or in order, and the file is
        // deleted before throwing.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        if (archive == null || !packageName.equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0
                || !Arrays.equals(archive.signatures, installed.signatures)) {
            file.delete();
            throw new IOException("apk package or signature mismatch");
        }
    }

    // 安装下载后的apk文件
    private void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Opening the file with the package-archive MIME type hands it to the system installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    public static String getDownloadPath(Context context) {
        // Prefers the app's external files directory and falls back to internal storage when no SD
        // card is reported or that directory is unavailable.
        if (PhoneInfo.hasSDCard()) {
            File cacheFile = context.getExternalFilesDir("xxx");
            if (cacheFile != null) {
                return cacheFile.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    private File downLoadFile(Context context, String urlStr, ProgressDialog pd) throws IOException {
        File file = null;
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        InputStream inputSteam = null;
        FileOutputStream outputStream = null;
        BufferedInputStream bis = null;
        try {
            conn.setConnectTimeout(5 * 1000);
            // The progress maximum is the reported content length, which HttpURLConnection gives
            // as -1 when the server sends none.
            pd.setMax(conn.getContentLength());
            inputSteam = conn.getInputStream();

            // The file name is the app's package name plus .apk, so each download replaces the
            // previous one at the same path.
            file = new File(getDownloadPath(context), String.format("%s.apk", mContext.getPackageName()));
            // 删除原文件
            if (file.exists()) {
                file.delete();
            }

            outputStream = new FileOutputStream(file);

            bis = new BufferedInputStream(inputSteam);
            byte buffer[] = new byte[1024];
            int numread;
            int readSum = 0;
            // readSum is the running byte count: after reads of 1024, 1024 and 300 bytes the
            // progress is 2348.
            while ((numread = bis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, numread);
                readSum += numread;
                pd.setProgress(readSum);
            }
        } finally {
            // Nested finally blocks close the output, then the input, then disconnect, so each
            // later step still runs if an earlier close throws.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (inputSteam != null) {
                        inputSteam.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }
        }

        return file;
    }
}
