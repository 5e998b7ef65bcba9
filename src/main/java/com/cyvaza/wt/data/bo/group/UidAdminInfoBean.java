/*
 * Serializable user summary with a head image, imid, nickname, sex, suid and uid, used as the
 * admin info object nested in GroupInfoEntity and GroupBasicInfoEntity. All fields have plain,
 * unchecked accessors, and sex is a bare int whose meaning is not defined here.
 */
package com.cyvaza.wt.data.bo.group;

import java.io.Serializable;

public class UidAdminInfoBean implements Serializable,Cloneable {
    private String headimg;
    private String imid;
    private String nickname;
    private int sex;
    private String suid;
    private int uid;

    public String getHeadimg() {
        return headimg;
    }

    public String getImid() {
        return imid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getSuid() {
        return suid;
    }

    public int getUid() {
        return uid;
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

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
