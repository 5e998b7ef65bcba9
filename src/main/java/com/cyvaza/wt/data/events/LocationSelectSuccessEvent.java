package com.cyvaza.wt.data.events;

/**
 * 这里要把此事件用在除选择器外的发布中
 */
public class LocationSelectSuccessEvent {
}
