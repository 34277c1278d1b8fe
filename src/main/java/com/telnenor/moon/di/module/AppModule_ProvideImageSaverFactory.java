/*
 * Supplies an IImageSaver by calling AppModule.provideImageSaver each time get() runs, failing
 * fast with a NullPointerException if it returns null. When the static $ipChange hook is set,
 * get() and create() instead return whatever its ipc$dispatch yields, cast to the declared type.
 */
package com.telnenor.moon.di.module;

import com.telnenor.union.app.infrastructure.image.save.IImageSaver;
import com.android.alibaba.ip.runtime.IpChange;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideImageSaverFactory implements Factory<IImageSaver> {
  private final AppModule module;
  public static transient volatile IpChange $ipChange;
  public AppModule_ProvideImageSaverFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IImageSaver get() {
    IpChange change = $ipChange;
    if(change!=null && change instanceof IpChange){
        return (IImageSaver) change.ipc$dispatch("get.()Lcom/telnenor/union/app/infrastructure/image/save/IImageSaver;", new Object[]{this});
    }
    // The module comes from the field set in the constructor, so a factory built with a null
    // module fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideImageSaver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IImageSaver> create(AppModule module) {
      IpChange change = $ipChange;
      if(change!=null && change instanceof IpChange){
          return (Factory) change.ipc$dispatch("create.(Lcom/telnenor/moon/di/module/AppModule;)Ldagger/internal/Factory;", new Object[]{module});
      }
    return new AppModule_ProvideImageSaverFactory(module);
  }
}
