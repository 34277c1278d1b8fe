/*
 * Dagger members injector that assigns RxRequestManager's mWebService field from an IWebService
 * provider, either through an injector instance built by create or through the static helper.
 */
package com.telnenor.union.app.rxnetwork;

import com.telnenor.union.app.network.IWebService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RxRequestManager_MembersInjector implements MembersInjector<RxRequestManager> {
  private final Provider<IWebService> mWebServiceProvider;

  public RxRequestManager_MembersInjector(Provider<IWebService> mWebServiceProvider) {
    this.mWebServiceProvider = mWebServiceProvider;
  }

  public static MembersInjector<RxRequestManager> create(Provider<IWebService> mWebServiceProvider) {
    return new RxRequestManager_MembersInjector(mWebServiceProvider);
  }

  @Override
  public void injectMembers(RxRequestManager instance) {
    // Checked before the provider is queried, so a null instance never triggers provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances share one service depends on the
    // provider's scoping.
    instance.mWebService = mWebServiceProvider.get();
  }

  public static void injectMWebService(RxRequestManager instance, Provider<IWebService> mWebServiceProvider) {
    instance.mWebService = mWebServiceProvider.get();
  }
}
