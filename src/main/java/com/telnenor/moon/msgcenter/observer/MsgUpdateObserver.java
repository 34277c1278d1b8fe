/*
 * Callback that MsgUpdateInformer.notifyMsg calls on each registered observer.
 */
package com.telnenor.moon.msgcenter.observer;

public interface MsgUpdateObserver {
	public void msgListUpdate();
}
