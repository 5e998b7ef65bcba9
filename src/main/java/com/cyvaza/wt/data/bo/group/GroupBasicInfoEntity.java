/*
 * Basic group information: description, head image, imid, name, sugid, a numeric ugid and the
 * admin's info, all set and read through plain accessors. It holds a subset of the fields in
 * GroupInfoEntity and does no validation.
 */
package com.cyvaza.wt.data.bo.group;

/**
 * 群组的基础信息
 */

public class GroupBasicInfoEntity {

    private String desc;
    private String headimg;
    private String imid;
    private String name;
    private String sugid;
    private int ugid;

    /**
     * uidAdminInfo stays null until it is set; this class does not implement Serializable, unlike
     * UidAdminInfoBean and GroupInfoEntity.
     */
    private UidAdminInfoBean uidAdminInfo;

    public String getDesc() {
        return desc;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getImid() {
        return imid;
    }

    public String getName() {
        return name;
    }

    public String getSugid() {
        return sugid;
    }

    public int getUgid() {
        return ugid;
    }

    public UidAdminInfoBean getUidAdminInfo() {
        return uidAdminInfo;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setSugid(String sugid) {
        this.sugid = sugid;
    }

    public void setUgid(int ugid) {
        this.ugid = ugid;
    }

    public void setUidAdminInfo(UidAdminInfoBean uidAdminInfo) {
        this.uidAdminInfo = uidAdminInfo;
    }

}
