/*
 * Collects the fields that describe one file upload or release: type, stored file path, size and
 * duration, file attribute, long text, an md5 value, storage keys for image and video, a cover
 * address, label ids and a uidfriends string. It has no logic; callers fill it through setters.
 */
package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;

public class FileUpLoadInfo implements Serializable {
    /**
     * Defaults to 1, so a freshly built object reads as the long-text type until setType changes
     * it.
     */
    private int type = 1;// 1，类型为长文本类型
    private String finallyReleaseFile;// 发布的文件路径
    /**
     * size and time are ints, so values above Integer.MAX_VALUE (about 2.1 billion) cannot be
     * held.
     */
    private int size;// 视频大小
    private int time;// 长度，语音或者视频使用
    private String attr;// 属性: jpg，gif，wmv等
    private String text;// 长文本
    private String filemd5;// 视频md5值
    private String imageKey;// oss的流文件存储的key
    private String videoKey;// oss的流视频文件存储的key
    private String firstPicutre;// oss 视频的封面地址
    /**
     * The label ids are kept as one string rather than a list, and this class fixes no separator.
     */
    private String glidlabels;//标签id
    private String uidfriends;

    /**
     * All other fields start as null or 0; only type starts with a non-default value.
     */
    public FileUpLoadInfo() {
        super();
    }

    public String getAttr() {
        return attr;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public String getFinallyReleaseFile() {
        return finallyReleaseFile;
    }
    public String getFirstPicutre() {
        return firstPicutre;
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

    public String getVideoKey() {
        return videoKey;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public void setFinallyReleaseFile(String finallyReleaseFile) {
        this.finallyReleaseFile = finallyReleaseFile;
    }

    public void setFirstPicutre(String firstPicutre) {
        this.firstPicutre = firstPicutre;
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

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

}
