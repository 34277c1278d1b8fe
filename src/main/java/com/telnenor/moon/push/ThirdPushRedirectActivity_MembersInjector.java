/*
 * Gives a ThirdPushRedirectActivity its ILogin by reading it from a Provider and writing it into
 * the activity's login field. create wraps a provider in an injector, and injectMembers or the
 * static injectLogin make the assignment. Each method first reads the shared static $ipChange;
 * when it holds an IpChange, the call goes to ipc$dispatch with the method's signature string and
 * arguments, and the local body is skipped.
 */
package com.telnenor.moon.push;

import com.telnenor.union.app.aalogin.ILogin;
import com.android.alibaba.ip.runtime.IpChange;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThirdPushRedirectActivity_MembersInjector implements MembersInjector<ThirdPushRedirectActivity> {
    public static transient volatile IpChange $ipChange;
    /**
     * get() runs on every injection, so each activity receives whatever instance the provider
     * returns at that moment.
     */
    private final Provider<ILogin> loginProvider;

    public ThirdPushRedirectActivity_MembersInjector(Provider<ILogin> provider) {
        this.loginProvider = provider;
    }

    public static MembersInjector<ThirdPushRedirectActivity> create(Provider<ILogin> provider) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MembersInjector) ipChange.ipc$dispatch("create.(Ljavax/inject/Provider;)Ldagger/MembersInjector;", new Object[]{provider});
        }
        return new ThirdPushRedirectActivity_MembersInjector(provider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ThirdPushRedirectActivity thirdPushRedirectActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("injectMembers.(Lcom/telnenor/moon/push/ThirdPushRedirectActivity;)V", new Object[]{this, thirdPushRedirectActivity});
        } else if (thirdPushRedirectActivity != null) {
            thirdPushRedirectActivity.login = this.loginProvider.get();
        } else {
            // A null activity fails here with a clear message, before any provider call.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
    }

    public static void injectLogin(ThirdPushRedirectActivity thirdPushRedirectActivity, Provider<ILogin> provider) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("injectLogin.(Lcom/telnenor/moon/push/ThirdPushRedirectActivity;Ljavax/inject/Provider;)V", new Object[]{thirdPushRedirectActivity, provider});
            return;
        }
        // Takes the provider per call, so no injector instance is needed; a null activity raises
        // NullPointerException on this field write.
        thirdPushRedirectActivity.login = provider.get();
    }
}
