/*
 * Fetches a page of messages or notices from the server, saves them through MessageDao and
 * advances the last-seen ids kept in SettingManager. loadTypedMessages builds the request from the
 * stored user id and last ids. Site messages are fetched on the calling thread, the other types
 * through the spice manager's callback. Both paths convert MessageBO to P_Message, save the
 * results, and then report the list, null, or an error type to a listener held in a field that
 * every call shares.
 */
package com.telnenor.moon.service;

import android.content.Context;

import com.telnenor.moon.dao.DAOManager;
import com.telnenor.moon.dao.DaoException;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.dao.message.MessageDao;
import com.telnenor.moon.model.MessageType;
import com.telnenor.moon.model.P_Message;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.domin.MessageBO;
import com.telnenor.moon.network.request.MessageAllRequest;
import com.telnenor.moon.network.request.MsgListRequest;
import com.telnenor.moon.network.request.NoticeListRequest;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

import telnenor.com.unwbase.tools.ThreadUtils;

/**
 * Load message from server.
 * */
public final class MessageLoad {

    private static final String TAG = "MessageLoad";

    private Context mContext;


    /**
     * Replaced on each loadTypedMessages call, so a callback from an earlier request reports to
     * the latest listener.
     */
    private OnMessageListener mOnMessageListener;

    public interface OnMessageListener {
        public void onMessageLoadSucess(List<P_Message> list);

        public void onMessageLoadFailed(MsgErrType type);
    }

    public MessageLoad(Context context) {
        mContext = context;
    }

    public static enum MsgErrType {
        UNKNOWN, JSON_EXCEPTION, DAO_EXCEPTION, TOKEN_INVAILD, SERVER_ERR
    }

    /**
     * MESSAGE loads synchronously on the calling thread and reports a failure on the main thread.
     * ALL and NOTICE go through the spice manager, which calls the listener when the answer comes.
     */
    public void loadTypedMessages(final MessageType messageType, MoonSpiceManager mSpiceManager,
                                  final OnMessageListener onMessageListener) {
        AliLog.LogD(TAG, "start download Messages");
        this.mOnMessageListener = onMessageListener;
        SettingManager settingManager = BeanContext.get(SettingManager.class);
        // The last ids saved by addMessageAndFindMaxId are sent with each request, together with a
        // page size of 30.
        long userId = Long.parseLong(settingManager.getUserId());
        long msgLastId = settingManager.getMessageId();
        long noticeLastId = settingManager.getNoticeId();
        int pageSize = 30;
        AbsRequest<List<MessageBO>> req = null;
        switch (messageType) {
            case ALL:                           //所有消息
                req = new MessageAllRequest(userId, msgLastId, noticeLastId, pageSize);
                break;
            case NOTICE:                        //公告
                req = new NoticeListRequest(userId, noticeLastId, pageSize);
                break;
            case MESSAGE:                       //站内消息
                req = new MsgListRequest(userId, msgLastId, pageSize);
                break;
        }
        // A type with no case leaves req null, and the call ends without calling the listener.
        if(req == null){
            return;
        }
        // Site messages are loaded synchronously on the calling thread
        if(req instanceof MsgListRequest){
            try {
                // Runs on the caller's thread; a successful or null result reaches the listener on
                // that same thread, while failures are posted to the main thread.
                List<MessageBO> dataList = req.loadDataFromNetwork();
                AliLog.LogD(TAG, "download Messages result: " + dataList);
                if (dataList == null) {
                    if (mOnMessageListener != null) {
                        mOnMessageListener.onMessageLoadSucess(null);
                    }
                    return;
                }
                try {
                    List<P_Message> pMessageList = convertPMessage(dataList);
                    addMessageAndFindMaxId(pMessageList);
                    if (mOnMessageListener != null) {
                        mOnMessageListener.onMessageLoadSucess(pMessageList);
                    }
                } catch (DaoException e) {
                    AliLog.LogE(TAG, e.getMessage());
                    reportFailedOnMainThread(MsgErrType.DAO_EXCEPTION);
                }
            }catch (Exception e){
                reportFailedOnMainThread(MsgErrType.SERVER_ERR);
                e.printStackTrace();
            }
        } else {
            loadMessageFromServer(mSpiceManager, req);
        }
    }

