/*
 * Bus contract: post IEvent objects, and register, unregister or query ISubscriber objects.
 */
package com.telnenor.moon.eventbus;

public interface IEventBus {
    boolean isRegistered(ISubscriber iSubscriber);

    void post(IEvent iEvent);

    void register(ISubscriber iSubscriber);

    void unregister(ISubscriber iSubscriber);
}
