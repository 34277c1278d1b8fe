/*
 * An eagerly created singleton hands out message DAOs, building a fresh MessageDaoImpl from the
 * given context on every getMessageDao call.
 */
package com.telnenor.moon.dao;

import android.content.Context;

import com.telnenor.moon.dao.message.MessageDao;
import com.telnenor.moon.dao.message.MessageDaoImpl;

public class DAOManager {
	private static DAOManager instance = new DAOManager();

	public static DAOManager getInstace() {
		return instance;
	}

	public MessageDao getMessageDao(Context context) {
		return new MessageDaoImpl(context);
	}
}
