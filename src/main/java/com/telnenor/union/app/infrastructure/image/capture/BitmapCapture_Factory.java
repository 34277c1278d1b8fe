/*
 * Dagger factory that builds a BitmapCapture from an IImageSaver pulled out of the injected
 * provider, and create wraps a provider in a new factory. Both methods first check the static
 * $ipChange field and, when it holds an IpChange, pass the call and its signature string to it
 * instead of running their own body.
 */
package com.telnenor.union.app.infrastructure.image.capture;

import com.telnenor.union.app.infrastructure.image.save.IImageSaver;
import com.android.alibaba.ip.runtime.IpChange;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BitmapCapture_Factory implements Factory<BitmapCapture> {
    public static transient volatile IpChange $ipChange;
    private final Provider<IImageSaver> imageSaverProvider;

    public BitmapCapture_Factory(Provider<IImageSaver> provider) {
        this.imageSaverProvider = provider;
    }

    @Override // javax.inject.Provider
    public BitmapCapture get() {
        IpChange ipChange = $ipChange;
        return (BitmapCapture) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("get.()Lcom/telnenor/union/app/infrastructure/image/capture/BitmapCapture;", new Object[]{this}) : new BitmapCapture(this.imageSaverProvider.get()));
    }

    public static Factory<BitmapCapture> create(Provider<IImageSaver> provider) {
        IpChange ipChange = $ipChange;
        return (Factory) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("create.(Ljavax/inject/Provider;)Ldagger/internal/Factory;", new Object[]{provider}) : new BitmapCapture_Factory(provider));
    }
}
