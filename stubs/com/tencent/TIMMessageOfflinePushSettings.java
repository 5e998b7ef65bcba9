// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public class TIMMessageOfflinePushSettings {
	private String descr;
	private boolean enabled;

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
