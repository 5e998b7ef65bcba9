/*
 * Contains no members beyond the default constructor.
 */
package com.cyvaza.wt.data.events;

public class ShouldSendVideo {
}
