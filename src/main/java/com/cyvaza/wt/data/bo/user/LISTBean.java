package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;

/**
 * All four fields are ints that default to 0. An absent firstTime, num, ticket or type cannot be
 * told from a real 0.
 */
public class LISTBean implements Serializable{
	private int firstTime;
	private int num;
	private int ticket;
	private int type;
	public LISTBean() {
		super();
	}

	/**
	 * 获取firstTime
	 * @return firstTime firstTime
	 */
	public int getFirstTime() {
		return firstTime;
	}
	/**
	 * 获取num
	 * @return num num
	 */
	public int getNum() {
		return num;
	}
	/**
	 * 获取ticket
	 * @return ticket ticket
	 */
	public int getTicket() {
		return ticket;
	}
	/**
	 * 获取type
	 * @return type type
	 */
	public int getType() {
		return type;
	}
	/**
	 * 设置firstTime
	 * @param firstTime 属性
	 */
	public void setFirstTime(int firstTime) {
		this.firstTime = firstTime;
	}
	/**
	 * 设置num
	 * @param num 属性
	 */
	public void setNum(int num) {
		this.num = num;
	}
	/**
	 * 设置ticket
	 * @param ticket 属性
	 */
	public void setTicket(int ticket) {
		this.ticket = ticket;
	}
	/**
	 * 设置type
	 * @param type 属性
	 */
	public void setType(int type) {
		this.type = type;
	}

}
