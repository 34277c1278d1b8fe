/*
 * Weex share adapter that turns a JSON share request from JS into a call on one platform-specific
 * share class and answers JS with "success" or "failure". doShare reads platform, text, images and
 * url from the JSON and checks through checkAppInstalled that the target app is present. It then
 * checks write-storage permission, shows a progress dialog and dispatches on the platform key. For
 * four of the five platform keys, a QR code image for the url is appended to the image list first.
 * WeexShareCallback carries the share class's outcome back to JS and closes the dialog.
 */
package com.telnenor.moon.weex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;

import com.alibaba.aliweex.adapter.IShareModuleAdapter;
import com.alibaba.fastjson.JSON;
import com.telnenor.moon.qrcode.DefaultQRCodeGenerator;
import com.telnenor.moon.share.IShare;
import com.telnenor.moon.share.QQFriendShare;
import com.telnenor.moon.share.QQZoneShare;
import com.telnenor.moon.share.ShareUtils;
import com.telnenor.moon.share.WeiboShare;
import com.telnenor.moon.share.WeixinFriendShare;
import com.telnenor.moon.share.WeixinTimelineShare;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.union.app.infrastructure.image.download.UniversalImageDownloader;
import com.telnenor.union.app.infrastructure.image.save.ExternalPublicStorageSaver;
import com.telnenor.union.app.infrastructure.socialShare.ShareObj;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShareModuleAdapter implements IShareModuleAdapter {
  private static final Logger logger = LoggerFactory.getLogger(ShareModuleAdapter.class);
  /**
   * Same request code value that ImageDownloaderModule uses for the same permission.
   */
  private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION = 1;
  @Override
  public void doShare(Context activityContext, String shareObjectJsonString, JSCallback callback) {
    logger.info("doShare: {}", shareObjectJsonString);
    try {
      // The same string is parsed twice: fastjson builds the ShareObj handed to the share classes,
      // while org.json reads the individual fields; malformed JSON throws into the catch below.
      ShareObj shareObj = JSON.parseObject(shareObjectJsonString, ShareObj.class);
      JSONObject jsonObj = new JSONObject(shareObjectJsonString);
      // Missing keys default to "", so a request without a platform matches no case in either
      // switch.
      String platform = jsonObj.optString("platform", "");
      String content = jsonObj.optString("text", "");
      JSONArray images = jsonObj.optJSONArray("images");
      List<String> imageList = new ArrayList<>();
      // A missing "images" array leaves the list empty; otherwise each element is added in order
      // as its string form.
      for (int i = 0; images != null && i < images.length(); i++) {
        imageList.add(images.optString(i));
      }
      String url = jsonObj.optString("url", "");
      // The install check runs before the permission check, so a missing app shows its dialog
      // without ever prompting for permission.
      if (!checkAppInstalled(activityContext, platform)) {
        callback.invoke("failure");
        return;
      }

      if (ActivityCompat.checkSelfPermission(activityContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions((Activity)activityContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION);
        // JS gets "failure" at once while the permission prompt is still open; this call does not
        // go on to share, so JS has to ask again after the grant.
        callback.invoke("failure");
        return;
      }

      // Shown here and hidden by WeexShareCallback, on either outcome, or by the catch below.
      ShareUtils.showProgressDialog(activityContext);

      UniversalImageDownloader downloader = new UniversalImageDownloader(
              ImageLoader.getInstance(),
              ExternalPublicStorageSaver.getInstance(),
              ((BaseActivity)activityContext).getSpiceManager());
      IShare.ShareCallback shareCallback = new WeexShareCallback(activityContext, callback);

      switch (platform) {
        case "wxfriend":
          // 微信好友分享需要把url的二维码图片添加到图片中
          if (!TextUtils.isEmpty(url)) {
            // The QR image URL goes last: with images ["a.jpg", "b.jpg"] and a non-empty url, the
            // list becomes a.jpg, b.jpg, then the QR code URL.
            imageList.add(DefaultQRCodeGenerator.getInstance(null).genQRCodeImageUrl(url));
          }
          new WeixinFriendShare(activityContext, downloader).doShare(shareObj, content, imageList, url, shareCallback);
          break;
        case "wxtimeline":
          // 微信朋友圈分享需要把url的二维码图片添加到图片中
          if (!TextUtils.isEmpty(url)) {
            imageList.add(DefaultQRCodeGenerator.getInstance(null).genQRCodeImageUrl(url));
          }
          new WeixinTimelineShare(activityContext, downloader).doShare(shareObj, content, imageList, url, shareCallback);
          break;
        case "sinaweibo":
          // This branch adds no QR image; the url goes to the share class unchanged.
          new WeiboShare(activityContext, downloader).doShare(shareObj, content, imageList, url, shareCallback);
          break;
        case "qqfriend":
          // QQ好友分享和QQ空间分享需要把url的二维码图片添加到图片中
          if (!TextUtils.isEmpty(url)) {
            imageList.add(DefaultQRCodeGenerator.getInstance(null).genQRCodeImageUrl(url));
          }
          new QQFriendShare(activityContext, downloader).doShare(shareObj, content, imageList, url, shareCallback);
          break;
        case "qqzone":
          // QQ好友分享和QQ空间分享需要把url的二维码图片添加到图片中
          if (!TextUtils.isEmpty(url)) {
            imageList.add(DefaultQRCodeGenerator.getInstance(null).genQRCodeImageUrl(url));
          }
          new QQZoneShare(activityContext, downloader).doShare(shareObj, content, imageList, url, shareCallback);
          break;
      }
    } catch (Exception e) {
      // Parse errors and a context that is not a BaseActivity end here: they are logged, the
      // progress dialog is hidden and JS gets "failure".
      logger.error(e.getMessage());
      ShareUtils.hideProgressDialog(activityContext);
      callback.invoke("failure");
    }

  }

  /**
   * Adapts IShare.ShareCallback to the JS callback: both outcomes hide the progress dialog before
   * answering, and every ErrorCode collapses into the same "failure" string.
   */
  private class WeexShareCallback implements IShare.ShareCallback {
    private final Context activityContext;
    private final JSCallback callback;

    public WeexShareCallback(Context activityContext, JSCallback callback) {
      this.activityContext = activityContext;
      this.callback = callback;
    }

    @Override
    public void onSuccess() {
      ShareUtils.hideProgressDialog(activityContext);
      callback.invoke("success");
    }

    @Override
    public void onFailure(IShare.ErrorCode code) {
      ShareUtils.hideProgressDialog(activityContext);
      callback.invoke("failure");
    }
  }

  /**
   * Maps the platform key to an app package name, the activity class to look for and a message for
   * the user; if ShareUtils reports the app missing, the message is shown in a dialog and false is
   * returned.
   */
  private boolean checkAppInstalled(Context activityContext, String platform) {
    String packageName = "";
    String className = "";
    String message = "";
    switch (platform) {
      case "wxfriend":
        packageName = "com.tencent.mm";
        className = "com.tencent.mm.ui.tools.ShareImgUI";
        message = "您还未安装微信，请安装完成后再来试试";
        break;
      case "wxtimeline":
        packageName = "com.tencent.mm";
        className = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
        message = "您还未安装微信，请安装完成后再来试试";
        break;
      case "sinaweibo":
        packageName = "com.sina.weibo";
        className = "com.sina.weibo.composerinde.ComposerDispatchActivity";
        message = "您还未安装微博，请安装完成后再来试试";
        break;
      case "qqfriend":
        packageName = "com.tencent.mobileqq";
        className = "com.tencent.mobileqq.activity.JumpActivity";
        message = "您还未安装QQ，请安装完成后再来试试";
        break;
      case "qqzone":
        packageName = "com.qzone";
        className = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
        message = "您还未安装QQ空间，请安装完成后再来试试";
        break;
    }
    boolean isInstalled = ShareUtils.isInstallApp(activityContext, packageName, className);
    if (!isInstalled) {
      ShareUtils.showDialog(activityContext, message);
    }
    return isInstalled;
  }
}
