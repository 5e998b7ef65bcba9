package com.cyvaza.wt.data.events;

/**
 * Posted when the user's nickname has changed.
 */
public class NickChangeEvent {

    private String nickName;

    public NickChangeEvent(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
