/*
 * Pairs a ContactsListEntity with a sortLetters string kept beside it rather than inside the
 * entity. The entity is stored and returned by reference, so changes to it show through the
 * wrapper.
 */
package com.cyvaza.wt.data.bo;

import java.io.Serializable;

/**
 * 通讯录用的嵌套bean
 */

public class ContactsListEntityWrap implements Serializable, Cloneable {
    private ContactsListEntity contactsListEntity;
    private String sortLetters;

    public ContactsListEntity getContactsListEntity() {
        return contactsListEntity;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setContactsListEntity(ContactsListEntity contactsListEntity) {
        this.contactsListEntity = contactsListEntity;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
