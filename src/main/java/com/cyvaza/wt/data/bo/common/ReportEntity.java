/*
 * Serializable pair of a display name and an rtid number, set and read through plain accessors
 * with no checks.
 */
package com.cyvaza.wt.data.bo.common;

import java.io.Serializable;

public class ReportEntity implements Serializable {

    private String name;
    private int rtid;

    public String getName() {
        return name;
    }

    public int getRtid() {
        return rtid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRtid(int rtid) {
        this.rtid = rtid;
    }

}
