/*
 * Implements Dagger's MembersInjector for MineFragment: it keeps an ILogin provider and, on
 * injection, writes the provider's value into the fragment's login field.
 */
package com.telnenor.union.app.personalCenter.ui;

import com.telnenor.union.app.aalogin.ILogin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<ILogin> loginProvider;

  public MineFragment_MembersInjector(Provider<ILogin> loginProvider) {
    this.loginProvider = loginProvider;
  }

  public static MembersInjector<MineFragment> create(Provider<ILogin> loginProvider) {
    return new MineFragment_MembersInjector(loginProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.login = loginProvider.get();
  }

  /**
   * Static form of the same field write; it has no null check on the instance.
   */
  public static void injectLogin(MineFragment instance, Provider<ILogin> loginProvider) {
    instance.login = loginProvider.get();
  }
}
