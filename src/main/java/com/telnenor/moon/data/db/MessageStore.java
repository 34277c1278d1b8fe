/*
 * Reads the device's stored messages through MessageDao, a page at a time, and turns each
 * P_Message row into a Message2. Deletes and read-marks go through the same dao, and any failure
 * comes back as the checked MessageStoreException.
 */
package com.telnenor.moon.data.db;

import android.content.Context;
import android.database.SQLException;

import com.telnenor.moon.dao.DAOManager;
import com.telnenor.moon.dao.DaoException;
import com.telnenor.moon.dao.message.MessTabInf;
import com.telnenor.moon.dao.message.MessageDao;
import com.telnenor.moon.data.MessageStoreException;
import com.telnenor.moon.model.Message2;
import com.telnenor.moon.model.P_Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages kept on the device (the message table of the app's SQLite database), read a page
 * of 20 at a time, newest first. Pages start at 1.
 */
public class MessageStore {
	/**
	 * Every list read passes this page length to the dao along with the page number, so changing
	 * it changes the page size of all three lists.
	 */
	private static final int PAGE_SIZE = 20;

	private final MessageDao mDao;

	public MessageStore(Context context) {
		// Each MessageStore takes its dao from DAOManager when it is built.
		mDao = DAOManager.getInstace().getMessageDao(context);
	}

	public List<Message2> getMessagesWithPage(int page, long userId) {
		// No type filter is passed here, unlike the two reads below.
		return toMessages(mDao.getMessagesWithPage(PAGE_SIZE, page, userId));
	}

	/** Notices only (type 0). */
	public List<Message2> getMessagesWithTypePage(int page, long userId) {
		return toMessages(mDao.getMessagesWithTypePage(MessTabInf.UNION_NOTICE, PAGE_SIZE, page, userId));
	}

	/** Messages only (types 1 to 5). */
	public List<Message2> getMessagesWithTypeRangePage(int page, long userId) {
		// These two constants bound the type range that is passed to the dao.
		return toMessages(mDao.getMessagesWithTypeRangePage(MessTabInf.NEW_PLAN, MessTabInf.SELLER_NOTICE,
				PAGE_SIZE, page, userId));
	}

	/** The message with this local id, or null. */
	public Message2 getMessage(long id) {
		P_Message message = mDao.getMessageByID(id);
		// A null row from the dao stays null instead of becoming an empty Message2.
		return message == null ? null : toMessage(message);
	}

	public void deleteMessage(long id) throws MessageStoreException {
		try {
			// A count of 0 means no row was removed, and it is reported as a missing message. This
			// exception is neither a DaoException nor an SQLException, so the catches below let it
			// through.
			if (mDao.removeMessage(id) == 0) {
				throw new MessageStoreException("no message " + id);
			}
		} catch (DaoException e) {
			// The DaoException's own message is dropped; only the id is reported.
			throw new MessageStoreException("delete failed: " + id);
		} catch (SQLException e) {
			// android.database.SQLException is unchecked, so it is rethrown as the checked store
			// exception with its own message.
			throw new MessageStoreException(e.getMessage());
		}
	}

	public void markAsRead(long id) throws MessageStoreException {
		try {
			// The same rule as in deleteMessage applies: 0 updated rows means there is no such
			// message.
			if (mDao.updateMessageStatus(id, MessTabInf.READ) == 0) {
				throw new MessageStoreException("no message " + id);
			}
		} catch (DaoException e) {
			throw new MessageStoreException("update failed: " + id);
		} catch (SQLException e) {
			throw new MessageStoreException(e.getMessage());
		}
	}

	/**
	 * Keeps the dao's row order. rows must not be null, because its size is read first to size the
	 * new list.
	 */
	private static List<Message2> toMessages(List<P_Message> rows) {
		List<Message2> messages = new ArrayList<Message2>(rows.size());
		for (P_Message row : rows) {
			messages.add(toMessage(row));
		}
		return messages;
	}

	private static Message2 toMessage(P_Message row) {
		Message2 message = new Message2();
		// cid becomes the local id; context becomes the content and pub_user_name the source
		// below.
		message.setId(row.getCid());
		message.setServerId(row.getServer_id());
		message.setType(row.getType());
		message.setReadStatus(row.getStatus());
		message.setContent(row.getContext());
		message.setSource(row.getPub_user_name());
		message.setCreateTime(row.getCreate_time());
		return message;
	}
}
