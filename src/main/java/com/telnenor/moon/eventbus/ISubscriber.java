/*
 * Marker type for the objects that IEventBus registers; it declares no methods.
 */
package com.telnenor.moon.eventbus;

public interface ISubscriber {
}
