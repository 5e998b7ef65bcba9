/*
 * Bundles an int type, a list of ChatMessage objects and an imid string. The constructor sets all
 * three, and each has a getter and setter.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.message.ChatMessage;

import java.util.List;

public class SaveChatMessageListEvent {
    /**
     * No constants here name the type values, so their meaning is shared only between sender and
     * receiver.
     */
    private int type ;
    private List<ChatMessage> chatMessageList;
    private String imid;

    public SaveChatMessageListEvent(int type, List<ChatMessage> chatMessageList, String imid) {
        this.type = type;
        this.chatMessageList = chatMessageList;
        this.imid = imid;
    }

    public List<ChatMessage> getChatMessageList() {
        return chatMessageList;
    }

    public String getImid() {
        return imid;
    }

    public int getType() {
        return type;
    }

    public void setChatMessageList(List<ChatMessage> chatMessageList) {
        this.chatMessageList = chatMessageList;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
