// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

import java.util.List;

public interface TIMMessageReceiptListener {
	void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
