/*
 * A data-free marker type that receivers can tell apart only by its class.
 */
package com.cyvaza.wt.data.events;

/**
 * 会话列表初始完成后触发
 */

public class ConversationCacheInitializedEvent {

    public ConversationCacheInitializedEvent() {
    }
}
