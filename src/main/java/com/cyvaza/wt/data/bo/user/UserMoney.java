/*
 * Holds the balance as one int field, read only through its getter.
 */
package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;

/**
 * The user's diamond balance.
 */
public class UserMoney implements Serializable, Cloneable {

    private int money;

    public int getMoney() {
        return money;
    }
}
