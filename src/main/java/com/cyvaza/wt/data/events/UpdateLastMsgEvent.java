/*
 * Holds one ChatMessage in a package-private field, read elsewhere through getMessage.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.message.ChatMessage;

public class UpdateLastMsgEvent {
    ChatMessage message;

    public UpdateLastMsgEvent(ChatMessage message){
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }
}
