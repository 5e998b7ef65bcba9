/*
 * Records three integer task values, bindMobile, inviteOneFriend and secretTask, which are set and
 * read directly.
 */
package com.cyvaza.wt.data.bo.user;

public class UserTaskEntity {
    private int bindMobile;
    private int inviteOneFriend;
    private int secretTask;

    public int getBindMobile() {
        return bindMobile;
    }

    public int getInviteOneFriend() {
        return inviteOneFriend;
    }

    public int getSecretTask() {
        return secretTask;
    }

    public void setBindMobile(int bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setInviteOneFriend(int inviteOneFriend) {
        this.inviteOneFriend = inviteOneFriend;
    }

    public void setSecretTask(int secretTask) {
        this.secretTask = secretTask;
    }

    /**
     * Prints the three fields separated by spaces, without a class name or braces. For example, it
     * gives bindMobile=1 inviteOneFriend=0 secretTask=2, unlike RelationEntity and UserInfoEntity,
     * which wrap their fields in Name{...}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("bindMobile=").append(bindMobile);
        sb.append(" inviteOneFriend=").append(inviteOneFriend);
        sb.append(" secretTask=").append(secretTask);
        return sb.toString();
    }

}
