/*
 * Implements the message DAO over the SQLite handle inherited from BaseDaoImpl. addMessage first
 * looks for an existing row with the same receiver, server id and type, and turns into
 * updateMessage when it finds one. Every read runs a query, converts each row with getMessage and
 * closes the cursor before returning. Counts come from the cursor's row count, and lists are
 * ordered newest create_time first.
 */
package com.telnenor.moon.dao.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telnenor.moon.dao.BaseDaoImpl;
import com.telnenor.moon.dao.DaoException;
import com.telnenor.moon.model.P_Message;
import com.telnenor.moon.utils.AliLog;

import java.util.ArrayList;
import java.util.List;

public class MessageDaoImpl extends BaseDaoImpl implements MessageDao {
	private static final String TAG = "MessageDaoImpl";

	public MessageDaoImpl(Context context) {
		super(context);
	}

	/**
	 * Upsert keyed on receiver, server id and type. A single existing match keeps its cid and is
	 * updated, and the call returns the rows changed, or -1 if the update throws. Otherwise a new
	 * row is inserted.
	 */
	@Override
	public long addMessage(P_Message msg) throws DaoException {
		if (msg != null) {
			// The lookup returns null when two or more rows match, so in that case one more row is
			// inserted instead of updated.
			P_Message msg_db = getMessageByUserandSID(msg.getSub_user_id(), msg.getServer_id(), msg.getType());
			if (msg_db != null) {
				try {
					// updateMessage matches on cid, so the stored row's id must be copied across
					// first.
					msg.setCid(msg_db.getCid());
					long id = updateMessage(msg);
					AliLog.LogD("update message result  :" + id);
					return id;
				} catch (Exception e) {
					AliLog.LogE("update message error:" + e.getLocalizedMessage());
					return -1;
				}
			}
		}

		// Status and receive time are not written, so a new row holds NULL in both columns.
		// getMessage reads those NULLs back as 0.
		ContentValues values = new ContentValues();
		setValue(values, MessTabInf.KEY_SERVER_ID, msg.getServer_id());
		setValue(values, MessTabInf.KEY_PUB_USER_ID, msg.getPub_user_id());
		setValue(values, MessTabInf.KEY_PUB_USER_NAME, msg.getPub_user_name());
		setValue(values, MessTabInf.KEY_SUB_USER_ID, msg.getSub_user_id());
		setValue(values, MessTabInf.KEY_TYPE, msg.getType());
		setValue(values, MessTabInf.KEY_TITLE, msg.getTitle());
		setValue(values, MessTabInf.KEY_CONTENT, msg.getContext());
		setValue(values, MessTabInf.KEY_OTHERS, msg.getOthers());
		setValue(values, MessTabInf.KEY_CREATE_TIME, msg.getCreate_time());

		// insert returns -1 on failure, for example when a not-null column is missing; that value
		// is both returned and written into msg as its cid.
		long rowid = DB.insert(MessTabInf.MESSAGE_TABLE, null, values);
		AliLog.LogD("row id :" + rowid);
		msg.setCid(rowid);
		return rowid;
	}

	/**
	 * Matches by cid only. Title, content and type are put directly, so a null title or content
	 * clears the column. Publisher name, others and create time go through setValue, which keeps
	 * the stored value when the new one is null. Returns the rows changed, which is 0 for an
	 * unknown cid.
	 */
	@Override
	public int updateMessage(P_Message msg) throws DaoException {
		ContentValues values = new ContentValues();
		values.put(MessTabInf.KEY_TITLE, msg.getTitle());
		values.put(MessTabInf.KEY_CONTENT, msg.getContext());
		values.put(MessTabInf.KEY_TYPE, msg.getType());
		setValue(values, MessTabInf.KEY_PUB_USER_NAME, msg.getPub_user_name());
		setValue(values, MessTabInf.KEY_OTHERS, msg.getOthers());
		setValue(values, MessTabInf.KEY_CREATE_TIME, msg.getCreate_time());
		return DB.update(MessTabInf.MESSAGE_TABLE, values, MessTabInf.KEY_ID + "=?",
				new String[] { String.valueOf(msg.getCid()) });
	}

