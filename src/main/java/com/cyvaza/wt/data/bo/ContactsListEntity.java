/*
 * Serializable bean for one contact-list row, holding user ids, head image, nickname, sex and
 * giftget with plain getters and setters. The numeric fields are Integer rather than int, so they
 * read as null until set. It declares Cloneable but does not override clone, so only Object's
 * shallow copy applies.
 */
package com.cyvaza.wt.data.bo;

import java.io.Serializable;

/**
 * 通讯录用的bean
 */

public class ContactsListEntity implements Serializable, Cloneable {
    /**
     * Boxed, so getUid returns null, not 0, when never set.
     */
    private Integer uid;
    private String headimg;
    private String nickname;
    private Integer sex;
    private String suid;
    private String imid;
    /**
     * Boxed like uid and sex, so a null here must be checked before unboxing.
     */
    private Integer giftget;


    public Integer getGiftget() {
        return giftget;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getImid() {
        return imid;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getSex() {
        return sex;
    }

    public String getSuid() {
        return suid;
    }

    public Integer getUid() {
        return uid;
    }

    public void setGiftget(Integer giftget) {
        this.giftget = giftget;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

}
