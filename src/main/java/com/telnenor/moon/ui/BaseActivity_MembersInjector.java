/*
 * Fills BaseActivity's injected fields from one provider per field. injectMembers first sets the
 * page router field that PageRouterActivity declares, then login and eventBus. The static inject
 * methods set a single field each, for use by subclass injectors. Every call asks its provider for
 * a value again.
 */
package com.telnenor.moon.ui;

import telnenor.com.unwrouter.UNWRouter;

import com.telnenor.moon.eventbus.IEventBus;
import com.telnenor.union.app.aalogin.ILogin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<UNWRouter> pageRouterProvider;

  private final Provider<ILogin> loginProvider;

  private final Provider<IEventBus> eventBusProvider;

  public BaseActivity_MembersInjector(Provider<UNWRouter> pageRouterProvider,
      Provider<ILogin> loginProvider, Provider<IEventBus> eventBusProvider) {
    this.pageRouterProvider = pageRouterProvider;
    this.loginProvider = loginProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<UNWRouter> pageRouterProvider,
      Provider<ILogin> loginProvider, Provider<IEventBus> eventBusProvider) {
    return new BaseActivity_MembersInjector(pageRouterProvider, loginProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass field goes through PageRouterActivity's own injector before this class's
    // fields are set.
    PageRouterActivity_MembersInjector.injectPageRouter(instance, pageRouterProvider);
    instance.login = loginProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectLogin(BaseActivity instance, Provider<ILogin> loginProvider) {
    instance.login = loginProvider.get();
  }

  public static void injectEventBus(BaseActivity instance, Provider<IEventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
