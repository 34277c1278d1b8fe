package com.telnenor.moon.service;

import android.content.Context;

import com.telnenor.moon.model.MessageType;
import com.telnenor.moon.model.P_Message;
import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;

import java.util.List;

/**
 * Fetches new messages of a type from the server into the local store (through MessageLoad) and
 * says when it is done, whether anything came or not.
 */
public class MessageDownloader {

	public interface OnDownloadListener {
		void onDownloadFinished();
	}

	private final Context mContext;

	public MessageDownloader(Context context) {
		mContext = context;
	}

	public void download(MessageType type, final OnDownloadListener listener) {
		final MoonSpiceManager spiceManager = new MoonSpiceManager(MoonSpiceService.class);
		spiceManager.start(mContext);
		new MessageLoad(mContext).loadTypedMessages(type, spiceManager, new MessageLoad.OnMessageListener() {
			@Override
			public void onMessageLoadSucess(List<P_Message> list) {
				finish();
			}

			@Override
			public void onMessageLoadFailed(MessageLoad.MsgErrType type) {
				finish();
			}

			private void finish() {
				spiceManager.shouldStop();
				listener.onDownloadFinished();
			}
		});
	}
}
