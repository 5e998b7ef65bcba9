/*
 * Carries a ChatMessage, and a TIMConversation and an imid can be attached afterwards. The only
 * constructor takes just the message, so conversation and imid stay null until their setters run,
 * and receivers must allow for that.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.message.ChatMessage;
import com.tencent.TIMConversation;

public class GroupFirstMsgEvent {
    private TIMConversation conversation;
    private ChatMessage message;
    private String imid;

    public GroupFirstMsgEvent(ChatMessage message) {
        this.message = message;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getImid() {
        return imid;
    }

    public ChatMessage getMessage() {
        return message;
    }

    public void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
    }
}
