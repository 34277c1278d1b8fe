package com.telnenor.moon.msgcenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.dao.DAOManager;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.dao.message.MessageDao;
import com.telnenor.moon.model.P_Message;
import com.telnenor.moon.msgcenter.observer.MsgUpdateInformer;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MtopMsgResponse;
import com.telnenor.moon.network.api.domin.MtopMsgResponseDataBO;
import com.telnenor.moon.network.request.MessageRequest;
import com.telnenor.moon.network.request.MtopTelnenorMoonMessageAccountListRequest;
import com.telnenor.moon.service.BeanContext;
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

/**
 * 消息中心总模块，处理消息加载，其它模块通过接口加载消息
 */
public class MsgCenterModule extends MsgUpdateInformer{

	public static String MSG_LIST_SPACE = "msg_list_space";
	public static String MSG_LIST_KEY = "msg_list_key";
	private OnMessageListener mOnMessageListener;
	
	private MsgCenterModule()
	{
		mSellerBO = buildSellerBO();
		
	}
	
	private static final class SingleHolder
	{
		public static MsgCenterModule msgCenterModule = new MsgCenterModule();
	}
	
	public static MsgCenterModule getInstance()
	{
		return SingleHolder.msgCenterModule;
	}
		
	
	public interface OnMessageListener {
		public void onMessageLoadSucess(List<MtopMsgResponseDataBO> messages);

		public void onMessageLoadFailed(MsgErrType errType);
	}

	public enum MsgErrType {
		UNKNOWN, JSON_EXCEPTION, DAO_EXCEPTION, TOKEN_INVAILD, SERVER_ERR
	}

	private static final int PAGE_SIZE = 20;
	private MtopMsgResponseDataBO mSellerBO = null;
	private int mCurPageIndex = 1;
	public MtopMsgResponseDataBO getmSellerBO() {
		return mSellerBO;
	}

	private MtopMsgResponseDataBO buildSellerBO() {
		MtopMsgResponseDataBO mSellerBO = new MtopMsgResponseDataBO();
		mSellerBO.setAccountName("系统消息");
		Long userId = Long.parseLong(SettingManager.getInstance(MoonApplication.context).getUserId());
		MessageDao messageDao = DAOManager.getInstace().getMessageDao(MoonApplication.context);
		List<P_Message> sellerLocalMsgList = messageDao.getMessagesWithTypeRangePage(1, 5, PAGE_SIZE, mCurPageIndex, userId);
		if (null != sellerLocalMsgList && sellerLocalMsgList.size() > 0) {
			mSellerBO.setTopMessageTitle(sellerLocalMsgList.get(0).getTitle());
		} else {
			mSellerBO.setTopMessageTitle("立即查看");
		}
		return mSellerBO;
	}

	private static final String TAG = "MessageLoad";

	/**
	 * Runs the request asynchronously; on success the system message entry is put
	 * at the top of the list and the list is cached.
	 */
	private void loadMessageFromServer(SpiceManager spiceManager, AbsRequest request, final OnMessageListener mOnMessageListener) {
		spiceManager.execute(request, new RequestListener<List<MtopMsgResponseDataBO>>() {

			@Override
			public void onRequestFailure(SpiceException spiceException) {
				if (mOnMessageListener != null) {
					mOnMessageListener.onMessageLoadFailed(MsgErrType.SERVER_ERR);
				}
			}

			@Override
			public void onRequestSuccess(List<MtopMsgResponseDataBO> result) {
				AliLog.LogD(TAG, "download Messages result: " + result);
				if (result == null) {
					if (mOnMessageListener != null) {
						mOnMessageListener.onMessageLoadSucess(null);
					}
					return;
				}
				try {
					if (mOnMessageListener != null) {
						mOnMessageListener.onMessageLoadSucess(result);
					}
					mSellerBO = buildSellerBO();
					result.add(0, mSellerBO);
					SettingManager settingManager = BeanContext.get(SettingManager.class);
					if (settingManager != null) {
						storeMsgListToCache(result);
					}

                    MsgCenterModule.this.getInstance().notifyMsg();
				} catch (Exception e) {
					AliLog.LogE(TAG, e.getMessage());
					if (mOnMessageListener != null) {
						mOnMessageListener.onMessageLoadFailed(MsgErrType.DAO_EXCEPTION);
					}
				}
			}
		});

	}
	
