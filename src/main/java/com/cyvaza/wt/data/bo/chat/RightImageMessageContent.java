/*
 * Image content that Message builds for messages sent by self.
 */
package com.cyvaza.wt.data.bo.chat;

public class RightImageMessageContent extends ImageMessageContent {

}
