/*
 * Has no state, so every instance is interchangeable.
 */
package com.cyvaza.wt.data.events;

public class SendVideoSuccess {
}
