/*
 * Supplies the Permission for writing external storage from
 * AppModule.provideWriteExternalStoragePermission, a separate Permission binding from the camera
 * one in the same module. get() calls the module on each use and checks that the result is
 * non-null, and create() wraps a module in a new factory. If $ipChange holds an IpChange, both
 * methods return its ipc$dispatch result.
 */
package com.telnenor.moon.di.module;

import com.telnenor.union.app.infrastructure.permission.Permission;
import com.android.alibaba.ip.runtime.IpChange;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideWriteExternalStoragePermissionFactory
    implements Factory<Permission> {
  private final AppModule module;
  public static transient volatile IpChange $ipChange;

  public AppModule_ProvideWriteExternalStoragePermissionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Permission get() {
      IpChange change = $ipChange;
      if(change instanceof IpChange) {
          return (Permission)change.ipc$dispatch("get.()Lcom/telnenor/union/app/infrastructure/permission/Permission;", new Object[]{this});
      } else {
          // A null return from the module is reported as a NullPointerException with this message
          // rather than injected.
          return Preconditions.checkNotNull(this.module.provideWriteExternalStoragePermission(), "Cannot return null from a non-@Nullable @Provides method");
      }
  }

  public static Factory<Permission> create(AppModule module) {
      IpChange change = $ipChange;
      if(change instanceof IpChange) {
          return (Factory)change.ipc$dispatch("create.(Lcom/telnenor/moon/di/module/AppModule;)Ldagger/internal/Factory;", new Object[]{module});
      } else {
          return new AppModule_ProvideWriteExternalStoragePermissionFactory(module);
      }
  }

}
