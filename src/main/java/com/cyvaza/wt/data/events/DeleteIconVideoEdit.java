package com.cyvaza.wt.data.events;

/**
 * Posted when a sticker is removed from the video being edited; resId is its drawable.
 */
public class DeleteIconVideoEdit {

    private int resId;

    public DeleteIconVideoEdit(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
