/*
 * Implements the message data source on top of a caller-supplied SpiceManager, passing each
 * request's listener events straight to the matching callback. The two calls build their error
 * text differently: official message failures go through Helper, and personal message failures use
 * the raw exception message.
 */
package com.telnenor.moon.data.impl;

import com.telnenor.moon.data.IMessageDataSource;
import com.telnenor.moon.network.Helper;
import com.telnenor.moon.network.api.domin.MessageBO;
import com.telnenor.moon.network.api.domin.MtopMsgResponseDataBO;
import com.telnenor.moon.network.request.MessageRequest;
import com.telnenor.moon.network.request.MsgListRequest;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.List;

public class MessageDataSource implements IMessageDataSource {

    private final SpiceManager spiceManager;

    public MessageDataSource(SpiceManager spiceManager) {
        this.spiceManager = spiceManager;
    }

    @Override
    public void getOfficialMessages(final GetOfficialMessagesCallback callback) {
        // Always sends the fixed arguments 1 and 30, and the callback gets the returned list
        // unchanged.
        spiceManager.execute(new MessageRequest(1, 30), new RequestListener<List<MtopMsgResponseDataBO>>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                callback.onFailure(Helper.extractErrorMsg(spiceException));
            }

            @Override
            public void onRequestSuccess(List<MtopMsgResponseDataBO> mtopMsgResponseDataBOs) {
                callback.onSuccess(mtopMsgResponseDataBOs);
            }
        });
    }

    @Override
    public void getPersonalMessages(Long taobaoNumId, Long messageId, Integer size,
                                    final GetPersonalMessagesCallback callback) {
        // Passes the user id, the last message id and the size through in the order the request's
        // constructor takes them, without checking any of them for null.
        spiceManager.execute(new MsgListRequest(taobaoNumId ,messageId, size), new RequestListener<List<MessageBO>>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                callback.onFailure(spiceException.getMessage());
            }

            @Override
            public void onRequestSuccess(List<MessageBO> messages) {
                callback.onSuccess(messages);
            }
        });
    }
}
