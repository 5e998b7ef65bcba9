/*
 * Has no fields or methods; delivering an instance is its whole content.
 */
package com.cyvaza.wt.data.events;

public class OpenU3DEvent {
}
