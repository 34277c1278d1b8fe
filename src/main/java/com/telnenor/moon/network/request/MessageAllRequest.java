/*
 * Loads a page of messages. The constructor copies the account id, the two ids mid and nid, and a
 * page size into one MtopMessageAllRequest. loadDataFromNetwork sends it with the session and
 * unwraps the message list from MtopMessageResponse.
 */
package com.telnenor.moon.network.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MessageBO;
import com.telnenor.moon.network.api.domin.MtopMessageAllRequest;
import com.telnenor.moon.network.api.domin.MtopMessageResponse;

import java.util.List;

public class MessageAllRequest extends AbsRequest<List<MessageBO>> {

    private MtopMessageAllRequest mIMTOPDataObject = new MtopMessageAllRequest();

    public MessageAllRequest(long taobaoNumId, long mid, long nid, int size) {
        mIMTOPDataObject.setTaobaoNumId(taobaoNumId);
        mIMTOPDataObject.setMid(mid);
        mIMTOPDataObject.setNid(nid);
        // The int size is stored as given, and the same values are sent again on every load.
        mIMTOPDataObject.setSize(size);
    }

    @Override
    public List<MessageBO> loadDataFromNetwork() throws Exception {

        MtopMessageResponse mMtopResponse = MtopApi.sendSyncCallWithSession(mIMTOPDataObject, MtopMessageResponse.class);
        if (mMtopResponse == null) {
            // A missing response gives null, not an empty list, so callers must handle both.
            return null;
        }
        List<MessageBO> data = mMtopResponse.getData().getMessages();

        return data;
    }

}
