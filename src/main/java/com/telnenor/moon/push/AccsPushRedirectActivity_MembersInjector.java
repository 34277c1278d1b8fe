/*
 * Fills an AccsPushRedirectActivity's injected fields from three providers. injectMembers rejects
 * null, then sets the page router, the login field declared in BaseActivity, the event bus, and
 * finally the subclass's own login field. Each loginProvider.get() call is separate, so the two
 * login fields can get different instances unless the provider returns the same one.
 */
package com.telnenor.moon.push;

import telnenor.com.unwrouter.UNWRouter;

import com.telnenor.moon.eventbus.IEventBus;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.moon.ui.BaseActivity_MembersInjector;
import com.telnenor.moon.ui.PageRouterActivity_MembersInjector;
import com.telnenor.union.app.aalogin.ILogin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccsPushRedirectActivity_MembersInjector implements MembersInjector<AccsPushRedirectActivity> {
  private final Provider<UNWRouter> pageRouterProvider;

  private final Provider<ILogin> loginProvider;

  private final Provider<IEventBus> eventBusProvider;

  public AccsPushRedirectActivity_MembersInjector(Provider<UNWRouter> pageRouterProvider,
      Provider<ILogin> loginProvider, Provider<IEventBus> eventBusProvider) {
    this.pageRouterProvider = pageRouterProvider;
    this.loginProvider = loginProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor.
   */
  public static MembersInjector<AccsPushRedirectActivity> create(
      Provider<UNWRouter> pageRouterProvider, Provider<ILogin> loginProvider,
      Provider<IEventBus> eventBusProvider) {
    return new AccsPushRedirectActivity_MembersInjector(pageRouterProvider, loginProvider,
        eventBusProvider);
  }

  @Override
  public void injectMembers(AccsPushRedirectActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set through the superclass injectors' static helpers.
    PageRouterActivity_MembersInjector.injectPageRouter(instance, pageRouterProvider);
    // BaseActivity's own login field is hidden by the subclass field
    ((BaseActivity) instance).login = loginProvider.get();
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    // Through an AccsPushRedirectActivity reference this reaches only the subclass field, so both
    // assignments are needed.
    instance.login = loginProvider.get();
  }

  /**
   * Sets only the subclass login field, for reuse by other injectors.
   */
  public static void injectLogin(AccsPushRedirectActivity instance, Provider<ILogin> loginProvider) {
    instance.login = loginProvider.get();
  }
}