	/**
	 * Converts the cursor's current row; the caller positions the cursor and closes it. Columns
	 * are looked up by name, so the query must select all columns.
	 */
	private P_Message getMessage(Cursor cursor) {

		int id_col = cursor.getColumnIndex(MessTabInf.KEY_ID);
		int serverid_col = cursor.getColumnIndex(MessTabInf.KEY_SERVER_ID);
		int userid_col = cursor.getColumnIndex(MessTabInf.KEY_PUB_USER_ID);
		int username_col = cursor.getColumnIndex(MessTabInf.KEY_PUB_USER_NAME);
		int subid_col = cursor.getColumnIndex(MessTabInf.KEY_SUB_USER_ID);
		int type_col = cursor.getColumnIndex(MessTabInf.KEY_TYPE);
		int status_col = cursor.getColumnIndex(MessTabInf.KEY_STATUS);
		int title_col = cursor.getColumnIndex(MessTabInf.KEY_TITLE);
		int content_col = cursor.getColumnIndex(MessTabInf.KEY_CONTENT);
		int create_time_col = cursor.getColumnIndex(MessTabInf.KEY_CREATE_TIME);
		int receive_time_col = cursor.getColumnIndex(MessTabInf.KEY_RECEIVE_TIME);
		int others_col = cursor.getColumnIndex(MessTabInf.KEY_OTHERS);

		long cid = cursor.getLong(id_col);
		long serverid = cursor.getLong(serverid_col);
		long pub_userid = cursor.getLong(userid_col);
		String pub_name = cursor.getString(username_col);
		long sub_userid = cursor.getLong(subid_col);
		int type = cursor.getInt(type_col);
		int status = cursor.getInt(status_col);
		String title = cursor.getString(title_col);
		String content = cursor.getString(content_col);
		long create_time = cursor.getLong(create_time_col);
		long receive_time = cursor.getLong(receive_time_col);
		String others = cursor.getString(others_col);

		P_Message msg = new P_Message();
		msg.setCid(cid);
		msg.setServer_id(serverid);
		msg.setType(type);
		msg.setPub_user_id(pub_userid);
		msg.setPub_user_name(pub_name);
		msg.setTitle(title);
		msg.setContext(content);
		msg.setCreate_time(create_time);
		msg.setReceive_time(receive_time);
		msg.setOthers(others);
		msg.setStatus(status);
		msg.setSub_user_id(sub_userid);
		return msg;
	}

