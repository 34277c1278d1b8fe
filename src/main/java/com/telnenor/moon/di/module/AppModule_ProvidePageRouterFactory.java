/*
 * Supplies the UNWRouter page router from AppModule.providePageRouter and creates no router
 * itself. Each get() asks the module again and rejects a null result through Dagger's
 * Preconditions. A set $ipChange hook takes over get() and create() via ipc$dispatch.
 */
package com.telnenor.moon.di.module;

import telnenor.com.unwrouter.UNWRouter;

import com.android.alibaba.ip.runtime.IpChange;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePageRouterFactory implements Factory<UNWRouter> {
  private final AppModule module;
  public static transient volatile IpChange $ipChange;
  public AppModule_ProvidePageRouterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UNWRouter get() {
    // Copying the volatile field into a local keeps the null test, type test and dispatch on one
    // snapshot, even if another thread replaces the hook in between.
    IpChange change = $ipChange;
    if(change!=null && change instanceof IpChange){
        return (UNWRouter) change.ipc$dispatch("get.()Lalimama/com/unwrouter/UNWRouter;", new Object[]{this});
    }
    return Preconditions.checkNotNull(
        module.providePageRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UNWRouter> create(AppModule module) {
    IpChange change = $ipChange;
    if(change!=null && change instanceof IpChange){
        return (Factory) change.ipc$dispatch("create.(Lcom/telnenor/moon/di/module/AppModule;)Ldagger/internal/Factory;",new Object[]{module});
    }
    return new AppModule_ProvidePageRouterFactory(module);
  }
}
