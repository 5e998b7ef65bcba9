// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public class TIMProfileSystemElem extends TIMElem {
	public TIMProfileSystemElem() {
		super(TIMElemType.ProfileTips);
	}
}
