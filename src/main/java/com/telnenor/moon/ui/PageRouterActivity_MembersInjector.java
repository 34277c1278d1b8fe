/*
 * Sets the pageRouter field of a PageRouterActivity from a Provider of UNWRouter. injectMembers
 * checks for a null activity first and then assigns; the static injectPageRouter makes the same
 * assignment without that check.
 */
package com.telnenor.moon.ui;

import telnenor.com.unwrouter.UNWRouter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageRouterActivity_MembersInjector implements MembersInjector<PageRouterActivity> {
  private final Provider<UNWRouter> pageRouterProvider;

  public PageRouterActivity_MembersInjector(Provider<UNWRouter> pageRouterProvider) {
    this.pageRouterProvider = pageRouterProvider;
  }

  public static MembersInjector<PageRouterActivity> create(Provider<UNWRouter> pageRouterProvider) {
    return new PageRouterActivity_MembersInjector(pageRouterProvider);
  }

  @Override
  public void injectMembers(PageRouterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so whether two activities get the same router
    // depends on how the provider was bound.
    instance.pageRouter = pageRouterProvider.get();
  }

  public static void injectPageRouter(PageRouterActivity instance,
      Provider<UNWRouter> pageRouterProvider) {
    instance.pageRouter = pageRouterProvider.get();
  }
}
