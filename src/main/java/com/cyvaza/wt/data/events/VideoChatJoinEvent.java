/*
 * Passes on one VideoChatInviteEntity through a public final field set by the constructor.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.videochat.VideoChatInviteEntity;

public class VideoChatJoinEvent {
    public final VideoChatInviteEntity entity;

    public VideoChatJoinEvent(VideoChatInviteEntity entity) {
        this.entity = entity;
    }
}
