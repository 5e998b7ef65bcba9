// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public class TIMGroupSettings {
	private Options groupInfoOptions;
	private Options memberInfoOptions;

	public class Options {
	}

	public void setGroupInfoOptions(Options options) {
		groupInfoOptions = options;
	}

	public void setMemberInfoOptions(Options options) {
		memberInfoOptions = options;
	}
}
