/*
 * Holds two FriendContactEntity lists, wetooerList and contactList. The only constructor sets both
 * together and the setters can replace them; the list references are stored, not copied.
 */
package com.cyvaza.wt.data.bo.user;

import java.util.List;

public class GuideContactGroup {
    public GuideContactGroup(List<FriendContactEntity> wetooerList, List<FriendContactEntity> contactList) {
        this.wetooerList = wetooerList;
        this.contactList = contactList;
    }

    private List<FriendContactEntity> contactList;

    private List<FriendContactEntity> wetooerList;

    public List<FriendContactEntity> getContactList() {
        return contactList;
    }

    public List<FriendContactEntity> getWetooerList() {
        return wetooerList;
    }
    public void setContactList(List<FriendContactEntity> contactList) {
        this.contactList = contactList;
    }

    public void setWetooerList(List<FriendContactEntity> wetooerList) {
        this.wetooerList = wetooerList;
    }
}
