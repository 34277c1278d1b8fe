/*
 * Builds the IWebService by resolving a Context from an injected Provider and passing it to
 * AppModule.provideMtopService. The context provider is asked on every get() call, before the
 * module, so a Provider that creates new instances yields a fresh Context per service. Both get()
 * and create() defer to the static $ipChange hook's ipc$dispatch when it holds an IpChange.
 */
package com.telnenor.moon.di.module;

import android.content.Context;

import com.telnenor.union.app.network.IWebService;
import com.android.alibaba.ip.runtime.IpChange;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMtopServiceFactory implements Factory<IWebService> {
  private final AppModule module;
  public static transient volatile IpChange $ipChange;
  private final Provider<Context> contextProvider;

  public AppModule_ProvideMtopServiceFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IWebService get() {
    IpChange change = $ipChange;
    if(change!=null && change instanceof IpChange){
      return (IWebService) change.ipc$dispatch("get.()Lcom/telnenor/union/app/network/IWebService;", new Object[]{this});
    }
    return Preconditions.checkNotNull(
        module.provideMtopService(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IWebService> create(
      AppModule module, Provider<Context> contextProvider) {
      IpChange change;
      // The assignment inside the condition reads the volatile field once, so the test and the
      // dispatch use the same hook value.
      if((change = $ipChange) instanceof IpChange) {
          return (Factory)change.ipc$dispatch("create.(Lcom/telnenor/moon/di/module/AppModule;Ljavax/inject/Provider;)Ldagger/internal/Factory;", new Object[]{module, contextProvider});
      } else {
          return new AppModule_ProvideMtopServiceFactory(module, contextProvider);
      }
  }
}
