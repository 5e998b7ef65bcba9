package com.cyvaza.wt.data.events;

/**
 * Posted when a sticker is picked; resId is its drawable.
 */
public class FaceImageViewEvent {

    private int resId;

    public FaceImageViewEvent(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
