// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public class TIMCustomElem extends TIMElem {
	private byte[] data;

	public TIMCustomElem() {
		super(TIMElemType.Custom);
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
