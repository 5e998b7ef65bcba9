package com.cyvaza.wt.data.events;

/**
 * 群加或者减人
 */
public class GroupNumberAddOrDeleteEvent {
}
