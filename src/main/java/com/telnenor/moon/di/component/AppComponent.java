/*
 * Declares the application-wide @Singleton dependency graph built from AppModule. It lists, as one
 * inject overload per class, the activities, fragments, permission helpers, presenter and request
 * manager that can receive field injection from it. Java picks the overload by the argument's
 * static type, so a subclass passed as its base type gets only the base type's fields.
 */
package com.telnenor.moon.di.component;

import com.telnenor.moon.di.module.AppModule;
import com.telnenor.moon.features.newsearch.NewSearchInputActivity;
import com.telnenor.moon.push.AccsPushRedirectActivity;
import com.telnenor.moon.push.ThirdPushRedirectActivity;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.moon.ui.BaseHomeActivity;
import com.telnenor.moon.ui.PageRouterActivity;
import com.telnenor.moon.ui.fragment.AccountFragment;
import com.telnenor.union.app.infrastructure.image.download.StoragePermissionValidator;
import com.telnenor.union.app.infrastructure.permission.WVPermissionPlugin;
import com.telnenor.union.app.personalCenter.ui.MineFragment;
import com.telnenor.union.app.rxnetwork.RxRequestManager;
import com.telnenor.union.app.taotokenConvert.TaoCodeTransferPresenter;

import javax.inject.Singleton;

import dagger.Component;

/** The application's graph; DaggerAppComponent is its implementation. */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    /**
     * Each inject fills the fields of an object that was already constructed elsewhere, so callers
     * must call it before those fields are read.
     */
    void inject(PageRouterActivity activity);

    void inject(BaseActivity activity);

    void inject(BaseHomeActivity activity);

    void inject(NewSearchInputActivity activity);

    void inject(AccsPushRedirectActivity activity);

    void inject(ThirdPushRedirectActivity activity);

    void inject(MineFragment fragment);

    void inject(AccountFragment fragment);

    void inject(StoragePermissionValidator validator);

    void inject(WVPermissionPlugin plugin);

    void inject(TaoCodeTransferPresenter presenter);

    void inject(RxRequestManager manager);
}
