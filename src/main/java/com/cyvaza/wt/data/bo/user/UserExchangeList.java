/*
 * Holds exchange records as a LIST of LISTBean entries plus a NEXT string. Because it is
 * Serializable, a non-empty list serializes only if its entry type is serializable too.
 */
package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;
import java.util.List;

/**
 * 用户兑换记录对象
 */

public class UserExchangeList implements Serializable{
    private String NEXT;
    private List<LISTBean> LIST;

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public String getNEXT() {
        return NEXT;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    public void setNEXT(String NEXT) {
        this.NEXT = NEXT;
    }
}
