/*
 * Describes the type of a custom IM message element and carries its SnapchatEntity payload. It is
 * serializable so it can be stored or sent as one object.
 */
package com.cyvaza.wt.data.bo.im;

import java.io.Serializable;

public class IMTypeEntity implements Serializable{

    public static final int TYPE_SNAPCHAT = 1;
    public IMTypeEntity() {
    }

    public IMTypeEntity(int type, SnapchatEntity snapchat) {
        this.elemType = type;
        this.snapchat = snapchat;
    }

    /**
     * Field initializers run before the constructor body. So the no-argument constructor leaves
     * TYPE_SNAPCHAT in place, while the two-argument constructor replaces it with its type
     * argument.
     */
    private int elemType = TYPE_SNAPCHAT;

    private SnapchatEntity snapchat;

    public int getElemType() {
        return elemType;
    }

    public SnapchatEntity getSnapchat() {
        return snapchat;
    }

    public void setElemType(int elemType) {
        this.elemType = elemType;
    }

    public void setSnapchat(SnapchatEntity snapchat) {
        this.snapchat = snapchat;
    }
}
