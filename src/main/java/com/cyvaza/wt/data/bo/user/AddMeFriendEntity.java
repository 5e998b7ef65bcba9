/*
 * Plain holder for a friend request record: content, firstTime, isAccpet and isRead as boxed
 * Integers, and a user info.
 */
package com.cyvaza.wt.data.bo.user;

public class AddMeFriendEntity {
	private String content;
	/**
	 * These Integer fields stay null when unset, unlike the int fields of ApplyEntity, which
	 * default to 0. A caller that unboxes them must check for null first.
	 */
	private Integer firstTime;
	private Integer isAccpet;
	private Integer isRead;
	private UserInfoEntity userInfo;

	public String getContent() {
		return content;
	}
	public Integer getFirstTime() {
		return firstTime;
	}
	public Integer getIsAccpet() {
		return isAccpet;
	}
	public Integer getIsRead() {
		return isRead;
	}
	public UserInfoEntity getUserInfoEntity() {
		return userInfo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFirstTime(Integer firstTime) {
		this.firstTime = firstTime;
	}
	public void setIsAccpet(Integer isAccpet) {
		this.isAccpet = isAccpet;
	}
	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

	public void setUserInfoEntity(UserInfoEntity userInfo) {
		this.userInfo = userInfo;

	}

}
