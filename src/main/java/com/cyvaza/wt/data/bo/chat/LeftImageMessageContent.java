/*
 * Image content that Message builds for messages not sent by self.
 */
package com.cyvaza.wt.data.bo.chat;

public class LeftImageMessageContent extends ImageMessageContent {

}
