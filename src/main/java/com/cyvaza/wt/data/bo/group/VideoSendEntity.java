/*
 * Serializable send target that holds a user, a group or both, plus a type that starts at 1.
 * Equality compares group imids when both sides have a group, otherwise user imids when both have
 * a user, and otherwise falls back to identity.
 */
package com.cyvaza.wt.data.bo.group;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.io.Serializable;

public class VideoSendEntity implements Serializable, Cloneable {

    private int type = 1;
    private UserInfoEntity userInfoEntity;
    private GroupInfoEntity groupListEntity;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VideoSendEntity) {
            VideoSendEntity vs = (VideoSendEntity) obj;
            // The group check comes first, so two entities that both have groups compare by group
            // imid even if their users differ.
            if (vs.getGroupInfoEntity() != null && getGroupInfoEntity() != null) {
                return vs.getGroupInfoEntity().getImid().equals(getGroupInfoEntity().getImid());
            } else if (vs.getUserInfoEntity() != null && getUserInfoEntity() != null) {
                return vs.getUserInfoEntity().getImid().equals(getUserInfoEntity().getImid());
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes by ugid when only a group is set and by uid when only a user is set; with both or
        // neither it falls back to the identity hash.
        if (getGroupInfoEntity() != null && getUserInfoEntity() == null) {
            return getGroupInfoEntity().getUgid();
        } else if (getUserInfoEntity() != null && getGroupInfoEntity() == null) {
            return getUserInfoEntity().getUid();
        }
        return super.hashCode();
    }

    public GroupInfoEntity getGroupInfoEntity() {
        return groupListEntity != null ? groupListEntity : null;
    }

    public void setGroupInfoEntity(GroupInfoEntity groupListEntity) {
        this.groupListEntity = groupListEntity;
    }

    public int getType() {
        return type;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity != null ? userInfoEntity : null;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

}
