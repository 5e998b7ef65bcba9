package com.cyvaza.wt.data.events;

/**
 * Posted when the user's new avatar has been uploaded; headImg is its URL.
 */
public class UploadImageSuccess {

    private String headImg;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
