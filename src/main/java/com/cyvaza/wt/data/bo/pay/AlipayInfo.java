package com.cyvaza.wt.data.bo.pay;

/**
 * 为用户提现提供 支付宝账户信息
 */
public class AlipayInfo{
	/**
	 * Plain holder with no validation. account and name stay null and barId stays 0 until set.
	 */
	private String account;
	private int barId;
	private String name;
	/**
	 * 获取account
	 * @return account account
	 */
	public String getAccount() {
		return account;
	}
	/**
	 * 获取barId
	 * @return barId barId
	 */
	public int getBarId() {
		return barId;
	}
	/**
	 * 获取name
	 * @return name name
	 */
	public String getName() {
		return name;
	}
	/**
	 * 设置account
	 * @param account 属性
	 */
	public void setAccount(String account) {
		this.account = account;
	}
	/**
	 * 设置barId
	 * @param barId 属性
	 */
	public void setBarId(int barId) {
		this.barId = barId;
	}
	/**
	 * 设置name
	 * @param name 属性
	 */
	public void setName(String name) {
		this.name = name;
	}
	
}
