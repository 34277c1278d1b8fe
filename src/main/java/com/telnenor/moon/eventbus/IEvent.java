/*
 * Marker type for the objects that IEventBus.post accepts; it declares no methods.
 */
package com.telnenor.moon.eventbus;

public interface IEvent {
}