    /** Failure handlers show toasts, so a failed synchronous fetch reports on the main thread. */
    private void reportFailedOnMainThread(final MsgErrType type) {
        ThreadUtils.runInMain(new Runnable() {
            @Override
            public void run() {
                if (mOnMessageListener != null) {
                    mOnMessageListener.onMessageLoadFailed(type);
                }
            }
        });
    }

    /**
     * Copies fields one to one and narrows the type to int; it returns null for a null list and an
     * empty list for an empty one.
     */
    private List<P_Message> convertPMessage(List<MessageBO> dataList) {
        List<P_Message> pMessageList = null;
        if (dataList != null) {
            pMessageList = new ArrayList<>();
            for (MessageBO messageBO : dataList) {
                P_Message pMessage = new P_Message();
                pMessage.setContext(messageBO.getContent());
                pMessage.setCreate_time(messageBO.getCreateTime());
                pMessage.setPub_user_id(messageBO.getPubUserId());
                pMessage.setServer_id(messageBO.getId());
                pMessage.setTitle(messageBO.getTitle());
                pMessage.setType((int) messageBO.getType());
                pMessage.setPub_user_name(messageBO.getPubNick());
                pMessageList.add(pMessage);
            }
        }
        return pMessageList;
    }

    private void loadMessageFromServer(MoonSpiceManager mSpiceManager, AbsRequest req) {
        // RoboSpice delivers these callbacks on the main thread, so the listener is called
        // directly here.
        mSpiceManager.execute(req, new RequestListener<List<MessageBO>>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                if (mOnMessageListener != null) {
                    mOnMessageListener.onMessageLoadFailed(MsgErrType.SERVER_ERR);
                }
            }

            @Override
            public void onRequestSuccess(List<MessageBO> dataList) {
                AliLog.LogD(TAG, "download Messages result: " + dataList);
                if (dataList == null) {
                    if (mOnMessageListener != null) {
                        mOnMessageListener.onMessageLoadSucess(null);
                    }
                    return;
                }
                try {
                    List<P_Message> pMessageList = convertPMessage(dataList);
                    addMessageAndFindMaxId(pMessageList);
                    if (mOnMessageListener != null) {
                        mOnMessageListener.onMessageLoadSucess(pMessageList);
                    }
                } catch (DaoException e) {
                    AliLog.LogE(TAG, e.getMessage());
                    if (mOnMessageListener != null) {
                        mOnMessageListener.onMessageLoadFailed(MsgErrType.DAO_EXCEPTION);
                    }
                }
            }
        });
    }

    /**
     * Keeps the largest server id for each kind while saving: for notices 5 and 9 and a site
     * message 12, noticeLastId becomes 9 and msgLastId 12, and both are stored. Each message is
     * tagged with the current user, status 0 and the receive time before saving. A DaoException
     * from addMessage stops the loop, leaving earlier rows saved and the stored ids unchanged.
     */
    private void addMessageAndFindMaxId(List<P_Message> mPMessageList)
            throws DaoException {
        long msgLastId = 0;
        long noticeLastId = 0;
        MessageDao msgDao = DAOManager.getInstace().getMessageDao(mContext);
        for (P_Message pMessage : mPMessageList) {
            // type 0 is a notice, anything else a site message
            if (pMessage.getType() == 0) {
                if (noticeLastId < pMessage.getServer_id()) {
                    noticeLastId = pMessage.getServer_id();
                }
            } else {
                if (msgLastId < pMessage.getServer_id()) {
                    msgLastId = pMessage.getServer_id();
                }
            }
            pMessage.setSub_user_id(Long.parseLong(SettingManager.getInstance(mContext)
                    .getUserId()));
            pMessage.setStatus(0);
            pMessage.setReceive_time(System.currentTimeMillis());
            msgDao.addMessage(pMessage);
            AliLog.LogD(TAG, "addMessage done : " + pMessage.toString());
        }
        // A kind absent from the page keeps its old stored id, because its local value stays 0.
        if (msgLastId > 0) {
            SettingManager.getInstance(mContext).setMessageId(msgLastId);
        }
        if (noticeLastId > 0) {
            SettingManager.getInstance(mContext).setNoticeId(noticeLastId);
        }
    }

}
