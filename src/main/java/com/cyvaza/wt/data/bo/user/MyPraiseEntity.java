package com.cyvaza.wt.data.bo.user;

/**
 * A task gift the user can claim: its task type and display name.
 */
public class MyPraiseEntity {

    public String type;
    public String name;

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
