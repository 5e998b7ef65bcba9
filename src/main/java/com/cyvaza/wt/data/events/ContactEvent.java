/*
 * Carries an imid and, when given, the RelationEntity for it. The one-argument constructor leaves
 * relationEntity null.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.user.RelationEntity;

/**
 * 通讯录事件
 */

public class ContactEvent {

    private String imid;

    private RelationEntity relationEntity;

    /**
     * 只传ID
     */
    public ContactEvent(String imid) {
        this.imid = imid;
    }

    /**
     * Both values are stored by reference without checks, so either may be null.
     */
    public ContactEvent(String imid, RelationEntity relationEntity) {
        this.imid = imid;
        this.relationEntity = relationEntity;
    }

    public String getImid() {
        return imid;
    }

    public RelationEntity getRelationEntity() {
        return relationEntity;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setRelationEntity(RelationEntity relationEntity) {
        this.relationEntity = relationEntity;
    }
}
