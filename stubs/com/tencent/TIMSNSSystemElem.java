// Stand-in for the Tencent IM SDK (written from the app's calls; local, in-memory, no network).
package com.tencent;

public class TIMSNSSystemElem extends TIMElem {
	public TIMSNSSystemElem() {
		super(TIMElemType.SNSTips);
	}
}
