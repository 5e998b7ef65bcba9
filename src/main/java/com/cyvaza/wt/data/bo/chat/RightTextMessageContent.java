/*
 * Text content that Message builds for messages sent by self.
 */
package com.cyvaza.wt.data.bo.chat;

public class RightTextMessageContent extends TextMessageContent {

}
