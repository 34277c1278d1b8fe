/*
 * Checks for a newer build and offers to install it. checkUpdate compares the installed version
 * code with the result of getUpdateConfigData and posts to mHandler, which shows the update
 * dialog. The dialog's install button runs downLoadApk, whose worker thread downloads the APK with
 * progress and passes it to installApk. installApk launches the system installer only when
 * isSignedLikeThisApp finds the same package name and signatures as the running app.
 * startDownLoader and queryDownloadStatus form a second download path through DownloadManager and
 * its completion broadcast.
 */
package com.telnenor.moon.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.ConfigCenter;
import com.telnenor.moon.configcenter.UpdateConfigData;
import com.telnenor.moon.configcenter.data.ConfigCenterModule;
import com.telnenor.union.app.personalCenter.setting.SafeAlertDailogBuilder;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.moon.utils.StringUtil;
import com.telnenor.moon.utils.ToastUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Update {

    private static final String TAG = "Update";
    /**
     * These are the msg.what values mHandler handles; checkUpdate posts the first two, and the
     * download thread posts DOWN_PACKAGE_ERR.
     */
    private static final int UPDATE_NEW_VERSION = 0;
    private static final int UPDATE_NO_NEW_VERSION = 1;
    private static final int UPDATE_UNKNOWN_ERR = 2;
    private static final int DOWN_PACKAGE_ERR = 3;

    private Context mContext;
    /**
     * Set by checkUpdate only when a newer build is found, then read by showUpdateDialog and by
     * the download thread.
     */
    private UpdateConfigData mUpdateInfo;

    /**
     * startDownLoader saves to this public directory and name, and queryDownloadStatus rebuilds
     * the same path under the SD card to install the file.
     */
    private static String DOWNLOADER_PATH = "/download/";
    private static String DOWNLOADER_APK_NAME = "moon_update.apk";
    /**
     * Config-center key whose value is the JSON array read by getUpdateConfigData.
     */
    private static String HEZI_UPDATE_TMS_NAME = "/rgn/rmact/h_u_c.php";

    public Update(Context context) {
        this.mContext = context;
    }

    public void checkUpdate() {

        AliLog.LogD(TAG, "start checkUpdate");
        
        int mVersionCode = PhoneInfo.getVersionCode(mContext);
        
        /**
         * 获取服务端版本信息
         */
        UpdateConfigData updateInfo = getUpdateConfigData();
        
        // A null result counts as no update; otherwise the server code must exceed the installed
        // one. Installed 12 with server 15 posts UPDATE_NEW_VERSION, while 15 with 15 posts
        // UPDATE_NO_NEW_VERSION.
        if (updateInfo == null || mVersionCode >= updateInfo.getCode()) {
            Message msg = mHandler.obtainMessage(UPDATE_NO_NEW_VERSION);
            mHandler.sendMessage(msg);           
        } else {
            // Stored before posting so the handler finds it; posting makes the dialog appear on
            // mHandler's thread even when checkUpdate runs on another thread.
            this.mUpdateInfo = updateInfo;
            Message msg = mHandler.obtainMessage(UPDATE_NEW_VERSION);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 获取更新信息
     */
    private UpdateConfigData getUpdateConfigData() {
        // The JSON array is read only when sHeziAdoDO is set with needLogin, and the first object
        // whose channelId equals the fixed id is returned. An empty value, no match or a parse
        // error falls back to ConfigCenter.getUpdateConfig.
        UpdateConfigData updateConfigData = new UpdateConfigData();
        if(MoonApplication.sHeziAdoDO != null && MoonApplication.sHeziAdoDO.needLogin){
            String updateJsonStr = ConfigCenterModule.getInstance().getConfig(HEZI_UPDATE_TMS_NAME);
            if(!TextUtils.isEmpty(updateJsonStr)){
                try {
                    JSONArray updateJsonArray = new JSONArray(updateJsonStr);
                    if(updateJsonArray != null && updateJsonArray.length() > 0){
                        for(int i = 0; i < updateJsonArray.length(); i++){
                            // optJSONObject gives null for elements that are not objects, and
                            // those elements are skipped.
                            if(updateJsonArray.optJSONObject(i) != null){
                                JSONObject jsonObject =  updateJsonArray.optJSONObject(i);
                                if(jsonObject.optString("channelId").equals("703115")){
                                    // optInt yields 0 for a missing versionCode, so such an entry
                                    // never counts as newer than a non-negative installed code.
                                    updateConfigData.setCode(jsonObject.optInt("versionCode"));
                                    updateConfigData.setVersion(jsonObject.optString("versionId"));
                                    updateConfigData.setUrl(jsonObject.optString("updateUrl"));
                                    updateConfigData.setDesc(jsonObject.optString("updateDesc"));
                                    return updateConfigData;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ConfigCenter.getUpdateConfig();
    }

    private void showUpdateDialog() {
        int versionCode = PhoneInfo.getVersionCode(mContext);
       if (mUpdateInfo == null) return;

        // This cast requires the Update to have been built with an Activity context.
        SafeAlertDailogBuilder builder = new SafeAlertDailogBuilder((Activity) mContext);
        
        builder.setTitle(mContext.getString(R.string.update_title));
        String versionInfo = "";
        if(!StringUtil.isEmpty(mUpdateInfo.getVersion())){
            versionInfo = String.format(mContext.getString(R.string.new_version_info),mUpdateInfo.getVersion());
        }
        
        // Min decides the text. With min 10, installed 10 gets the minimum-version message and
        // installed 9 the must-update message. Installed 11 gets the description or default text,
        // prefixed by the version info when a version is set.
        if(mUpdateInfo.getMin() == versionCode){
            builder.setMessage(R.string.check_min_version);
        }else if (mUpdateInfo.getMin() > versionCode) {
            builder.setMessage(R.string.check_must_update);
        }else {
            // A description that is only whitespace counts as missing.
            if (mUpdateInfo.getDesc() == null || "".equals(mUpdateInfo.getDesc().trim())) {
                builder.setMessage(versionInfo+mContext.getString(R.string.check_has_new_version));
            } else {
                builder.setMessage(versionInfo+mUpdateInfo.getDesc());
            }
        }

        builder.setPositiveButton(mContext.getString(R.string.install_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        TBS.Adv.ctrlClicked(CT.Button, "DownloadApk");
                        downLoadApk();
                    }
                });
        
        builder.setNegativeButton(mContext.getString(R.string.cancel_str), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                    int id) {
                dialog.cancel();
                TBS.Adv.ctrlClicked(CT.Button, "DownloadApkCancel");
                //终止的代码
                if(mUpdateInfo.getMin() > versionCode){
                    MoonApplication.killAllActivity();
                }
            }
        });
        
        // Not cancelable for a forced update, so only the buttons dismiss it.
        if(mUpdateInfo.getMin() > versionCode)
            builder.setCancelable(false);
        
        builder.show();
    }

    /**
     * Shows the progress dialog on the caller's thread, then downloads, waits one second and
     * installs on a new thread. Any exception dismisses the dialog and posts DOWN_PACKAGE_ERR, so
     * the toast appears on mHandler's thread. This includes the SecurityException from installApk,
     * such as when the file is null because there is no SD card.
     */
    private void downLoadApk() {
    	
    	final ProgressDialog pd;
    	pd = new ProgressDialog(mContext);
    	pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    	pd.setMessage(mContext.getString(R.string.downloading_package));
    	pd.show();
    	
    	new Thread(){
    		@Override
    		public void run() {
    			try { 
                    File file = downLoadFile(mUpdateInfo.getUrl(), pd);              
                    sleep(1000);    
                    installApk(file);
                    pd.dismiss();        
                } catch (Exception e) {
                    pd.dismiss();
                    AliLog.LogE(TAG, e.getMessage());
                    
                    Message msg = mHandler.obtainMessage(DOWN_PACKAGE_ERR);
                    mHandler.sendMessage(msg);
                    
                } 
    		}
    		
    	}.start();
	
    }

    /**
     * Streams the URL to moon_update.apk in the SD card root, replacing any earlier file, and
     * returns null when there is no SD card. Progress is the cumulative byte count, for example
     * 3072 after three full 1024-byte reads, measured against the reported content length.
     */
    protected File downLoadFile(String apkUrl, ProgressDialog pd)
            throws Exception {
        // 是否有SDCard
        if (PhoneInfo.hasSDCard()) {
        	URL url = new URL(apkUrl);
        	HttpURLConnection conn =  (HttpURLConnection)url.openConnection();
        	conn.setConnectTimeout(5000);
        	int filesize = conn.getContentLength();
        	pd.setMax(filesize);
        	InputStream is = conn.getInputStream(); //获取输入流   
            File file = new File(PhoneInfo.getSDCardPath(),
                    "moon_update.apk");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = null;
            BufferedInputStream bis = null;
            try {
            fos = new FileOutputStream(file); // 输出流  
            bis = new BufferedInputStream(is); // 输入缓冲流  
            byte[] buffer = new byte[1024]; //设置一个，每次 装载信息的容器  
            int len = 0;
            int position = 0;
            while ((len = bis.read(buffer)) != -1) { // 将输入流读到缓冲区  
                fos.write(buffer, 0, len);  // 从缓冲区写出  
                position += len;
                pd.setProgress(position);
            }  
            } finally {
                // The nested finally blocks let each later close and the disconnect run even if an
                // earlier close throws.
                try {
                    if (fos != null) fos.close();
                } finally {
                    try {
                        if (bis != null) bis.close();
                        is.close();
                    } finally {
                        conn.disconnect();
                    }
                }
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * Built without a Looper argument, so it binds to the thread that constructs Update, and that
     * thread must have a Looper. The no-version and unknown-error messages do nothing.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case UPDATE_NO_NEW_VERSION:
                break;
            case UPDATE_NEW_VERSION:
                showUpdateDialog();
                break;
            case UPDATE_UNKNOWN_ERR:
                break;
            case DOWN_PACKAGE_ERR:
                ToastUtil.toast(mContext,
                        mContext.getString(R.string.download_package_failed));
            default:
                break;
            }
        }
    };

    /**
     * Fires on every download-complete broadcast; the id filter in the query limits the check to
     * this download.
     */
    private BroadcastReceiver downLoaderStatusreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            queryDownloadStatus();
        }
    };

    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue in startDownLoader; 0 until then.
     */
    private long updateDownloaderId = 0;

    /**
     * A file that fails the signature check is refused with an exception, which downLoadApk turns
     * into the error toast and queryDownloadStatus into a stack trace. Otherwise a file URI is
     * handed to the package installer.
     */
    protected void installApk(File file) throws Exception {
        if (!isSignedLikeThisApp(file)) {
            throw new SecurityException("APK package or signature does not match the installed app");
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * Returns false for a null or missing file, an archive the package manager cannot parse, one
     * without signatures, or one with another package name. Otherwise Arrays.equals requires the
     * installed and archive signature arrays to match in count, order and content.
     */
    private boolean isSignedLikeThisApp(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * This is an alternative download path through the system DownloadManager. The completion
     * receiver is registered on the application context and unregistered once the download
     * succeeds or fails.
     */
    private void startDownLoader(String url) {

        downloadManager = (DownloadManager) MoonApplication.context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Allows Wi-Fi or mobile data, but not roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type is looked up from the file extension of the URL.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
                .getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);

        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(DOWNLOADER_PATH,
                DOWNLOADER_APK_NAME);

        request.setTitle("正在下载新版的淘宝联盟，请稍候...");
        updateDownloaderId = downloadManager.enqueue(request);
        MoonApplication.context.registerReceiver(downLoaderStatusreceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Looks up the enqueued download by id. Paused and pending fall through to the running case,
     * so all three only log and wait for the next broadcast. Success unregisters the receiver and
     * installs from the rebuilt path. Other statuses and an empty cursor do nothing, and the
     * cursor is closed in the finally block.
     */
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(updateDownloaderId);
        Cursor c = downloadManager.query(query);
        try {
        if (c.moveToFirst()) {
            int status = c.getInt(c
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
            case DownloadManager.STATUS_PAUSED:
                Log.v("down", "STATUS_PAUSED");
            case DownloadManager.STATUS_PENDING:
                Log.v("down", "STATUS_PENDING");
            case DownloadManager.STATUS_RUNNING:
                // 正在下载，不做任何事情
                Log.v("down", "STATUS_RUNNING");
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                // 下载完成
                MoonApplication.context.unregisterReceiver(downLoaderStatusreceiver);
                Log.v("down", "下载完成");
                File file = new File(PhoneInfo.getSDCardPath()
                        + DOWNLOADER_PATH, DOWNLOADER_APK_NAME);
                try {
                    installApk(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DownloadManager.STATUS_FAILED:
                // 清除下载任务
                Log.v("down", "STATUS_FAILED");
                // A failed download is removed from DownloadManager, and the receiver is
                // unregistered.
                MoonApplication.context.unregisterReceiver(downLoaderStatusreceiver);
                downloadManager.remove(updateDownloaderId);
                break;
            }
        }
        } finally {
            c.close();
        }
    }

}
