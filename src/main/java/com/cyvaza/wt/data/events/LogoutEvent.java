package com.cyvaza.wt.data.events;

/**
 * 退出登录时发生的广播事件
 */
public class LogoutEvent {
}
