package com.cyvaza.wt.data.events;

/**
 * 可见权限
 */
public class VisibleRangeEvent {
}
