/*
 * Declares asynchronous loading of official messages and of a user's personal messages, the
 * personal ones paged by a last id and a batch size. Each call reports through its callback, with
 * a list on success or error text on failure.
 */
package com.telnenor.moon.data;

import com.telnenor.moon.network.api.domin.MessageBO;
import com.telnenor.moon.network.api.domin.MtopMsgResponseDataBO;

import java.util.List;

public interface IMessageDataSource {

    public interface GetOfficialMessagesCallback {
        void onSuccess(List<MtopMsgResponseDataBO> messages);

        void onFailure(String error);
    }

    public void getOfficialMessages(GetOfficialMessagesCallback callback);

    public interface GetPersonalMessagesCallback {
        void onSuccess(List<MessageBO> messages);

        void onFailure(String error);
    }

    public void getPersonalMessages(Long taobaoNumId, final Long lastCommentId, Integer batchSize,
                                    final GetPersonalMessagesCallback callback);
}
