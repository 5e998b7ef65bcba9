/*
 * Bundles the results and context of a successful file upload: storage keys, file metadata, text,
 * sharing targets, an uploadTag and a ViewHolderHelper reference. All values arrive through the
 * single thirteen-argument constructor, and setters can change them later. The class does no
 * checks or conversion of its own.
 */
package com.cyvaza.wt.data.events;

import unnamed.ViewHolderHelper;

public class FileUploadSuccessEvent {
    private String imageKey;
    private String videoKey;
    private String text;
    private int size;
    /**
     * The hash is stored exactly as given; nothing here computes or validates it.
     */
    private String filemd5;
    private int time;

    /**
     * The initializer value 1 is always overwritten by the constructor's type argument, so callers
     * must pass the type explicitly; passing 0 gives 0, not 1.
     */
    private int type = 1;//默认为1
    /**
     * uidfriends and glidlabels are single strings, so if several entries are sent, the sender
     * must already have packed them into one string.
     */
    private String uidfriends;
    private String glidlabels;
    private String attr;
    private String url;
    private String uploadTag;
    /**
     * Stored by reference, so the receiver gets the same ViewHolderHelper instance that the sender
     * passed in.
     */
    private ViewHolderHelper viewBinder;

    /**
     * Arguments map one to one onto fields in declaration order. Swapping two String arguments
     * such as imageKey and videoKey still compiles but silently mislabels them.
     */
    public FileUploadSuccessEvent(String imageKey, String videoKey, String text, int size, String filemd5, int time, int type, String uidfriends, String glidlabels, String attr, String url, String uploadTag, ViewHolderHelper viewBinder) {
        this.imageKey = imageKey;
        this.videoKey = videoKey;
        this.text = text;
        this.size = size;
        this.filemd5 = filemd5;
        this.time = time;
        this.type = type;
        this.uidfriends = uidfriends;
        this.glidlabels = glidlabels;
        this.attr = attr;
        this.url = url;
        this.uploadTag = uploadTag;
        this.viewBinder = viewBinder;
    }

    public String getAttr() {
        return attr;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public String getGlidlabels() {
        return glidlabels;
    }

    public String getImageKey() {
        return imageKey;
    }

    public int getSize() {
        return size;
    }

    public String getText() {
        return text;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getUidfriends() {
        return uidfriends;
    }

    public String getUploadTag() {
        return uploadTag;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public ViewHolderHelper getViewBinder() {
        return viewBinder;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public void setGlidlabels(String glidlabels) {
        this.glidlabels = glidlabels;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUidfriends(String uidfriends) {
        this.uidfriends = uidfriends;
    }

    public void setUploadTag(String uploadTag) {
        this.uploadTag = uploadTag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public void setViewBinder(ViewHolderHelper viewBinder) {
        this.viewBinder = viewBinder;
    }
}
