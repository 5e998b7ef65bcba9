// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public class TIMFaceElem extends TIMElem {
	private int index;
	private byte[] data;

	public TIMFaceElem() {
		super(TIMElemType.Face);
	}

	public int getIndex() {
		return index;
	}

	public byte[] getData() {
		return data;
	}
}
