/*
 * Fetches new messages on the IntentService worker thread. When a network is available, it picks
 * the message type from the two reminder settings, starts a load through mSpiceManager, and blocks
 * on the mLoaded latch until mOnMessageListener reports back. A non-empty result raises the stored
 * new-message count and broadcasts a notify action carrying the batch size. A token failure shows
 * a toast and opens LoginActivity, while a server failure only shows a toast.
 */
package com.telnenor.moon.service;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.model.MessageType;
import com.telnenor.moon.model.P_Message;
import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.moon.ui.LoginActivity;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class MessageService extends IntentService {

	private static final String TAG = "MessageService";
	/**
	 * Started in onCreate and cancelled in onDestroy. Every load request in onHandleIntent goes
	 * through it, and onHandleIntent waits on mLoaded for the answer, so the service does not stop
	 * before it arrives.
	 */
	private MoonSpiceManager mSpiceManager = new MoonSpiceManager(MoonSpiceService.class);
	/**
	 * Recreated for each request; volatile so the listener callbacks, which may run on another
	 * thread, count down the same latch that onHandleIntent is awaiting.
	 */
	private volatile CountDownLatch mLoaded;

	private MessageLoad.OnMessageListener mOnMessageListener = 
			new MessageLoad.OnMessageListener() {

		@Override
		public void onMessageLoadSucess(List<P_Message> list) {
			if(list!=null && list.size()>0){
				AliLog.LogD(TAG, "new message load sucess, count:" + list.size());
				// Adds the batch to the stored count: 3 stored plus 2 loaded saves 5, while the
				// broadcast carries only the 2 new ones.
				int num = SettingManager.getInstance(getApplicationContext()).getNewMsgNum();
				num += list.size();
				SettingManager.getInstance(getApplicationContext()).setNewMsgNum(num);
				
				Intent intent = new Intent();
		    	intent.setAction("com.telnenor.action.MY_NOTIFY");
		    	intent.putExtra("msgNum", list.size());
		    	sendBroadcast(intent);	
		    	
			}
			// Counted down even for a null or empty list, so the waiting worker is released on
			// every success.
			mLoaded.countDown();
		}

		@Override
		public void onMessageLoadFailed(MessageLoad.MsgErrType type) {
			switch(type){
			case TOKEN_INVAILD:
				Toast.makeText(getApplicationContext(), 
						getString(R.string.msg_update_failed_for_token), 
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case SERVER_ERR:
				Toast.makeText(getApplicationContext(), 
						getString(R.string.msg_update_failed_for_server), 
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			// Every failure type also releases the worker, including the ones the switch ignores.
			mLoaded.countDown();
		}
	};

	public MessageService() {
		super("MessageService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mSpiceManager.start(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		mSpiceManager.cancelAllRequests();
		mSpiceManager.shouldStop();

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AliLog.LogD(TAG, "start message service");
		// 启动消息获取
		
		if (!PhoneInfo.isNetworkAvailable(this)) {
			// Without a network no latch is created and nothing is awaited.
			Toast.makeText(this, getString(R.string.msg_update_no_net),
					Toast.LENGTH_SHORT).show();
		} else {
			MessageLoad loader = new MessageLoad(this);
			boolean isMessageRemind = SettingManager.getInstance(this)
					.isRecieveMessage();
			boolean isNoticeRemind = SettingManager.getInstance(this)
					.isRecieveNotice();
			// The count is 0 when both reminders are off, so no load starts and await returns at
			// once; otherwise exactly one branch below starts a load whose callback counts it
			// down.
			mLoaded = new CountDownLatch(isMessageRemind || isNoticeRemind ? 1 : 0);
			if(isMessageRemind && isNoticeRemind){
				loader.loadTypedMessages(MessageType.ALL, mSpiceManager, mOnMessageListener);
			}else if(isMessageRemind && !isNoticeRemind){
				loader.loadTypedMessages(MessageType.MESSAGE, mSpiceManager, mOnMessageListener);
			}else if(!isMessageRemind && isNoticeRemind){
				loader.loadTypedMessages(MessageType.NOTICE, mSpiceManager, mOnMessageListener);
			}
			try {
				mLoaded.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	
	}
}
