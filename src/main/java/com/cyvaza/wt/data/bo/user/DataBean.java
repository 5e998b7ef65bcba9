package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;

/**
 * suid is a long and uid an int. Keep them apart when copying: casting suid to int overflows above
 * 2147483647, as with 3000000000.
 */
public class DataBean implements Serializable{
	private String headimg;
	private String imid;
	private String nickname;
	private long suid;

	private int uid;

	public DataBean() {
		super();
	}

	/**
	 * 获取headimg
	 * @return headimg headimg
	 */
	public String getHeadimg() {
		return headimg;
	}
	/**
	 * 获取imid
	 * @return imid imid
	 */
	public String getImid() {
		return imid;
	}
	/**
	 * 获取nickname
	 * @return nickname nickname
	 */
	public String getNickname() {
		return nickname;
	}
	/**
	 * 获取suid
	 * @return suid suid
	 */
	public long getSuid() {
		return suid;
	}
	/**
	 * 获取uid
	 * @return uid uid
	 */
	public int getUid() {
		return uid;
	}
	/**
	 * 设置headimg
	 * @param headimg 属性
	 */
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	/**
	 * 设置imid
	 * @param imid 属性
	 */
	public void setImid(String imid) {
		this.imid = imid;
	}
	/**
	 * 设置nickname
	 * @param nickname 属性
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * 设置suid
	 * @param suid 属性
	 */
	public void setSuid(long suid) {
		this.suid = suid;
	}
	/**
	 * 设置uid
	 * @param uid 属性
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}

}
