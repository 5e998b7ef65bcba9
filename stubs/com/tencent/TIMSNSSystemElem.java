// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public class TIMSNSSystemElem extends TIMElem {
	public TIMSNSSystemElem() {
		super(TIMElemType.SNSTips);
	}
}
