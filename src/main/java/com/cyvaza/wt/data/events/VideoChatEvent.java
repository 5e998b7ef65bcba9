/*
 * Bare type with no members; only its delivery carries meaning.
 */
package com.cyvaza.wt.data.events;

public class VideoChatEvent {
}
