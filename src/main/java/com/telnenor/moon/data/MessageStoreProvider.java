package com.telnenor.moon.data;

import android.content.Context;

import com.telnenor.moon.data.db.MessageStore;

/**
 * Hands out the store of the messages kept on the device.
 */
public final class MessageStoreProvider {
	private static final MessageStoreProvider instance = new MessageStoreProvider();

	private MessageStoreProvider() {
	}

	public static MessageStoreProvider getInstance() {
		return instance;
	}

	public static MessageStore getMessageStore(Context context) {
		return new MessageStore(context);
	}
}
