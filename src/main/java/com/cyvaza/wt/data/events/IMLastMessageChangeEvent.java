/*
 * Has no fields; its type alone is the whole message.
 */
package com.cyvaza.wt.data.events;

public class IMLastMessageChangeEvent {
}
