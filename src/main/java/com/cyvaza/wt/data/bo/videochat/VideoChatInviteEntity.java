/*
 * Holds one video chat invitation as plain serializable fields with getters and setters. The only
 * derived value is getInviteIdentifyId, which joins uIdInvite and vrid into one string key.
 */
package com.cyvaza.wt.data.bo.videochat;

import java.io.Serializable;

public class VideoChatInviteEntity implements Serializable {

    /**
     * Nothing initializes these fields, so every int reads 0 and text reads null until a setter
     * runs.
     */
    private int endTime;
    private int isGoto;
    private int isHangUp;
    private int isShock;
    private String text;
    private int type;
    private int vrType;
    private int uIdInvite;
    private int vrid;

    /**
     * This flag is a boolean rather than an int like the flags above. It is read through
     * ishandingup() and written through setIshandingup.
     */
    private boolean ishandingup;

    public int getEndTime() {
        return endTime;
    }
    /**
     * Concatenates uIdInvite, an underscore and vrid, so uIdInvite 12 and vrid 345 give "12_345".
     * Both parts are ints, so the key is never null, and two invites get the same key whenever
     * both numbers match.
     */
    public String getInviteIdentifyId(){
        return String.valueOf(uIdInvite) + "_" + String.valueOf(vrid);
    }
    public int getIsGoto() {
        return isGoto;
    }
    public int getIsHangUp() {
        return isHangUp;
    }
    public int getIsShock() {
        return isShock;
    }
    public String getText() {
        return text;
    }
    public int getType() {
        return type;
    }
    public int getVrType() {
        return vrType;
    }
    public int getVrid() {
        return vrid;
    }
    public int getuIdInvite() {
        return uIdInvite;
    }
    public boolean ishandingup() {
        return ishandingup;
    }
    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
    public void setIsGoto(int isGoto) {
        this.isGoto = isGoto;
    }
    public void setIsHangUp(int isHangUp) {
        this.isHangUp = isHangUp;
    }
    public void setIsShock(int isShock) {
        this.isShock = isShock;
    }
    public void setIshandingup(boolean ishandingup) {
        this.ishandingup = ishandingup;
    }
    public void setText(String text) {
        this.text = text;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setVrType(int vrType) {
        this.vrType = vrType;
    }
    public void setVrid(int vrid) {
        this.vrid = vrid;
    }
    public void setuIdInvite(int uIdInvite) {
        this.uIdInvite = uIdInvite;
    }
}
