/*
 * Text content that Message builds for messages not sent by self.
 */
package com.cyvaza.wt.data.bo.chat;

public class LeftTextMessageContent extends TextMessageContent {

}
