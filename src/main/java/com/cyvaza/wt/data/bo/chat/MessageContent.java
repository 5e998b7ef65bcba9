/*
 * Empty base type under which the text and image chat payloads are grouped.
 */
package com.cyvaza.wt.data.bo.chat;

public class MessageContent {
}
