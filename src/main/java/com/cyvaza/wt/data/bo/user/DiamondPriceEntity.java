package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;

/**
 * A diamond package on sale: value diamonds for price (in cents), ordered by its key.
 */
public class DiamondPriceEntity implements Serializable, Cloneable {

    private String key;
    private int price;
    private int value;

    public String getKey() {
        return key;
    }

    public int getPrice() {
        return price;
    }

    public int getValue() {
        return value;
    }
}
