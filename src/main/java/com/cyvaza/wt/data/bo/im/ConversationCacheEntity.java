/*
 * Holds the conversation type and the imid of one conversation as a serializable value object.
 * equals and hashCode are built from both fields, so two instances created from the same type and
 * imid count as the same hash-map or hash-set key.
 */
package com.cyvaza.wt.data.bo.im;

import com.tencent.TIMConversationType;

import java.io.Serializable;

public class ConversationCacheEntity implements Serializable {

    private TIMConversationType type;

    private String imid;

    public ConversationCacheEntity() {
    }

    /**
     * 初始化type跟imid
     *
     * @param type
     * @param imid
     */
    public ConversationCacheEntity(TIMConversationType type, String imid) {
        this.type = type;
        this.imid = imid;
    }

    public String getImid() {
        return imid;
    }

    public TIMConversationType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination, and a null field adds 0. For example, an
        // entity whose fields are both null hashes to 0.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (imid != null ? imid.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConversationCacheEntity that = (ConversationCacheEntity) o;

        // Type is compared by identity with != while imid is compared by value, and two null imids
        // count as equal.
        if (type != that.type) return false;
        return imid != null ? imid.equals(that.imid) : that.imid == null;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }
}
