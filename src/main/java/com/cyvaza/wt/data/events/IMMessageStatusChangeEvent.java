/*
 * Wraps one TIMMessage in a public final field, so the reference cannot be replaced after
 * construction.
 */
package com.cyvaza.wt.data.events;

import com.tencent.TIMMessage;

/**
 * 消息状态改变的时候可能刷新
 */
public class IMMessageStatusChangeEvent {
    public final TIMMessage message;


    public IMMessageStatusChangeEvent(TIMMessage message) {
        this.message = message;
    }
}
