/*
 * Supplies the IEventBus from AppModule.provideEventBus. create() wraps a module in a new factory,
 * and get() delegates to that module each time, keeping no cached bus.
 */
package com.telnenor.moon.di.module;

import com.telnenor.moon.eventbus.IEventBus;
import com.android.alibaba.ip.runtime.IpChange;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideEventBusFactory implements Factory<IEventBus> {
  private final AppModule module;
  public static transient volatile IpChange $ipChange;
  public AppModule_ProvideEventBusFactory(AppModule module) {
      this.module = module;
  }

  @Override
  public IEventBus get() {
      IpChange change = $ipChange;
      // There is no explicit null test here, but instanceof is false for a null field, so an unset
      // hook still reaches the module call.
      if(change instanceof IpChange) {
          return (IEventBus)change.ipc$dispatch("get.()Lcom/telnenor/moon/eventbus/IEventBus;", new Object[]{this});
      } else {
          return Preconditions.checkNotNull(this.module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
      }
  }

  public static Factory<IEventBus> create(AppModule module) {
      IpChange change = $ipChange;
      if(change instanceof IpChange) {
          // The argument array carries the module, since a static method has no receiver.
          return (Factory)change.ipc$dispatch("create.(Lcom/telnenor/moon/di/module/AppModule;)Ldagger/internal/Factory;", new Object[]{module});
      } else {
          return new AppModule_ProvideEventBusFactory(module);
      }
  }

}
