/*
 * Holds nine integer user settings, among them lang, notice, voice, shock and nearby, each with a
 * bare getter and setter. Nothing validates the values, and a freshly created instance reads 0 for
 * every setting until it is set. The class is not Serializable and does not override equals, so it
 * compares by identity and cannot be written by Java serialization on its own.
 */
package com.cyvaza.wt.data.bo.user;

public class UserSettingInfoEntity  {
    private int comment;
    private int hot;
    private int imAppleFriend;
    private int lang;
    private int nearby;
    private int nearbyPlayPosition;
    private int notice;
    private int shock;
    private int voice;

    public int getComment() {
        return comment;
    }

    public int getHot() {
        return hot;
    }

    public int getImAppleFriend() {
        return imAppleFriend;
    }

    public int getLang() {
        return lang;
    }

    public int getNearby() {
        return nearby;
    }

    public int getNearbyPlayPosition() {
        return nearbyPlayPosition;
    }

    public int getNotice() {
        return notice;
    }

    public int getShock() {
        return shock;
    }

    public int getVoice() {
        return voice;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setImAppleFriend(int imAppleFriend) {
        this.imAppleFriend = imAppleFriend;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setNearby(int nearby) {
        this.nearby = nearby;
    }

    public void setNearbyPlayPosition(int nearbyPlayPosition) {
        this.nearbyPlayPosition = nearbyPlayPosition;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setShock(int shock) {
        this.shock = shock;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }
}
