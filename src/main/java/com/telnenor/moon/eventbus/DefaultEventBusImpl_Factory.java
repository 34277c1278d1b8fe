/*
 * Supplies DefaultEventBusImpl objects to Dagger: create() hands out one shared factory, and get()
 * builds a fresh DefaultEventBusImpl on every call, which still reaches the single default
 * greenrobot bus.
 */
package com.telnenor.moon.eventbus;

import com.android.alibaba.ip.runtime.IpChange;

import dagger.internal.Factory;

public final class DefaultEventBusImpl_Factory implements Factory<DefaultEventBusImpl> {
    private static final DefaultEventBusImpl_Factory INSTANCE = new DefaultEventBusImpl_Factory();
    public static transient volatile IpChange $ipChange;

    @Override
    public DefaultEventBusImpl get() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new DefaultEventBusImpl();
        }
        return (DefaultEventBusImpl) ipChange.ipc$dispatch("get.()Lcom/telnenor/moon/eventbus/DefaultEventBusImpl;", new Object[]{this});
    }

    public static Factory<DefaultEventBusImpl> create() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return INSTANCE;
        }
        // With the hook set, the factory returned comes from ipc$dispatch rather than from
        // INSTANCE.
        return (Factory) ipChange.ipc$dispatch("create.()Ldagger/internal/Factory;", new Object[0]);
    }
}
