// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public interface TIMValueCallBack<T> {
	void onError(int code, String desc);

	void onSuccess(T t);
}
