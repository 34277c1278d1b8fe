/*
 * Dagger members injector for BaseHomeActivity. It stores three providers and, in injectMembers,
 * takes one value from each and assigns it to the activity's pageRouter, login and eventBus
 * fields. create is a static factory that builds the injector from the same three providers.
 */
package com.telnenor.moon.ui;

import telnenor.com.unwrouter.UNWRouter;

import com.telnenor.moon.eventbus.IEventBus;
import com.telnenor.union.app.aalogin.ILogin;
import com.android.alibaba.ip.runtime.IpChange;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseHomeActivity_MembersInjector implements MembersInjector<BaseHomeActivity> {
  /**
   * Hook checked at the top of each method: when it is set, the call is forwarded to it and the
   * body is skipped.
   */
  public volatile static transient /* synthetic */ IpChange $ipChange;

  /**
   * Providers are kept unresolved; each injectMembers call asks them again, so their scope decides
   * whether values are shared.
   */
  private final Provider<UNWRouter> pageRouterProvider;
  private final Provider<ILogin> loginProvider;
  private final Provider<IEventBus> eventBusProvider;

  public BaseHomeActivity_MembersInjector(Provider<UNWRouter> pageRouterProvider,
      Provider<ILogin> loginProvider,
      Provider<IEventBus> eventBusProvider) {
    this.pageRouterProvider = pageRouterProvider;
    this.loginProvider = loginProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<BaseHomeActivity> create(
      Provider<UNWRouter> pageRouterProvider,
      Provider<ILogin> loginProvider,
      Provider<IEventBus> eventBusProvider) {
        
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MembersInjector<BaseHomeActivity>)ipChange.ipc$dispatch("create.(Ljavax/inject/Provider;Ljavax/inject/Provider;Ljavax/inject/Provider;)Ldagger/MembersInjector;", new Object[]{pageRouterProvider, loginProvider, eventBusProvider});
        }
        
    return new BaseHomeActivity_MembersInjector(pageRouterProvider, loginProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(BaseHomeActivity instance) {
        
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("injectMembers.(Lcom/telnenor/moon/ui/BaseHomeActivity;)V", new Object[]{this, instance});
            return;
        }
        
    if (instance == null) {
      // A null target fails with an exception before any provider is queried.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.pageRouter = pageRouterProvider.get();
    // login is the field that the activity's delayed account check reads.
    instance.login = loginProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
