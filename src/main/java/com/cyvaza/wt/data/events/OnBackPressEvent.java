/*
 * Holds no fields, so only its type means anything to a receiver.
 */
package com.cyvaza.wt.data.events;

public class OnBackPressEvent {
}
