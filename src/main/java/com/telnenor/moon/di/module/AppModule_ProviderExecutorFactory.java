/*
 * Supplies a java.util.concurrent.Executor by calling AppModule.providerExecutor on every get(),
 * and create() builds the factory around a given module. Both methods first consult the static
 * $ipChange hook. When it is set, they return its ipc$dispatch result cast to the declared type.
 */
package com.telnenor.moon.di.module;

import com.android.alibaba.ip.runtime.IpChange;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class AppModule_ProviderExecutorFactory implements Factory<Executor> {
  private final AppModule module;
  public static transient volatile IpChange $ipChange;
  public AppModule_ProviderExecutorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    IpChange change = $ipChange;
    if(change!=null && change instanceof IpChange){
        return (Executor) change.ipc$dispatch("get.()Ljava/util/concurrent/Executor;",new Object[]{this});
    }
    return Preconditions.checkNotNull(
        module.providerExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Executor> create(AppModule module) {
    IpChange change = $ipChange;
    if(change!=null && change instanceof IpChange){
        // The module goes in the argument array because create() is static and has no this.
        return (Factory) change.ipc$dispatch("create.(Lcom/telnenor/moon/di/module/AppModule;)Ldagger/internal/Factory;", new Object[]{module});
    }
    return new AppModule_ProviderExecutorFactory(module);
  }
}
