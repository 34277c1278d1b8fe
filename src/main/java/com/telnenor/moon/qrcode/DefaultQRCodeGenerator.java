/*
 * Builds the address of a QR code image served by a remote service instead of drawing one locally.
 * A single shared instance is created on the first getInstance call through double-checked locking
 * and keeps the login passed at that time. genQRCodeImageUrl takes the business code from the
 * config center, adds the current user id when a login is held, and appends the content to encode
 * as a query parameter.
 */
package com.telnenor.moon.qrcode;

import android.graphics.Bitmap;
import android.net.Uri;

import com.telnenor.moon.config.MoonConfigCenter;
import com.telnenor.union.app.aalogin.ILogin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认的二维码生成方式.
 *
 */
public class DefaultQRCodeGenerator implements IQRCodeGenerator {
  private Logger log = LoggerFactory.getLogger(DefaultQRCodeGenerator.class);

  private ILogin login;

  /**
   * volatile makes the instance written inside the lock visible to threads that read it outside
   * the lock.
   */
  private static volatile DefaultQRCodeGenerator instance;

  private DefaultQRCodeGenerator(ILogin login) {
    this.login = login;
  }

  public static final DefaultQRCodeGenerator getInstance(ILogin login) {
    if (instance == null) {
      synchronized (DefaultQRCodeGenerator.class) {
        if (instance == null) {
          instance = new DefaultQRCodeGenerator(login);
        }
      }
    }
    return instance;
  }

  @Override public String genQRCodeImageUrl(String url) throws Exception {
    log.info("genQRCodeImageUrl: {}", url);
    String template = "https://qrcode-service.example/qrcode.do?domain=randomDomain&biz_code="
        + MoonConfigCenter.getInstance().qrCodeBizCode()
        + "&aps=taokey&size=280&margin=1";
    Uri.Builder builder = Uri.parse(template).buildUpon();
    if (login != null) {
      builder.appendQueryParameter("user_id", login.getUser().getUserId());
    }

    builder.appendQueryParameter("content", url);
    return builder.build().toString();
  }

  @Override public Bitmap genQRCodeBitmap(String qrUrl) throws Exception {
    throw new Exception("not implemented");
  }

  @Override public Bitmap genQRCodeBitmap(String qrUrl, int width, int height) throws Exception {
    throw new Exception("not implemented");
  }
}
