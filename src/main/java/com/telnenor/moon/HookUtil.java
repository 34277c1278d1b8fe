/*
 * Uses reflection on android.app.ActivityThread to hold back the app's content providers at
 * startup and install them later. attachContext captures the current ActivityThread and takes the
 * bound application's provider list. It leaves only the lifecycle-process entry in that list, and
 * stores the other providers plus the installContentProviders method in static fields.
 * initProvider then installs the stored providers with the given Context, so attachContext must
 * run first. Any reflection failure in either step is logged through IUNWWrapLogger and printed
 * rather than thrown.
 */
package com.telnenor.moon;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.content.Context;
import android.content.pm.ProviderInfo;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HookUtil {

  public static transient volatile IpChange $ipChange;
  private static Object currentActivityThread;
  private static Method installContentProvidersMethod;
  private static List<ProviderInfo> providers;

  public static void initProvider(Context context) {
    try {
      // If attachContext did not complete, the stored method or thread is null, and the resulting
      // exception is caught and logged below.
      installContentProvidersMethod.invoke(currentActivityThread, new Object[]{context, providers});
    } catch (Exception e) {
      UNWManager.getInstance().getService(IUNWWrapLogger.class)
          .error("HookUtil", "initProvider", "fail: " + e.getMessage());
      e.printStackTrace();
    }
  }

  public static void attachContext() {
    try {
      Class cls = Class.forName("android.app.ActivityThread");
      Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
      declaredMethod.setAccessible(true);
      currentActivityThread = declaredMethod.invoke(null, new Object[0]);
      hookInstallContentProvider(cls);
    } catch (Exception e) {
      UNWManager.getInstance().getService(IUNWWrapLogger.class)
          .error("HookUtil", "attachContext", "fail: " + e.getMessage());
      e.printStackTrace();
    }
  }

  // Leaves only the lifecycle-process provider for the system to install; the rest are kept for initProvider
  private static void hookInstallContentProvider(Class cls) throws Exception {
    Field declaredField = cls.getDeclaredField("mBoundApplication");
    declaredField.setAccessible(true);
    Object boundApplication = declaredField.get(currentActivityThread);
    Field providersField = boundApplication.getClass().getDeclaredField("providers");
    providersField.setAccessible(true);
    // This is the same list object the field held, and removeAll below edits it in place. For
    // example, [A, lifecycle, B] leaves [A, B] here, while the field is reset to [lifecycle].
    providers = (List) providersField.get(boundApplication);
    ArrayList lifecycleProviders = new ArrayList();
    for (ProviderInfo providerInfo : providers) {
      if ("com.telnenor.moon.lifecycle-process".equals(providerInfo.authority)) {
        lifecycleProviders.add(providerInfo);
        break;
      }
    }
    providers.removeAll(lifecycleProviders);
    providersField.set(boundApplication, lifecycleProviders);
    Method declaredMethod = cls.getDeclaredMethod("installContentProviders",
        new Class[]{Context.class, List.class});
    installContentProvidersMethod = declaredMethod;
    declaredMethod.setAccessible(true);
  }
}