	/**
	 * Returns all of one receiver's messages, newest first. The list is empty, not null, when
	 * there are none.
	 */
	@Override
	public List<P_Message> findMessages(long userid) {
		List<P_Message> messages = new ArrayList<P_Message>();
		Cursor cursor = DB.query(MessTabInf.MESSAGE_TABLE, null, MessTabInf.KEY_SUB_USER_ID + "=?",
				new String[] { String.valueOf(userid) }, null, null, MessTabInf.KEY_CREATE_TIME + " DESC",null);
		int messagesSize = cursor.getCount();
		if (messagesSize > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < messagesSize; i++) {
				messages.add(getMessage(cursor));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return messages;
	}

	@Override
	public int removeMessage(long cid) throws DaoException {
		return DB.delete(MessTabInf.MESSAGE_TABLE, MessTabInf.KEY_ID + "=?", new String[] { String.valueOf(cid) });
	}

	/**
	 * On an empty result moveToFirst just returns false, so the count check alone decides. The
	 * method returns null unless exactly one row matches.
	 */
	@Override
	public P_Message getMessageByID(long cid) {
		Cursor cursor = DB.query(MessTabInf.MESSAGE_TABLE, null, MessTabInf.KEY_ID + "=?",
				new String[] { String.valueOf(cid) }, null, null, null);
		cursor.moveToFirst();
		P_Message msg = null;
		if (cursor.getCount() == 1) {
			msg = getMessage(cursor);
		}
		cursor.close();
		return msg;
	}

	/**
	 * Follows the same exactly-one-row rule on server id, receiver and type; addMessage relies on
	 * it to detect duplicates.
	 */
	@Override
	public P_Message getMessageByUserandSID(long userid, long serverId, int action_type) {
		Cursor cursor = DB.query(MessTabInf.MESSAGE_TABLE, null, MessTabInf.KEY_SERVER_ID + "=? and "
				+ MessTabInf.KEY_SUB_USER_ID + "=? and " + MessTabInf.KEY_TYPE + "=?", new String[] {
				String.valueOf(serverId), String.valueOf(userid), String.valueOf(action_type) }, null, null, null);
		cursor.moveToFirst();
		P_Message msg = null;
		if (cursor.getCount() == 1) {
			msg = getMessage(cursor);
		}
		cursor.close();
		return msg;
	}

	@Override
	public List<P_Message> getMessagesByType(int action_type, long userid) {
		List<P_Message> messages = new ArrayList<P_Message>();
		Cursor cursor = DB.query(MessTabInf.MESSAGE_TABLE, null, MessTabInf.KEY_TYPE + "=? and "
				+ MessTabInf.KEY_SUB_USER_ID + "=? ",
				new String[] { String.valueOf(action_type), String.valueOf(userid) }, null, null, MessTabInf.KEY_CREATE_TIME +" DESC",null);
		int size = cursor.getCount();
		if (size > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < size; i++) {
				messages.add(getMessage(cursor));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return messages;
	}

	@Override
	public int updateMessageStatus(long cid, int status) throws DaoException {
		ContentValues values = new ContentValues();
		values.put(MessTabInf.KEY_STATUS, status);
		return DB.update(MessTabInf.MESSAGE_TABLE, values, MessTabInf.KEY_ID + "=?",
				new String[] { String.valueOf(cid) });
	}

	/**
	 * A null where clause updates every row in the table, for every receiver.
	 */
	@Override
	public int updateAllMessageStatus(int status) throws DaoException {
		ContentValues values = new ContentValues();
		values.put(MessTabInf.KEY_STATUS, status);
		return DB.update(MessTabInf.MESSAGE_TABLE, values, null, null);
	}

	/**
	 * Counts by fetching the matching rows. Rows whose status was never set hold NULL and match no
	 * status value, even though getMessage reports them as 0.
	 */
	@Override
	public int getMessageCountByStatus(long userid, int status) {
		Cursor cursor = DB.query(MessTabInf.MESSAGE_TABLE, null, MessTabInf.KEY_SUB_USER_ID + "=? and "
				+ MessTabInf.KEY_STATUS + "=?", new String[] { String.valueOf(userid), String.valueOf(status) }, null,
				null, null);
		int size = cursor.getCount();
		cursor.close();
		return size;
	}

	@Override
	public int getMessageCountByStatusAndType(long userid, int status, int type) {
		Cursor cursor = DB.query(MessTabInf.MESSAGE_TABLE, null, MessTabInf.KEY_SUB_USER_ID + "=? and "
				+ MessTabInf.KEY_STATUS + "=? and " + MessTabInf.KEY_TYPE + "=?", new String[] {
				String.valueOf(userid), String.valueOf(status), String.valueOf(type) }, null, null, null);
		int size = cursor.getCount();
		cursor.close();
		return size;
	}

	/**
	 * The LIMIT clause is "offset,count" with offset (currentPage-1)*pageCount. For example, page
	 * 3 with pageCount 10 gives "20,10", which is rows 21 to 30. A page past the end returns an
	 * empty list.
	 */
	@Override
	public List<P_Message> getMessagesWithPage(long pageCount, long currentPage, long userid) {
		
		List<P_Message> messages = new ArrayList<P_Message>();
		Cursor cursor = DB.query(MessTabInf.MESSAGE_TABLE, null, MessTabInf.KEY_SUB_USER_ID + "=?", new String[] {String.valueOf(userid) }, null, null, MessTabInf.KEY_CREATE_TIME +" DESC", String.valueOf((currentPage-1)*pageCount)+","+pageCount);
		int size = cursor.getCount();
		if (size > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < size; i++) {
				messages.add(getMessage(cursor));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return messages;
	}

	@Override
	public List<P_Message> getMessagesWithTypePage(int type, long pageCount, long currentPage, long userid) {
		List<P_Message> messages = new ArrayList<P_Message>();
		Cursor cursor = DB.query(MessTabInf.MESSAGE_TABLE, null, MessTabInf.KEY_SUB_USER_ID + "=? and "+MessTabInf.KEY_TYPE+"=?", new String[] {String.valueOf(userid) ,String.valueOf(type)}, null, null, MessTabInf.KEY_CREATE_TIME +" DESC", String.valueOf((currentPage-1)*pageCount)+","+pageCount);
		int size = cursor.getCount();
		if (size > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < size; i++) {
				messages.add(getMessage(cursor));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return messages;
	}

	/**
	 * The type range is inclusive at both ends: startType 1 and endType 3 return types 1, 2 and 3,
	 * with the same paging as getMessagesWithPage.
	 */
	@Override
	public List<P_Message> getMessagesWithTypeRangePage(int startType, int endType, long pageCount, long currentPage,
			long userid) {
		
		// The table and column names are written out literally instead of taken from MessTabInf,
		// so renaming a column there also requires editing this string.
		String sql = "select * from message where  type>="+startType+ " and type<="+endType+" and sub_user_id="+userid+" order by create_time desc "
				+ " Limit "+String.valueOf((currentPage-1)*pageCount)+","+pageCount;
		List<P_Message> messages = new ArrayList<P_Message>();
		Cursor cursor = DB.rawQuery(sql, null);
		int size = cursor.getCount();
		if (size > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < size; i++) {
				messages.add(getMessage(cursor));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return messages;
	}

}
