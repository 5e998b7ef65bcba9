/*
 * Holds a contact as plain mutable fields with getters and setters and no validation.
 */
package com.cyvaza.wt.data.bo;

import java.io.Serializable;
import java.util.List;

/**
 * A phone-book contact: its key, display name and phone numbers.
 */
public class ContactEntity implements Serializable, Cloneable {

    private String key;
    private String name;
    /**
     * setPhones stores the given list and getPhones returns that same reference, so changes made
     * through either side show in the entity.
     */
    private List<String> phones;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }
}
