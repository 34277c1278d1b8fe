/*
 * Supplies the objects the app graph hands out: the Application as Context, an event bus, the
 * shared UNWRouter and a PageRouter over it, a login, the async executor, an image saver, a
 * network service and two named runtime permissions. The @Singleton methods run at most once per
 * component. The two @Named Permission methods have no scope and build a new CommonPermission on
 * each call.
 */
package com.telnenor.moon.di.module;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.ishare.jumpcenter.PageRouter;
import com.telnenor.moon.eventbus.DefaultEventBusImpl;
import com.telnenor.moon.eventbus.IEventBus;
import com.telnenor.union.app.aalogin.ILogin;
import com.telnenor.union.app.aalogin.TaobaoLogin;
import com.telnenor.union.app.infrastructure.executor.AsyncTaskManager;
import com.telnenor.union.app.infrastructure.image.save.ExternalPublicStorageSaver;
import com.telnenor.union.app.infrastructure.image.save.IImageSaver;
import com.telnenor.union.app.infrastructure.permission.CommonPermission;
import com.telnenor.union.app.infrastructure.permission.Permission;
import com.telnenor.union.app.network.IWebService;
import com.telnenor.union.app.network.MtopWebService;
import com.telnenor.union.app.pagerouter.MoonComponentManager;

import java.util.concurrent.Executor;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import telnenor.com.unwrouter.UNWRouter;

/**
 * Application-wide bindings. The AppModule_*Factory classes call these methods; DaggerAppComponent
 * keeps one instance of each @Singleton binding.
 */
@Module
public class AppModule {
    /**
     * provideContext returns this object, so every injected Context is the Application rather than
     * an Activity.
     */
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    public IEventBus provideEventBus() {
        return new DefaultEventBusImpl();
    }

    /** The router the rest of the app reaches through MoonComponentManager, so both share it. */
    @Provides
    @Singleton
    public UNWRouter providePageRouter() {
        return MoonComponentManager.getInstance().getPageRouter();
    }

    /** The older page-name router, routed through the same UNWRouter. */
    @Provides
    @Singleton
    public PageRouter provideJumpPageRouter(UNWRouter router) {
        return new UNWPageRouterBridge(router);
    }

    @Provides
    @Singleton
    public ILogin provideLogin() {
        return new TaobaoLogin();
    }

    @Provides
    @Singleton
    public AsyncTaskManager provideTaskManager() {
        return AsyncTaskManager.getInstance();
    }

    @Provides
    @Singleton
    public Executor providerExecutor() {
        return AsyncTaskManager.getInstance().getExecutorService();
    }

    @Provides
    @Singleton
    public IImageSaver provideImageSaver() {
        return ExternalPublicStorageSaver.getInstance();
    }

    @Provides
    @Singleton
    public IWebService provideMtopService(Context context) {
        return new MtopWebService(context);
    }

    @Provides
    @Named("camera")
    public Permission provideCameraAPermission() {
        return new CommonPermission(Manifest.permission.CAMERA, Permission.REQUEST_CAMERA);
    }

    @Provides
    @Named("write_external_storage")
    public Permission provideWriteExternalStoragePermission() {
        return new CommonPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Permission.REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);
    }
}
