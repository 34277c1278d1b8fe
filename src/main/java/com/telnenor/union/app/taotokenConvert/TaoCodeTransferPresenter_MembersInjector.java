/*
 * Fills a presenter's login field with an ILogin taken from a provider, either for one instance or
 * through a static helper. Each public entry point first checks the hot-patch hook and, when it is
 * set, hands the call and its arguments to it instead of running the local body.
 */
package com.telnenor.union.app.taotokenConvert;

import com.telnenor.union.app.aalogin.ILogin;
import com.android.alibaba.ip.runtime.IpChange;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaoCodeTransferPresenter_MembersInjector
    implements MembersInjector<TaoCodeTransferPresenter> {
  // Hot-patch hook; when set, calls are routed to the patched implementation.
  public static transient volatile IpChange $ipChange;
  /**
   * Source of the ILogin; get() is called once per injection, so whether presenters share one
   * login depends on the provider.
   */
  private final Provider<ILogin> loginProvider;

  public TaoCodeTransferPresenter_MembersInjector(Provider<ILogin> loginProvider) {
    this.loginProvider = loginProvider;
  }

  public static MembersInjector<TaoCodeTransferPresenter> create(
      Provider<ILogin> loginProvider) {
    IpChange change = $ipChange;
    if (change != null) {
      // The key is the method name plus its JVM descriptor, and the patched result is cast back to
      // the injector type.
      return (MembersInjector<TaoCodeTransferPresenter>) change.ipc$dispatch(
          "create.(Ljavax/inject/Provider;)Ldagger/MembersInjector;",
          new Object[] {loginProvider});
    }
    return new TaoCodeTransferPresenter_MembersInjector(loginProvider);
  }

  @Override
  public void injectMembers(TaoCodeTransferPresenter instance) {
    IpChange change = $ipChange;
    if (change != null) {
      // The receiver is passed as the first element because this is an instance method; the static
      // methods pass only their arguments.
      change.ipc$dispatch(
          "injectMembers.(Lcom/telnenor/union/app/taotokenConvert/TaoCodeTransferPresenter;)V",
          new Object[] {this, instance});
      return;
    }
    // This null check runs only on the unpatched path.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.login = loginProvider.get();
  }

  public static void injectLogin(
      TaoCodeTransferPresenter instance, Provider<ILogin> loginProvider) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch(
          "injectLogin.(Lcom/telnenor/union/app/taotokenConvert/TaoCodeTransferPresenter;Ljavax/inject/Provider;)V",
          new Object[] {instance, loginProvider});
      return;
    }
    // Unlike injectMembers, there is no explicit null check, so a null instance fails on this
    // field write.
    instance.login = loginProvider.get();
  }
}
