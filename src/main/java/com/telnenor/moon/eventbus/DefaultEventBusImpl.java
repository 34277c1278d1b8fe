/*
 * Adapts the IEventBus contract onto the process-wide greenrobot bus returned by
 * EventBus.getDefault(), so every instance posts to and registers with the same bus. Each method
 * first checks the static $ipChange hook. When the hook is set, the call goes to ipc$dispatch with
 * a method descriptor string, the receiver and the argument, and the greenrobot call is skipped.
 */
package com.telnenor.moon.eventbus;

import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.eventbus.EventBus;

public final class DefaultEventBusImpl implements IEventBus {
    /**
     * Null in normal runs; while it holds an IpChange, all four methods delegate to it instead of
     * the bus.
     */
    public static transient volatile IpChange $ipChange;

    @Override // com.telnenor.moon.eventbus.IEventBus
    public void post(IEvent iEvent) {
        IpChange ipChange = $ipChange;
        // The instanceof test can only fail for null, because the field is typed IpChange, so this
        // is in effect a null check.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            EventBus.getDefault().post(iEvent);
        } else {
            ipChange.ipc$dispatch("post.(Lcom/telnenor/moon/eventbus/IEvent;)V", new Object[]{this, iEvent});
        }
    }

    @Override // com.telnenor.moon.eventbus.IEventBus
    public boolean isRegistered(ISubscriber iSubscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return EventBus.getDefault().isRegistered(iSubscriber);
        }
        return ((Boolean) ipChange.ipc$dispatch("isRegistered.(Lcom/telnenor/moon/eventbus/ISubscriber;)Z", new Object[]{this, iSubscriber})).booleanValue();
    }

    @Override // com.telnenor.moon.eventbus.IEventBus
    public void register(ISubscriber iSubscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            EventBus.getDefault().register(iSubscriber);
        } else {
            ipChange.ipc$dispatch("register.(Lcom/telnenor/moon/eventbus/ISubscriber;)V", new Object[]{this, iSubscriber});
        }
    }

    @Override // com.telnenor.moon.eventbus.IEventBus
    public void unregister(ISubscriber iSubscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            EventBus.getDefault().unregister(iSubscriber);
        } else {
            ipChange.ipc$dispatch("unregister.(Lcom/telnenor/moon/eventbus/ISubscriber;)V", new Object[]{this, iSubscriber});
        }
    }
}
