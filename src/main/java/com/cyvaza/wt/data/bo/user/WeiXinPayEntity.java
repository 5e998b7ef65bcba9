package com.cyvaza.wt.data.bo.user;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat pay order: the server's order code and the fields of the pay request (wxData).
 */
public class WeiXinPayEntity {

	private WxDataBean wxData;
	private String busOrderCode;

	public String getBusOrderCode() {
		return busOrderCode;
	}

	public WxDataBean getWxData() {
		return wxData;
	}

	/**
	 * The signed pay request; "package" is a Java keyword, so that field is packageX.
	 */
	public static class WxDataBean {

		private String appid;
		private String partnerid;
		private String prepayid;
		private String noncestr;
		private long timestamp;
		@SerializedName("package")
		private String packageX;
		private String sign;

		public String getAppid() {
			return appid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public String getPackageX() {
			return packageX;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getSign() {
			return sign;
		}

		public long getTimestamp() {
			return timestamp;
		}
	}
}
