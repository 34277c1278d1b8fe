/*
 * Handles calls from Dart on the "unw_flutter" method channel. Attaching to an engine creates the
 * channel and registers this object as its handler. onMethodCall replies to "getPlatformVersion"
 * with "Android " plus the OS release string and reports every other method as not implemented.
 * Detaching clears the handler. Each method defers to the static $ipChange hook when one is set.
 */
package com.telnenor.unw.unw_flutter;

import androidx.annotation.NonNull;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.android.alibaba.ip.runtime.IpChange;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** UnwFlutterPlugin */
public class UnwFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  public static transient volatile IpChange $ipChange;
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", new Object[]{this, flutterPluginBinding});
      return;
    }
    // The name must match the one used on the Dart side, or calls never reach this handler.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "unw_flutter");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V", new Object[]{this, call, result});
      return;
    }
    if (call.method.equals("getPlatformVersion")) {
      // Example: on a device whose release string is "13" the reply is "Android 13". The value
      // comes from the imported aopsdk Build wrapper's getRELEASE, not directly from
      // android.os.Build.
      result.success("Android " + Build.VERSION.getRELEASE());
    } else {
      // Lets the Dart caller get a MissingPluginException instead of waiting for a reply.
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", new Object[]{this, binding});
      return;
    }
    // Only the handler is cleared; the channel object stays referenced until a later attach
    // replaces it.
    channel.setMethodCallHandler(null);
  }
}
