// Stand-in for the Tencent IM SDK (written from the app's calls; local, in-memory, no network).
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
	ReceiveAndNotify, ReceiveNotNotify
}
