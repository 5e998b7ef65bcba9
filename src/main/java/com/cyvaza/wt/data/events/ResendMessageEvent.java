/*
 * Carries one Message in a public final field set once by the constructor.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.chat.Message;

public class ResendMessageEvent {
    public final Message message;

    public ResendMessageEvent(Message message) {
        this.message = message;
    }
}
