package com.cyvaza.wt.data.bo.common;

/**
 * A sticker of the face picker: its drawable resource id.
 */
public class FaceEntity {

    private int resId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
