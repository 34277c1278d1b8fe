/*
 * Implements AppComponent. Builder takes an AppModule, and the constructor wires one Provider per
 * binding. Each inject overload then hands the target to a stored MembersInjector or to a private
 * inject method that sets fields straight from those providers. Providers wrapped in DoubleCheck
 * call the module once and then return the same instance, which gives each @Singleton binding one
 * object per component. The write-storage Permission provider is not wrapped, so every injection
 * gets a new CommonPermission.
 */
package com.telnenor.moon.di.component;

import android.content.Context;

import com.ishare.jumpcenter.PageRouter;
import com.telnenor.moon.di.module.AppModule;
import com.telnenor.moon.di.module.AppModule_ProvideContextFactory;
import com.telnenor.moon.di.module.AppModule_ProvideEventBusFactory;
import com.telnenor.moon.di.module.AppModule_ProvideJumpPageRouterFactory;
import com.telnenor.moon.di.module.AppModule_ProvideLoginFactory;
import com.telnenor.moon.di.module.AppModule_ProvideMtopServiceFactory;
import com.telnenor.moon.di.module.AppModule_ProvidePageRouterFactory;
import com.telnenor.moon.di.module.AppModule_ProvideWriteExternalStoragePermissionFactory;
import com.telnenor.moon.eventbus.IEventBus;
import com.telnenor.moon.features.newsearch.NewSearchInputActivity;
import com.telnenor.moon.push.AccsPushRedirectActivity;
import com.telnenor.moon.push.AccsPushRedirectActivity_MembersInjector;
import com.telnenor.moon.push.ThirdPushRedirectActivity;
import com.telnenor.moon.push.ThirdPushRedirectActivity_MembersInjector;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.moon.ui.BaseActivity_MembersInjector;
import com.telnenor.moon.ui.BaseHomeActivity;
import com.telnenor.moon.ui.BaseHomeActivity_MembersInjector;
import com.telnenor.moon.ui.PageRouterActivity;
import com.telnenor.moon.ui.PageRouterActivity_MembersInjector;
import com.telnenor.moon.ui.fragment.AccountFragment;
import com.telnenor.moon.ui.fragment.AccountFragment_MembersInjector;
import com.telnenor.union.app.aalogin.ILogin;
import com.telnenor.union.app.infrastructure.image.download.StoragePermissionValidator;
import com.telnenor.union.app.infrastructure.image.download.StoragePermissionValidator_MembersInjector;
import com.telnenor.union.app.infrastructure.permission.Permission;
import com.telnenor.union.app.infrastructure.permission.WVPermissionPlugin;
import com.telnenor.union.app.network.IWebService;
import com.telnenor.union.app.personalCenter.ui.MineFragment;
import com.telnenor.union.app.personalCenter.ui.MineFragment_MembersInjector;
import com.telnenor.union.app.rxnetwork.RxRequestManager;
import com.telnenor.union.app.rxnetwork.RxRequestManager_MembersInjector;
import com.telnenor.union.app.taotokenConvert.TaoCodeTransferPresenter;
import com.telnenor.union.app.taotokenConvert.TaoCodeTransferPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import telnenor.com.unwrouter.UNWRouter;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each Provider field is set once in initialize and shared by every inject path that needs that
   * binding.
   */
  private Provider<Context> provideContextProvider;

  private Provider<IEventBus> provideEventBusProvider;

  private Provider<UNWRouter> providePageRouterProvider;

  private Provider<PageRouter> provideJumpPageRouterProvider;

  private Provider<ILogin> provideLoginProvider;

  private Provider<IWebService> provideMtopServiceProvider;

  /**
   * Not cached, so each get asks the module for a fresh Permission.
   */
  private Provider<Permission> provideWriteExternalStoragePermissionProvider;

  /**
   * Stored injectors serve four targets: BaseHomeActivity, the two push redirect activities and
   * AccountFragment. The other targets are filled by the private inject methods further down.
   */
  private MembersInjector<BaseHomeActivity> baseHomeActivityMembersInjector;

  private MembersInjector<AccsPushRedirectActivity> accsPushRedirectActivityMembersInjector;

  private MembersInjector<ThirdPushRedirectActivity> thirdPushRedirectActivityMembersInjector;

  private MembersInjector<AccountFragment> accountFragmentMembersInjector;

  /**
   * Private, so the only way in is Builder.build, which has already checked that the module is
   * present.
   */
  private DaggerAppComponent(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. The jump router factory receives providePageRouterProvider and the web
   * service factory receives provideContextProvider, so both of those must be assigned first or
   * the later factories would hold null.
   */
  private void initialize(final AppModule appModuleParam) {
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.provideEventBusProvider =
        DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(appModuleParam));
    this.providePageRouterProvider =
        DoubleCheck.provider(AppModule_ProvidePageRouterFactory.create(appModuleParam));
    // The PageRouter wraps the singleton UNWRouter, so old-style and new-style navigation reach
    // the same router instance.
    this.provideJumpPageRouterProvider =
        DoubleCheck.provider(
            AppModule_ProvideJumpPageRouterFactory.create(appModuleParam, providePageRouterProvider));
    this.provideLoginProvider =
        DoubleCheck.provider(AppModule_ProvideLoginFactory.create(appModuleParam));
    this.provideMtopServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideMtopServiceFactory.create(appModuleParam, provideContextProvider));
    // The module method for this binding has no scope, so this provider is left without
    // DoubleCheck.
    this.provideWriteExternalStoragePermissionProvider =
        AppModule_ProvideWriteExternalStoragePermissionFactory.create(appModuleParam);
    // BaseHomeActivity and AccsPushRedirectActivity both receive the same three singletons: page
    // router, login and event bus.
    this.baseHomeActivityMembersInjector =
        BaseHomeActivity_MembersInjector.create(
            providePageRouterProvider, provideLoginProvider, provideEventBusProvider);
    this.accsPushRedirectActivityMembersInjector =
        AccsPushRedirectActivity_MembersInjector.create(
            providePageRouterProvider, provideLoginProvider, provideEventBusProvider);
    // ThirdPushRedirectActivity receives only the login.
    this.thirdPushRedirectActivityMembersInjector =
        ThirdPushRedirectActivity_MembersInjector.create(provideLoginProvider);
    this.accountFragmentMembersInjector =
        AccountFragment_MembersInjector.create(
            provideEventBusProvider, provideJumpPageRouterProvider);
  }

  @Override
  public void inject(PageRouterActivity activity) {
    injectPageRouterActivity(activity);
  }

  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(BaseHomeActivity activity) {
    baseHomeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NewSearchInputActivity activity) {
    injectNewSearchInputActivity(activity);
  }

  @Override
  public void inject(AccsPushRedirectActivity activity) {
    accsPushRedirectActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ThirdPushRedirectActivity activity) {
    thirdPushRedirectActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MineFragment fragment) {
    injectMineFragment(fragment);
  }

  @Override
  public void inject(AccountFragment fragment) {
    accountFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(StoragePermissionValidator validator) {
    injectStoragePermissionValidator(validator);
  }

  @Override
  public void inject(WVPermissionPlugin plugin) {
  }

  @Override
  public void inject(TaoCodeTransferPresenter presenter) {
    injectTaoCodeTransferPresenter(presenter);
  }

  @Override
  public void inject(RxRequestManager manager) {
    injectRxRequestManager(manager);
  }

  /**
   * The helpers set each field from its provider and return the instance; the inject overloads
   * ignore the return value.
   */
  private PageRouterActivity injectPageRouterActivity(PageRouterActivity instance) {
    PageRouterActivity_MembersInjector.injectPageRouter(instance, providePageRouterProvider);
    return instance;
  }

  /**
   * Sets the page router, then login and event bus. NewSearchInputActivity below gets the same
   * three fields.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    PageRouterActivity_MembersInjector.injectPageRouter(instance, providePageRouterProvider);
    BaseActivity_MembersInjector.injectLogin(instance, provideLoginProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider);
    return instance;
  }

  private NewSearchInputActivity injectNewSearchInputActivity(NewSearchInputActivity instance) {
    PageRouterActivity_MembersInjector.injectPageRouter(instance, providePageRouterProvider);
    BaseActivity_MembersInjector.injectLogin(instance, provideLoginProvider);
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider);
    return instance;
  }

  private MineFragment injectMineFragment(MineFragment instance) {
    MineFragment_MembersInjector.injectLogin(instance, provideLoginProvider);
    return instance;
  }

  /**
   * Gets a new write-external-storage Permission on every call, because that provider is not
   * cached.
   */
  private StoragePermissionValidator injectStoragePermissionValidator(
      StoragePermissionValidator instance) {
    StoragePermissionValidator_MembersInjector.injectPermission(
        instance, provideWriteExternalStoragePermissionProvider);
    return instance;
  }

  private TaoCodeTransferPresenter injectTaoCodeTransferPresenter(
      TaoCodeTransferPresenter instance) {
    TaoCodeTransferPresenter_MembersInjector.injectLogin(instance, provideLoginProvider);
    return instance;
  }

  private RxRequestManager injectRxRequestManager(RxRequestManager instance) {
    // The web service is the singleton MtopWebService, built with the Context binding, which is
    // the Application.
    RxRequestManager_MembersInjector.injectMWebService(instance, provideMtopServiceProvider);
    return instance;
  }

  /**
   * The module is required. appModule(null) is refused at once by checkNotNull, and build fails if
   * appModule was never called.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
