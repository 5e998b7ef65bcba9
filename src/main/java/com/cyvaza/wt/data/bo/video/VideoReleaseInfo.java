/*
 * Carries options for releasing a video: a time, a type, mentioned friends and topic labels each
 * as a single string, and an attr string, all set together by the only constructor. toString
 * prints all five fields, and the fixed serialVersionUID keeps serialized instances readable after
 * recompiles that leave the fields compatible.
 */
package com.cyvaza.wt.data.bo.video;

import java.io.Serializable;

public class VideoReleaseInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private int time;
    private int type;

    /**
     * 被提及的同学
     */
    private String uidfriends;

    // 话题标签
    private String glidlabels;

    /**
     * There is no no-argument constructor, so every instance needs all five values up front; the
     * labelstr argument is stored in glidlabels.
     */
    public VideoReleaseInfo(int time, int type, String uidfriends, String labelstr, String attr) {
        this.time = time;
        this.type = type;
        this.uidfriends = uidfriends;
        this.glidlabels = labelstr;
        this.attr = attr;
    }

    /**
     * Declared after the constructor but without an initializer, so the value the constructor
     * assigns is kept.
     */
    private String attr;

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getGlidlabels() {
        return glidlabels;
    }

    public void setGlidlabels(String glidlabels) {
        this.glidlabels = glidlabels;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUidfriends() {
        return uidfriends;
    }

    public void setUidfriends(String uidfriends) {
        this.uidfriends = uidfriends;
    }

    @Override
    public String toString() {
        return "VideoReleaseInfo{" +
                "time=" + time +
                ", type=" + type +
                ", uidfriends='" + uidfriends + '\'' +
                ", glidlabels='" + glidlabels + '\'' +
                ", attr='" + attr + '\'' +
                '}';
    }
}
