/*
 * Contract for storing and querying messages. Writes declare DaoException, and most reads and
 * counts are scoped to the receiving user id.
 */
package com.telnenor.moon.dao.message;

import com.telnenor.moon.dao.DaoException;
import com.telnenor.moon.model.P_Message;

import java.util.List;

public interface MessageDao {

	/**
	 * Returns the new row id, or, when a message with the same user, server id and type is already
	 * stored, the row count of the update.
	 */
	public long addMessage(P_Message msg) throws DaoException;

	public int removeMessage(long cid) throws DaoException;

	public int updateMessage(P_Message msg) throws DaoException;
	
	public int updateMessageStatus(long cid, int status) throws DaoException;
	
	public int updateAllMessageStatus(int status) throws DaoException;

	public P_Message getMessageByID(long cid);

	public P_Message getMessageByUserandSID(long userid, long serverId, int action_type);

	public List<P_Message> getMessagesByType(int action_type, long userid);
	
	/**
	 * currentPage counts from 1 and pageCount is the page size, so page 2 with size 20 covers rows
	 * 21 to 40.
	 */
	public List<P_Message> getMessagesWithPage(long pageCount, long currentPage, long userid);
	
	public List<P_Message> getMessagesWithTypePage(int type, long pageCount, long currentPage, long userid);
	
	public List<P_Message> getMessagesWithTypeRangePage(int startType,int endType, long pageCount, long currentPage, long userid);

	public List<P_Message> findMessages(long userid);

	public int getMessageCountByStatusAndType(long userid, int status, int type);
	
	public int getMessageCountByStatus(long userid, int status);
}
