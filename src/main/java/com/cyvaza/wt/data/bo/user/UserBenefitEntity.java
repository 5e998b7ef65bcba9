/*
 * Holds two integer counts, redpackage and ticket, set and read directly with no bounds, so
 * negative values are kept as given.
 */
package com.cyvaza.wt.data.bo.user;

public class UserBenefitEntity {
    private int redpackage;
    private int ticket;

    public int getRedpackage() {
        return redpackage;
    }

    public int getTicket() {
        return ticket;
    }

    public void setRedpackage(int redpackage) {
        this.redpackage = redpackage;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }
}
