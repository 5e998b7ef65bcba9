// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

public class TIMMessageReceipt {
	private final TIMConversation conversation;

	TIMMessageReceipt(TIMConversation conversation) {
		this.conversation = conversation;
	}

	public TIMConversation getConversation() {
		return conversation;
	}
}
