/*
 * Read-only chat message that pairs a type code, a sender User and text content.
 */
package com.cyvaza.wt.data.videochat;

public class Message {
    public static final int MSG_TYPE_TEXT = 1; // normal text message

    private int mType; // message type
    private User mSender; // message sender
    private String mContent; // message content

    public Message(int type, User sender, String content) {
        mType = type;
        mSender = sender;
        mContent = content;
    }

    /**
     * Stores type 0, which matches no constant declared here; MSG_TYPE_TEXT is 1.
     */
    public Message(User sender, String content) {
        this(0, sender, content);
    }

    public String getContent() {
        return mContent;
    }

    public User getSender() {
        return mSender;
    }

    public int getType() {
        return mType;
    }
}
