package com.cyvaza.wt.data.events;

/**
 * 我添加好友时的广播事件
 */
public class MyAddFrindEvent {
}
