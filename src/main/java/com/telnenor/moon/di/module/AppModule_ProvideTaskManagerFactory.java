/*
 * Supplies the AsyncTaskManager from AppModule.provideTaskManager. create() pairs a module with a
 * new factory, and get() asks that module for the manager each time it runs, throwing a
 * NullPointerException with the fixed message if the module returns null. When $ipChange holds an
 * IpChange, both methods return its ipc$dispatch result instead.
 */
package com.telnenor.moon.di.module;

import com.telnenor.union.app.infrastructure.executor.AsyncTaskManager;
import com.android.alibaba.ip.runtime.IpChange;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTaskManagerFactory implements Factory<AsyncTaskManager> {
  private final AppModule module;
  /**
   * Volatile, so an assignment made from another thread is seen by the next call.
   */
  public static transient volatile IpChange $ipChange;
  public AppModule_ProvideTaskManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AsyncTaskManager get() {
    IpChange change = $ipChange;
    if(change!=null && change instanceof IpChange){
        return (AsyncTaskManager) change.ipc$dispatch("get.()Lcom/telnenor/union/app/infrastructure/executor/AsyncTaskManager;", new Object[]{this});
    }
    return Preconditions.checkNotNull(
        module.provideTaskManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AsyncTaskManager> create(AppModule module) {
      IpChange change = $ipChange;
      if(change!=null && change instanceof IpChange){
          return (Factory) change.ipc$dispatch("create.(Lcom/telnenor/moon/di/module/AppModule;)Ldagger/internal/Factory;",new Object[]{module});
      }
    return new AppModule_ProvideTaskManagerFactory(module);
  }
}
