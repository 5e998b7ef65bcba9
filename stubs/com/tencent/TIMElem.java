// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public abstract class TIMElem {
	private final TIMElemType type;

	protected TIMElem(TIMElemType type) {
		this.type = type;
	}

	public TIMElemType getType() {
		return type;
	}
}
