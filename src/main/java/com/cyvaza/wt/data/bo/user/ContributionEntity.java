package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;

/**
 * Serializing needs UserInfoEntity to be Serializable when userInfo is set. clone is not
 * overridden, so copies are shallow.
 */
public class ContributionEntity implements Serializable,Cloneable{
	private int num;
	private int uid;
	private UserInfoEntity userInfo;

	public ContributionEntity() {
		super();
	}

	/**
	 * 获取num
	 * @return num num
	 */
	public int getNum() {
		return num;
	}
	/**
	 * 获取uid
	 * @return uid uid
	 */
	public int getUid() {
		return uid;
	}
	/**
	 * 获取userInfo
	 * @return userInfo userInfo
	 */
	public UserInfoEntity getUserInfo() {
		return userInfo;
	}
	/**
	 * 设置num
	 * @param num 属性
	 */
	public void setNum(int num) {
		this.num = num;
	}
	/**
	 * 设置uid
	 * @param uid 属性
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}
	/**
	 * 设置userInfo
	 * @param userInfo 属性
	 */
	public void setUserInfo(UserInfoEntity userInfo) {
		this.userInfo = userInfo;
	}
	

}