	public boolean hasUnreadMsg(){
		boolean has = false;
        SettingManager settingManager = BeanContext.get(SettingManager.class);
		if(settingManager.isLogined()){
	        List<MtopMsgResponseDataBO> result = MsgCenterModule.getInstance().getMsgListFromCache();
			if(result == null || result.size() == 0){
	        	has = false;
	        } else {
				for(MtopMsgResponseDataBO item : result){
					int unreadCount = item.getUnreadMessageCount();
					if(unreadCount>0){
						has = true;
						break;
					}
				}
	        }
		}

		return has;
    }

	public int getUnreadMsgCount(){
        SettingManager settingManager = BeanContext.get(SettingManager.class);
		int unreadCount=0;
		if(settingManager.isLogined()){
			List<MtopMsgResponseDataBO> result = MsgCenterModule.getInstance().getMsgListFromCache();
			if(result == null || result.size() == 0){
				unreadCount = 0;
			} else {
				for(MtopMsgResponseDataBO item : result){
					int count = item.getUnreadMessageCount();
					if(count>0){
						unreadCount = unreadCount + count;
					}
				}
			}
		}

		return unreadCount;
	}
	
	public void storeMsgListToCache(List<MtopMsgResponseDataBO> msgList) {
		String msgListKey = buildMsgListKey();
		if(!TextUtils.isEmpty(msgListKey)) {
			SharedPreferences sp = MoonApplication.context.getSharedPreferences(MSG_LIST_SPACE,Context.MODE_PRIVATE);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = null;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(msgList);
				String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
				SharedPreferences.Editor editor = sp.edit();
				editor.putString(msgListKey, objectVal);
				editor.commit();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (baos != null)
						baos.close();
					
					if (oos != null)
						oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void loadTypedMessages(SpiceManager spiceManager, OnMessageListener listener) {
		AliLog.LogD(TAG, "start download Messages");
		AbsRequest request = null;
		mOnMessageListener = listener;
		request = new MessageRequest(1,30);
		if (request != null) {
			loadMessageFromServer(spiceManager, request, listener);
		}
	}
	
	public List<MtopMsgResponseDataBO> loadMessageFromServer() {
		List<MtopMsgResponseDataBO> msgList = null;
		MtopTelnenorMoonMessageAccountListRequest request = new MtopTelnenorMoonMessageAccountListRequest();
		request.setPageNo(1L);
		request.setPageSize(30L);
		try {
			MtopMsgResponse response = MtopApi.sendSyncCallWithSession(request,
					MtopMsgResponse.class);
			msgList = response.getData().getAccountList();
			if (msgList != null) {
				mSellerBO = buildSellerBO();
				msgList.add(0, mSellerBO);
				SettingManager settingManager = BeanContext
						.get(SettingManager.class);
				if (settingManager != null) {
					storeMsgListToCache(msgList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			msgList = null;
		}
		return msgList;
	}
	
	private String buildMsgListKey() {
		SettingManager settingManager = BeanContext.get(SettingManager.class);
		if(settingManager!=null && settingManager.isLogined()){
			return MSG_LIST_KEY + "_" + settingManager.getUserNick();
		}else{
			return "";
		}
	}
	
	public List<MtopMsgResponseDataBO> getMsgListFromCache() {
		String msgListKey = buildMsgListKey();
		List<MtopMsgResponseDataBO> msgList = null;
		if(!TextUtils.isEmpty(msgListKey)) {
			SharedPreferences sp = MoonApplication.context.getSharedPreferences(MSG_LIST_SPACE,Context.MODE_PRIVATE);
			String productBase64 = sp.getString(msgListKey, "");
			if(!TextUtils.isEmpty(productBase64)) {
			    byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
			    ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			    ObjectInputStream bis;
				try {
					bis = new ObjectInputStream(bais);
					 try {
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
		}
		  return msgList;
	}
}
