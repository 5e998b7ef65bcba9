// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public interface TIMUserStatusListener {
	void onForceOffline();

	void onUserSigExpired();
}
