// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public interface TIMUploadProgressListener {
	void onMessagesUpdate(TIMMessage msg, int elemIndex, int taskIndex, int progress);
}
