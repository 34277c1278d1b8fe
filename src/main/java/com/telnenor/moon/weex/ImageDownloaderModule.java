/*
 * Weex JS method that saves a remote image to public external storage and reports the outcome with
 * a toast. It checks write-storage permission, normalizes the URL, and then builds a downloader
 * from the shared image loader, the external-storage saver and the hosting activity's spice
 * manager. The download is handed to that downloader with an anonymous callback. The Weex
 * instance's context is cast to both Activity and BaseActivity, so the module must run inside such
 * an activity.
 */
package com.telnenor.moon.weex;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;

import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.union.app.infrastructure.image.download.IImageDownloader;
import com.telnenor.union.app.infrastructure.image.download.UniversalImageDownloader;
import com.telnenor.union.app.infrastructure.image.save.ExternalPublicStorageSaver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class ImageDownloaderModule extends WXModule {
  private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION = 1;

  @JSMethod
  public void download(String imageUrl, final JSCallback callback) {
    // Without the permission this only fires the system request and returns, so JS has to call
    // download again once access is granted.
    if (ActivityCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions((Activity)mWXSDKInstance.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
              REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION);
      return;
    }
    Uri imageUri = Uri.parse(imageUrl);
    if (TextUtils.isEmpty(imageUri.getScheme())) {
      imageUri = imageUri.buildUpon().scheme("http").build();
    }
    UniversalImageDownloader downloader = new UniversalImageDownloader(
            ImageLoader.getInstance(),
            ExternalPublicStorageSaver.getInstance(),
            ((BaseActivity)mWXSDKInstance.getContext()).getSpiceManager());

    downloader.download(imageUri.toString(), new IImageDownloader.ImageDownloadCallback() {
      @Override
      public void onSuccess(Uri localImageFileUri) {
        // The toast shows the saver's base directory rather than the returned local file URI.
        ToastUtil.toast(mWXSDKInstance.getContext(), "保存成功: " + ExternalPublicStorageSaver.getInstance().getBaseFile());
      }

      @Override
      public void onFailure(String reason) {
        ToastUtil.toast(mWXSDKInstance.getContext(), "保存失败");

      }
    });
  }
}
