/*
 * One row model for an add-friend list. It carries a type, named by the four constants, plus an
 * optional group name, contact, mayKnown user and friend application. The constructors set only
 * the type and, optionally, the group name, and they leave the other fields null until their
 * setters are called.
 */
package com.cyvaza.wt.data.bo.user;

import com.cyvaza.wt.data.bo.ContactEntity;

public class AddFriendEntity {

    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CONTACT = 1;
    public static final int TYPE_MAY_KNOWN = 2;
    public static final int TYPE_APPLY = 3;

    private int type;
    private ContactEntity contact;
    private UserInfoEntity mayKnown;
    private ApplyEntity apply;
    private String groupName;

    /**
     * The type is not checked against the four constants, so any int is accepted.
     */
    public AddFriendEntity(int type){
        this.type = type;
    }

    public AddFriendEntity(int type, String groupName){
        this.type = type;
        this.groupName = groupName;
    }

    /**
     * The no-argument form leaves type at 0, which equals TYPE_GROUP, and groupName at null.
     */
    public AddFriendEntity(){
    }

    public ApplyEntity getApply() {
        return apply;
    }

    public ContactEntity getContact() {
        return contact;
    }

    public String getGroupName() {
        return groupName;
    }

    public UserInfoEntity getMayKnown() {
        return mayKnown;
    }

    public int getType() {
        return type;
    }

    public void setApply(ApplyEntity apply) {
        this.apply = apply;
    }

    public void setContact(ContactEntity contact) {
        this.contact = contact;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMayKnown(UserInfoEntity mayKnown) {
        this.mayKnown = mayKnown;
    }

    public void setType(int type) {
        this.type = type;
    }
}
