/*
 * Image payload of a chat message, holding the SDK image element.
 */
package com.cyvaza.wt.data.bo.chat;

import com.tencent.TIMImageElem;

public class ImageMessageContent extends MessageContent {
    public TIMImageElem imageElem;
}
