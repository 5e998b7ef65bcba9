/*
 * Serializable set of four int flags (admin, apply, invite and member), each defaulting to 0 and
 * read or written through plain accessors. The ints are not interpreted here, so callers decide
 * which values count as set.
 */
package com.cyvaza.wt.data.bo.group;

import java.io.Serializable;

public class RelationBean implements Serializable,Cloneable {
    private int isAdmin;
    private int isApply;
    private int isInvite;
    private int isMember;

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getIsApply() {
        return isApply;
    }

    public int getIsInvite() {
        return isInvite;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public void setIsInvite(int isInvite) {
        this.isInvite = isInvite;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }
}
