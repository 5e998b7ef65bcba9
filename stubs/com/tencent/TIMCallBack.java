// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public interface TIMCallBack {
	void onError(int code, String desc);

	void onSuccess();
}
