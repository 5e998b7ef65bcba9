/*
 * Serializable group record with counts, names, ids, images, a status, a relation, its own
 * settings, admin info, a QR code string and an update flag. Status takes STATE_NORMAL or
 * STATE_INVALID. isShielding defers to the nested GroupSettingEntity and returns false when none
 * is set. Identity rests on imid together with ugid, and hashCode mixes the same two fields.
 */
package com.cyvaza.wt.data.bo.group;

import java.io.Serializable;

public class GroupInfoEntity implements Serializable, Cloneable {

    /**
     * These are the values stored in status and returned by getStatus; setStatus does not check
     * that one of these two is given.
     */
    public static final int STATE_NORMAL = 0;     // 正常
    public static final int STATE_INVALID = 1;    // 失效的

    /**
     * currNum and maxNum are plain ints, and nothing keeps currNum at or below maxNum.
     */
    private int currNum;
    private String desc;
    private int maxNum;
    private String name;
    private String sugid;
    private int ugid;
    private int type;
    private String headimg;
    private String imid;
    private int status;

    /**
     * relation is a nested RelationBean of int flags and stays null until setRelation is called.
     */
    private RelationBean relation;

    public int getCurrNum() {
        return currNum;
    }

    public String getDesc() {
        return desc;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getImid() {
        return imid;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public String getName() {
        return name;
    }

    public RelationBean getRelation() {
        return relation;
    }

    public String getSugid() {
        return sugid;
    }

    public int getType() {
        return type;
    }

    public int getUgid() {
        return ugid;
    }

    public void setCurrNum(int currNum) {
        this.currNum = currNum;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelation(RelationBean relation) {
        this.relation = relation;
    }

    public void setSugid(String sugid) {
        this.sugid = sugid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUgid(int ugid) {
        this.ugid = ugid;
    }

    /**
     * @return <code>STATE_NORMAL</code> 正常；<code>STATE_INVALID</code> 失效
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int sendFirstTime;

    /**
     * imid
     * uid
     * headimg
     * suid
     * nickname
     * sex
     */
    private UidAdminInfoBean uidAdminInfo;


    /**
     * uidAdmin is a plain int that is set independently of the uidAdminInfo object.
     */
    private String qrcode;

    private int uidAdmin;


    public int getSendFirstTime() {
        return sendFirstTime;
    }

    public void setSendFirstTime(int sendFirstTime) {
        this.sendFirstTime = sendFirstTime;
    }

    public UidAdminInfoBean getUidAdminInfo() {
        return uidAdminInfo;
    }

    public void setUidAdminInfo(UidAdminInfoBean uidAdminInfo) {
        this.uidAdminInfo = uidAdminInfo;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public int getUidAdmin() {
        return uidAdmin;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setUidAdmin(int uidAdmin) {
        this.uidAdmin = uidAdmin;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    private int firstTime;


    /**
     * mysetting may be null, which isShielding treats as not shielded.
     */
    private GroupSettingEntity mysetting;


    /**
     * Defaults to false and changes only through setNeedUpdate.
     */
    private boolean isNeedUpdate; // 需要更新的群信息

    public GroupSettingEntity getMysetting() {
        return mysetting;
    }

    public void setMysetting(GroupSettingEntity mysetting) {
        this.mysetting = mysetting;
    }


    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    /**
     * For example, a setting with receiveType 2 makes this true, while receiveType 0 or no setting
     * at all makes it false.
     */
    public boolean isShielding() {
        return mysetting == null ? false : mysetting.isShielding();
    }

    /**
     * Equal when the class matches exactly and both imid and ugid match. A null imid matches only
     * another null imid.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupInfoEntity that = (GroupInfoEntity) o;

        // Both fields must match; for example, imid "g1" with ugid 3 is not equal to imid "g1"
        // with ugid 4.
        return (getImid() == null ? that.getImid() == null : getImid().equals(that.getImid()))
                && that.getUgid() == getUgid();

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal groups hash alike. A ugid of
        // 2 adds 62 to the imid hash, and int overflow simply wraps.
        return imid.hashCode() + ugid * 31;
    }
}
