/*
 * Text payload whose text is the emoji-processed string built by Message.
 */
package com.cyvaza.wt.data.bo.chat;

public class TextMessageContent extends MessageContent {
    public CharSequence text;
}
