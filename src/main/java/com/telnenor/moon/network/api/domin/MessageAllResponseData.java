package com.telnenor.moon.network.api.domin;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data of the message list APIs (message.all, msg list, notice list): the messages of one page.
 */
public class MessageAllResponseData implements IMTOPDataObject {
    private List<MessageBO> messages;

    public List<MessageBO> getMessages() {
        return this.messages;
    }

    public void setMessages(List<MessageBO> messages) {
        this.messages = messages;
    }
}
