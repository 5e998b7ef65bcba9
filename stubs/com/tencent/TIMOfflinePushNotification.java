// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

/** A push that arrived while the app was in the background: what to show and which chat it is for. */
public class TIMOfflinePushNotification {
	private final String title;
	private final String content;
	private final TIMConversationType conversationType;
	private final String conversationId;

	public TIMOfflinePushNotification(String title, String content, TIMConversationType conversationType, String conversationId) {
		this.title = title;
		this.content = content;
		this.conversationType = conversationType;
		this.conversationId = conversationId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public TIMConversationType getConversationType() {
		return conversationType;
	}

	public String getConversationId() {
		return conversationId;
	}
}
