package com.cyvaza.wt.data.events;

/**
 *群列表改变
 */
public class GroupListEvent {
}
