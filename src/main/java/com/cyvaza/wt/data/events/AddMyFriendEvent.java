/*
 * An empty marker type that carries no data, only its class identity.
 */
package com.cyvaza.wt.data.events;

public class AddMyFriendEvent {
}
