/*
 * Dagger members injector for AccountFragment. It holds providers for the event bus and the page
 * router and assigns both fields when injectMembers runs; create is its static factory.
 */
package com.telnenor.moon.ui.fragment;

import com.telnenor.moon.eventbus.IEventBus;
import com.ishare.jumpcenter.PageRouter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<IEventBus> eventBusProvider;
  private final Provider<PageRouter> pageRouterProvider;

  public AccountFragment_MembersInjector(Provider<IEventBus> eventBusProvider, Provider<PageRouter> pageRouterProvider) {  
    this.eventBusProvider = eventBusProvider;  
    this.pageRouterProvider = pageRouterProvider;
  }

  public static MembersInjector<AccountFragment> create(Provider<IEventBus> eventBusProvider, Provider<PageRouter> pageRouterProvider) {  
    return new AccountFragment_MembersInjector(eventBusProvider, pageRouterProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {  
    // A null fragment is rejected before any provider is called.
    if (instance == null) {      
      throw new NullPointerException("Cannot inject members into a null reference");    
    }    
    instance.eventBus = eventBusProvider.get();
    instance.pageRouter = pageRouterProvider.get();
  }

  /**
   * Sets only the router and leaves eventBus untouched.
   */
  public static void injectPageRouter(AccountFragment instance, Provider<PageRouter> pageRouterProvider) {
    instance.pageRouter = pageRouterProvider.get();
  }
}
