/*
 * Holds a label with its name, its glid id and a list of users.
 */
package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;
import java.util.List;

public class LabelListEntity implements Serializable{
    private String name;
    /**
     * glid is a boxed Integer, so it is null when absent, and unboxing it into an int then throws
     * a NullPointerException.
     */
    private Integer glid;
    private List<UserInfoEntity> list;

    private UserInfoEntity userInfoEntity;
    public Integer getGlid() {
        return glid;

    }
    public List<UserInfoEntity> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setGlid(Integer glid) {
        this.glid = glid;
    }

    public void setList(List<UserInfoEntity> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

}
