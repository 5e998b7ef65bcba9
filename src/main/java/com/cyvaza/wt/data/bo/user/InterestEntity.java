/*
 * Wraps a single user info and defines equality by it, so two entries with equal userInfo count as
 * one in hash-based sets and maps.
 */
package com.cyvaza.wt.data.bo.user;

public class InterestEntity {

    private UserInfoEntity userInfo;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison rejects subclasses. Two entities with null userInfo are equal,
        // and hashCode returns 0 for both, which keeps equals and hashCode consistent.
        if (o == null || getClass() != o.getClass()) return false;

        InterestEntity entity = (InterestEntity) o;

        return userInfo != null ? userInfo.equals(entity.userInfo) : entity.userInfo == null;

    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    @Override
    public int hashCode() {
        return userInfo != null ? userInfo.hashCode() : 0;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
