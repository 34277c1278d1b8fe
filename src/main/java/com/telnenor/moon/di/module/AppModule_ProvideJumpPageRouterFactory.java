/*
 * Produces a PageRouter by getting the UNWRouter from routerProvider and passing it to
 * AppModule.provideJumpPageRouter. A null result fails with the message shown. It does not cache,
 * so single-instance behaviour comes from the DoubleCheck wrapper that DaggerAppComponent puts
 * around it.
 */
package com.telnenor.moon.di.module;

import com.ishare.jumpcenter.PageRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import telnenor.com.unwrouter.UNWRouter;

public final class AppModule_ProvideJumpPageRouterFactory implements Factory<PageRouter> {
  private final AppModule module;

  private final Provider<UNWRouter> routerProvider;

  public AppModule_ProvideJumpPageRouterFactory(AppModule module,
      Provider<UNWRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  @Override
  public PageRouter get() {
    return Preconditions.checkNotNull(
        module.provideJumpPageRouter(routerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PageRouter> create(AppModule module, Provider<UNWRouter> routerProvider) {
    return new AppModule_ProvideJumpPageRouterFactory(module, routerProvider);
  }
}
