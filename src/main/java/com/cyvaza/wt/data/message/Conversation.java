/*
 * Abstract base for a chat conversation identified by an identify string plus a
 * TIMConversationType. Equality and hashing use both of these, while subclasses supply the name,
 * image, unread count, last message time, navigation and read handling. compareTo orders
 * conversations by last message time, newest first, so sorting a list puts the most recent
 * conversation at the top.
 */
package com.cyvaza.wt.data.message;

import android.content.Context;
import android.text.TextUtils;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.tencent.TIMConversationType;

import java.io.Serializable;
import java.util.List;

public abstract class Conversation implements Serializable, Comparable {

    protected TIMConversationType type;

    protected String identify;

    protected String imageUrl;

    protected String name;



    public abstract void navToDetail(Context context);

    public abstract List<UserInfoEntity> getMyMutualFriendList();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Conversation that = (Conversation) o;
        // Two distinct instances with an empty or null identify are never equal; otherwise both
        // identify and type must match.
        return !(TextUtils.isEmpty(identify) || !identify.equals(that.identify)) && (type == that.type);

    }

    @Override
    public int hashCode() {
        int result = identify.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }

    public String getIdentify() {
        return identify;
    }
    public void setIdentify(String identify){
                this.identify=identify;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public boolean isAssistant() {
        // Compares identify, ignoring case, against one fixed account identifier.
        return "WeTooAdmin2016".equalsIgnoreCase(identify);
    }

    public abstract String getImageUri();

    public abstract void setImageUri(String imageUri);

    public abstract String getName();

    public abstract void setName(String name);

    public abstract long getUnreadNum();

    public abstract long getLastMessageTime();

    @Override
    public int compareTo(Object o) {
        if (o instanceof Conversation) {
            // This sorts newest first: if this time is 100 and the other's is 200, d is 100 and 1
            // is returned, so this conversation goes after the other.
            long d = ((Conversation) o).getLastMessageTime() - getLastMessageTime();
            return d > 0 ? 1 : d < 0 ? -1 : 0;
        } else {
            throw new ClassCastException();
        }
    }

    /**
     * 群聊天昵称
     */
    public abstract String getGroupUserNickName(String identify);

    /**
     * 群聊天头像
     */
    public abstract String getGroupImageUri(String identify);


    public abstract void readAllMessage();

}
