package com.cyvaza.wt.data.events;

/**
 * Result of a WeChat payment; type 0 is success.
 */
public class WeiXinPayEvent {

    private int type;

    public WeiXinPayEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
