/*
 * Supplies a Permission for dependency injection by asking AppModule.provideCameraAPermission on
 * each get() call and rejecting a null result. Both get() and the static create() first check the
 * shared static $ipChange hook. When it holds an IpChange, the call is handed to its ipc$dispatch
 * and the module is not consulted.
 */
package com.telnenor.moon.di.module;

import com.telnenor.union.app.infrastructure.permission.Permission;
import com.android.alibaba.ip.runtime.IpChange;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCameraAPermissionFactory implements Factory<Permission> {
  private final AppModule module;
  /**
   * Static and shared by all instances; while it is null, every call runs the local body.
   */
  public static transient volatile IpChange $ipChange;
  public AppModule_ProvideCameraAPermissionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Permission get() {
    IpChange change = $ipChange;
    if(change!=null && change instanceof IpChange){
        return (Permission) change.ipc$dispatch("get.()Lcom/telnenor/union/app/infrastructure/permission/Permission;", new Object[]{this});
    }
    return Preconditions.checkNotNull(
        module.provideCameraAPermission(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Permission> create(AppModule module) {
      IpChange change = $ipChange;
      if(change instanceof IpChange){
          return (Factory)change.ipc$dispatch("create.(Lcom/telnenor/moon/di/module/AppModule;)Ldagger/internal/Factory;", new Object[]{module});
      } else {
          return new AppModule_ProvideCameraAPermissionFactory(module);
      }
  }
}
