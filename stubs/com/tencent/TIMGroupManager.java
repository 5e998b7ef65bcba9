// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

import java.util.HashMap;
import java.util.Map;

public class TIMGroupManager {
	private static final TIMGroupManager INSTANCE = new TIMGroupManager();
	private final Map<String, TIMGroupReceiveMessageOpt> receiveOpts = new HashMap<>();

	public static TIMGroupManager getInstance() {
		return INSTANCE;
	}

	public synchronized void modifyReceiveMessageOpt(String groupId, TIMGroupReceiveMessageOpt opt, TIMCallBack cb) {
		receiveOpts.put(groupId, opt);
		TIMManager.deliver(cb);
	}
}
