package com.telnenor.moon.data;

/**
 * A change to the stored messages failed.
 */
public class MessageStoreException extends Exception {
	public MessageStoreException(String message) {
		super(message);
	}
}
