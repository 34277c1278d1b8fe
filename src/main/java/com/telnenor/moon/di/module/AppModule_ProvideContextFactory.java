/*
 * Supplies the application Context through AppModule.provideContext: create() builds the factory
 * and get() asks the module again on each call. A non-null $ipChange redirects either method to
 * ipc$dispatch, passing the method descriptor string and the receiver or module as arguments.
 */
package com.telnenor.moon.di.module;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;
  public static transient volatile IpChange $ipChange;
  public AppModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
      IpChange change = $ipChange;
      if(change != null && change instanceof IpChange) {
          return (Context)change.ipc$dispatch("get.()Landroid/content/Context;", new Object[]{this});
      } else {
          // checkNotNull throws a NullPointerException carrying this message if the module returns
          // null.
          return Preconditions.checkNotNull(
              module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
      }
  }

  public static Factory<Context> create(AppModule module) {
      IpChange change = $ipChange;
      if(change instanceof IpChange) {
          return (Factory)change.ipc$dispatch("create.(Lcom/telnenor/moon/di/module/AppModule;)Ldagger/internal/Factory;", new Object[]{module});
      } else {
          return new AppModule_ProvideContextFactory(module);
      }
  }
}
