/*
 * Fetches a message list from the server through a RoboSpice SpiceManager and reports the outcome
 * to one registered listener, and separately saves and restores a message list in
 * SharedPreferences using Java serialization plus Base64 text. loadTypedMessages stores the
 * listener in a field before it starts the request, and the anonymous RequestListener reads that
 * field only when a callback fires, so a second call replaces the listener that an earlier, still
 * running request will report to. The two cache methods share the MSG_LIST_SPACE file and the
 * MSG_LIST_KEY entry, so getMsgListFromCache returns whatever storeMsgListToCache last committed.
 */
package com.telnenor.moon.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.domin.MtopMsgResponseDataBO;
import com.telnenor.moon.network.request.MessageRequest;
import com.telnenor.moon.utils.AliLog;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public final class MessageNewLoader {

    /**
     * Name of the preferences file that both cache methods open; because it is a mutable static,
     * the writer and the reader meet only if it holds the same value at both calls.
     */
    public static String MSG_LIST_SPACE = "msg_list_space";
    public static String MSG_LIST_KEY = "msg_list_key";

	private static final String TAG = "MessageLoad";

	private Context mContext;
    /**
     * Written by loadTypedMessages and read inside the server callbacks; every use is
     * null-checked, so with no listener the results are dropped.
     */
    private OnMessageListener mOnMessageListener;
    public interface OnMessageListener{
        void onMessageLoadSucess(List<MtopMsgResponseDataBO> msgList);

        void onMessageLoadFailed(MsgErrType errType);
    }
    /**
     * Of these values, this class produces only SERVER_ERR, on a request failure, and
     * DAO_EXCEPTION, when the listener's success call throws.
     */
    public enum MsgErrType{
        UNKNOWN,
        JSON_EXCEPTION,
        DAO_EXCEPTION,
        TOKEN_INVAILD,
        SERVER_ERR
    }

	public MessageNewLoader(Context context) {
		super();
		mContext = context;
	}

    /**
     * Passes lastId 0 and max 30 to MessageRequest, so every call asks for the same starting point
     * and size.
     */
    public void loadTypedMessages(SpiceManager manager, OnMessageListener l) {

		AliLog.LogD(TAG, "start download Messages");
        mOnMessageListener = l;
        SettingManager mSettingManager = BeanContext.get(SettingManager.class);
        int lastId = 0;

        AbsRequest<List<MtopMsgResponseDataBO>> r;
        int max = 30;
        r = new MessageRequest(lastId, max);
        if (r != null) {
            loadMessageFromServer(manager, r);
        }
    }

    /**
     * A request failure becomes onMessageLoadFailed(SERVER_ERR), and a null result is still
     * reported as success with a null list.
     */
    private void loadMessageFromServer(SpiceManager manager, AbsRequest r) {
        manager.execute(r, new RequestListener<List<MtopMsgResponseDataBO>>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                if(mOnMessageListener != null)
                    mOnMessageListener.onMessageLoadFailed(MsgErrType.SERVER_ERR);
            }

            @Override
            public void onRequestSuccess(List<MtopMsgResponseDataBO> mtopMsgResponseDataBO) {
                AliLog.LogD(TAG, "download Messages result: " + mtopMsgResponseDataBO);

                if(mtopMsgResponseDataBO == null) {
                    if(null != mOnMessageListener)
                        mOnMessageListener.onMessageLoadSucess(null);
                }
                else
                    try {
                        // The listener runs inside this try, so an exception thrown by its own
                        // onMessageLoadSucess is logged and followed by
                        // onMessageLoadFailed(DAO_EXCEPTION), and that listener then sees both
                        // callbacks.
                        if(mOnMessageListener != null)
                            mOnMessageListener.onMessageLoadSucess(mtopMsgResponseDataBO);
                    } catch (Exception e) {
                        AliLog.LogE(TAG, e.getMessage());
                        if(mOnMessageListener != null)
                            mOnMessageListener.onMessageLoadFailed(MsgErrType.DAO_EXCEPTION);
                    }
            }
        });
    }

    /**
     * Serializes the whole list with ObjectOutputStream, Base64-encodes the bytes with DEFAULT
     * flags and stores the string under MSG_LIST_KEY. An element that is not Serializable makes
     * writeObject throw NotSerializableException, an IOException, which is only printed, so the
     * previously stored entry stays in place.
     */
    public void storeMsgListToCache(List<MtopMsgResponseDataBO> msgList){
        SharedPreferences pre = mContext.getSharedPreferences(MSG_LIST_SPACE,0);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(msgList);
            String msgStr = new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
            SharedPreferences.Editor e = pre.edit();
            e.putString(MSG_LIST_KEY,msgStr);
            // commit writes synchronously on the calling thread, so a read right after this call
            // sees the new value.
            e.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(baos != null)
                    baos.close();
                if(oos != null){
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when no entry is stored and when reading the stream fails with an IOException
     * or ClassNotFoundException, so callers must handle null as well as a list.
     */
    public List<MtopMsgResponseDataBO> getMsgListFromCache(){
        SharedPreferences pre = mContext.getSharedPreferences(MSG_LIST_SPACE,0);
        String msgSt = pre.getString(MSG_LIST_KEY,"");

        List<MtopMsgResponseDataBO> msgList = null;

        // The empty default from getString marks a missing entry, so nothing is decoded.
        if(!TextUtils.isEmpty(msgSt)){
            byte[] base64 = Base64.decode(msgSt,Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                ObjectInputStream bis = new ObjectInputStream(bais);
                try {
                    // The cast is unchecked: the element type is not verified, and a mismatch
                    // shows up only when an element is used.
                    msgList = (List<MtopMsgResponseDataBO>) bis.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return msgList;
    }
}
