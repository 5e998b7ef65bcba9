/*
 * Holds five integer relation values for a user, read and written through plain accessors. isChat
 * is the one derived check, and toString prints every field in declaration order. Unset fields
 * read 0.
 */
package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;

public class RelationEntity implements Serializable, Cloneable{
    private int state;
    private int inBlack;//黑名单
    private int inCantacts;//好友
    private int inImBlack;//IM黑名单
    private int isFriendTwo;
    public int getInBlack() {
        return inBlack;
    }

    public int getInCantacts() {
        return inCantacts;
    }

    public int getInImBlack() {
        return inImBlack;
    }

    public int getIsFriendTwo() {
        return isFriendTwo;
    }

    public int getState() {
        return state;
    }

    /**
     * True only when inCantacts is exactly 1. The values 0 or 2 give false, as does a field that
     * was never set and so defaults to 0. No other field is consulted, so a set inBlack or
     * inImBlack does not change the result.
     */
    public boolean isChat(){
        return inCantacts == 1;
    }
    public void setInBlack(int inBlack) {
        this.inBlack = inBlack;
    }

    public void setInCantacts(int inCantacts) {
        this.inCantacts = inCantacts;
    }

    public void setInImBlack(int inImBlack) {
        this.inImBlack = inImBlack;
    }

    public void setIsFriendTwo(int isFriendTwo) {
        this.isFriendTwo = isFriendTwo;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RelationEntity{");
        sb.append("state=").append(state);
        sb.append(", inBlack=").append(inBlack);
        sb.append(", inCantacts=").append(inCantacts);
        sb.append(", inImBlack=").append(inImBlack);
        sb.append(", isFriendTwo=").append(isFriendTwo);
        sb.append('}');
        return sb.toString();
    }

}
