/*
 * Calls AppModule.provideLogin on every get and fails on a null result. Each call makes a new
 * TaobaoLogin, so the single login instance comes only from DaggerAppComponent's DoubleCheck
 * wrapper.
 */
package com.telnenor.moon.di.module;

import com.telnenor.union.app.aalogin.ILogin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLoginFactory implements Factory<ILogin> {
  private final AppModule module;

  public AppModule_ProvideLoginFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ILogin get() {
    return Preconditions.checkNotNull(
        module.provideLogin(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILogin> create(AppModule module) {
    return new AppModule_ProvideLoginFactory(module);
  }
}
