/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvaza.wt.data.bo.videochat;

public class VideoRoomLeaveEvent {
}
