/*
 * Holds an Alipay payment order: a nested data bean with text and appid, a business order code and
 * a payment type code.
 */
package com.cyvaza.wt.data.bo.user;

public class AliPayEntity {
	

	/**
	 * Null until setAlipayData is called. The nested bean is a static class, so it can be built
	 * without an AliPayEntity instance.
	 */
	private AlipayDataBean AlipayData;
	private String busOrderCode;
	private int busPayType;



	public AlipayDataBean getAlipayData() {
		return AlipayData;
	}

	public String getBusOrderCode() {
		return busOrderCode;
	}

	public int getBusPayType() {
		return busPayType;
	}

	public void setAlipayData(AlipayDataBean AlipayData) {
		this.AlipayData = AlipayData;
	}

	public void setBusOrderCode(String busOrderCode) {
		this.busOrderCode = busOrderCode;
	}

	public void setBusPayType(int busPayType) {
		this.busPayType = busPayType;
	}

	public static class AlipayDataBean {

		private String text;
		private String appid;
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
		public String getAppid() {
			return appid;
		}
		public void setAppid(String appid) {
			this.appid = appid;
		}


	}
}
