/*
 * Plain holder for two int flags from a third-party login result. Both stay 0 until their setters
 * are called.
 */
package com.cyvaza.wt.data.bo.account;

public class ThirdPartLoginBo {
    private int isFirst;
    private int nickname_not_set;

    public int getIsFirst() {
        return isFirst;
    }

    public int getNickname_not_set() {
        return nickname_not_set;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public void setNickname_not_set(int nickname_not_set) {
        this.nickname_not_set = nickname_not_set;
    }
}
