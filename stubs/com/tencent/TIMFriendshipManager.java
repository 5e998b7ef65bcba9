// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Keeps the blacklist; C2C messages from blacklisted senders are not delivered. */
public class TIMFriendshipManager {
	private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
	private final Set<String> blackList = new HashSet<>();

	public static TIMFriendshipManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The blacklist lives only in this in-memory set, and each identifier gets an empty result.
	 * The SDK makes the change on the IM server and reports each identifier's own result.
	 */
	public void addBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> cb) {
		List<TIMFriendResult> results = new ArrayList<>();
		synchronized (blackList) {
			for (String id : identifiers) {
				blackList.add(id);
				results.add(new TIMFriendResult());
			}
		}
		TIMManager.deliver(cb, results);
	}

	public void delBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> cb) {
		List<TIMFriendResult> results = new ArrayList<>();
		synchronized (blackList) {
			for (String id : identifiers) {
				blackList.remove(id);
				results.add(new TIMFriendResult());
			}
		}
		TIMManager.deliver(cb, results);
	}

	boolean isBlack(String identifier) {
		synchronized (blackList) {
			return blackList.contains(identifier);
		}
	}
}
