package com.cyvaza.wt.data.bo.pay;

/**
 * 需要用户提现所需要的信息
 */
public class AlipayWithdrawalEnitty{
	/**
	 * Values are stored as given. Nothing here checks cashMin <= cashNum <= cashMax, or cashNum
	 * against cashMoney.
	 */
	private int cashMax;//限制最大值
	private int cashMin;//限制最小值
	/**
	 * cashMoney is a long while the limits are ints. Narrowing it to compare can overflow:
	 * 3000000000 does not fit in an int.
	 */
	private long cashMoney;//用户拥有的货币
	private int cashNum;//用户选择的货币数
	private int isCash;//是否允许提现
	private int workNum;
	/**
	 * Stays null until setAlipayInfo is called. No default instance is created.
	 */
	private AlipayInfo alipayInfo;
	/**
	 * 获取alipayInfo
	 * @return alipayInfo alipayInfo
	 */
	public AlipayInfo getAlipayInfo() {
		return alipayInfo;
	}
	/**
	 * 获取cashNum
	 * @return cashNum cashNum
	 */
	public int getCashNum() {
		return cashNum;
	}
	/**
	 * 获取cashMax
	 * @return cashMax cashMax
	 */
	public int getCashMax() {
		return cashMax;
	}
	/**
	 * 获取cashMin
	 * @return cashMin cashMin
	 */
	public int getCashMin() {
		return cashMin;
	}
	/**
	 * 获取cashMoney
	 * @return cashMoney cashMoney
	 */
	public long getCashMoney() {
		return cashMoney;
	}
	/**
	 * 获取isCash
	 * @return isCash isCash
	 */
	public int getIsCash() {
		return isCash;
	}
	/**
	 * 获取workNum
	 * @return workNum workNum
	 */
	public int getWorkNum() {
		return workNum;
	}
	/**
	 * 设置alipayInfo
	 * @param alipayInfo 属性
	 */
	public void setAlipayInfo(AlipayInfo alipayInfo) {
		this.alipayInfo = alipayInfo;
	}
	/**
	 * 设置cashNum
	 * @param cashNum 属性
	 */
	public void setCashNum(int cashNum) {
		this.cashNum = cashNum;
	}
	/**
	 * 设置cashMax
	 * @param cashMax 属性
	 */
	public void setCashMax(int cashMax) {
		this.cashMax = cashMax;
	}
	/**
	 * 设置cashMin
	 * @param cashMin 属性
	 */
	public void setCashMin(int cashMin) {
		this.cashMin = cashMin;
	}
	/**
	 * 设置cashMoney
	 * @param cashMoney 属性
	 */
	public void setCashMoney(long cashMoney) {
		this.cashMoney = cashMoney;
	}
	/**
	 * 设置isCash
	 * @param isCash 属性
	 */
	public void setIsCash(int isCash) {
		this.isCash = isCash;
	}
	/**
	 * 设置workNum
	 * @param workNum 属性
	 */
	public void setWorkNum(int workNum) {
		this.workNum = workNum;
	}

}
