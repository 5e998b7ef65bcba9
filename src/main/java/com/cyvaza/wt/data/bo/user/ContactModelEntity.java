/*
 * Wraps a list of MembersEntity rows. Each row can hold a contact, a contacts-list entry or a
 * group info, together with its sort letters. The list starts as an empty ArrayList, so getMembers
 * returns a non-null list until setMembers replaces it, possibly with null.
 */
package com.cyvaza.wt.data.bo.user;

import com.cyvaza.wt.data.bo.ContactEntity;
import com.cyvaza.wt.data.bo.ContactsListEntity;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactModelEntity {

    private List<MembersEntity> members = new ArrayList<>();

    public List<MembersEntity> getMembers() {
        return members;
    }

    public void setMembers(List<MembersEntity> members) {
        this.members = members;
    }

    /**
     * Serializable only works for a populated member if ContactEntity, ContactsListEntity and
     * GroupInfoEntity are serializable too; otherwise writing it throws NotSerializableException.
     */
    public static class MembersEntity implements Serializable,Cloneable {

        /**
         * This class does not compute the sort key; callers set it.
         */
        private String sortLetters;

        private ContactEntity contactEntity;

        private ContactsListEntity contactsListEntity;

        private GroupInfoEntity groupInfoEntity;

        public ContactEntity getContactEntity() {
            return contactEntity;
        }

        public ContactsListEntity getContactsListEntity() {
            return contactsListEntity;
        }

        public GroupInfoEntity getGroupInfoEntity() {
            return groupInfoEntity;
        }

        public String getSortLetters() {
            return sortLetters;
        }



        public void setContactEntity(ContactEntity contactEntity) {
            this.contactEntity = contactEntity;
        }

        public void setContactsListEntity(ContactsListEntity contactsListEntity) {
            this.contactsListEntity = contactsListEntity;
        }

        public void setGroupInfoEntity(GroupInfoEntity groupInfoEntity) {
            this.groupInfoEntity = groupInfoEntity;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

    }
}
