// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** One conversation and its messages, kept in memory (oldest first). */
public class TIMConversation {
	private final TIMConversationType type;
	private final String peer;
	private final List<TIMMessage> messages = new ArrayList<>();
	private TIMMessageDraft draft;

	TIMConversation(TIMConversationType type, String peer) {
		this.type = type;
		this.peer = peer;
	}

	public String getPeer() {
		return peer;
	}

	public String getIdentifer() {
		return peer;
	}

	public TIMConversationType getType() {
		return type;
	}

	public synchronized long getUnreadMessageNum() {
		long n = 0;
		for (TIMMessage m : messages) {
			if (!m.isRead()) {
				n++;
			}
		}
		return n;
	}

	/** Up to count messages older than last (all when last is null), newest first, as stored when cb runs. */
	public void getMessage(final int count, final TIMMessage last, final TIMValueCallBack<List<TIMMessage>> cb) {
		TIMManager.post(new Runnable() {
			@Override
			public void run() {
				cb.onSuccess(page(count, last));
			}
		});
	}

	public void getLocalMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
		getMessage(count, last, cb);
	}

	private synchronized List<TIMMessage> page(int count, TIMMessage last) {
		int end = last == null ? messages.size() : messages.indexOf(last);
		if (end < 0) {
			end = messages.size();
		}
		List<TIMMessage> result = new ArrayList<>();
		for (int i = end - 1; i >= 0 && result.size() < count; i--) {
			result.add(messages.get(i));
		}
		return result;
	}

	/**
	 * Stores the message as sent by the logged-in user, in that user's conversation with the peer,
	 * and sends it to the server; it fails (6004) while logged out.
	 */
	public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
		TIMConversation target = TIMManager.getInstance().getConversation(type, peer);
		if (target != this) {
			removeMessage(msg);
		}
		msg.self = true;
		msg.read = true;
		msg.setSender(TIMManager.getInstance().getIdentifier());
		msg.status = TIMMessageStatus.Sending;
		target.store(msg);
		TIMManager.getInstance().send(type, peer, msg, cb);
	}

	/** Saves a message locally only; returns 0. */
	public int saveMessage(TIMMessage msg, String sender, boolean isReaded) {
		if (sender != null) {
			msg.setSender(sender);
			msg.self = sender.equals(TIMManager.getInstance().getIdentifier());
		}
		msg.read = isReaded;
		msg.status = TIMMessageStatus.SendSucc;
		store(msg);
		return 0;
	}

	synchronized void store(TIMMessage msg) {
		msg.setConversation(this);
		msg.stored();
		if (!messages.contains(msg)) {
			messages.add(msg);
		}
	}

	synchronized boolean removeMessage(TIMMessage msg) {
		return messages.remove(msg);
	}

	synchronized void clear() {
		messages.clear();
	}

	public void setReadMessage() {
		setReadMessage(null);
	}

	/** Marks every message up to and including msg as read; a C2C peer gets a read receipt. */
	public void setReadMessage(TIMMessage msg) {
		boolean marked = false;
		synchronized (this) {
			int end = msg == null ? messages.size() - 1 : messages.indexOf(msg);
			for (int i = 0; i <= end; i++) {
				marked |= !messages.get(i).read;
				messages.get(i).read = true;
			}
		}
		if (marked && type == TIMConversationType.C2C) {
			TIMManager.getInstance().sendReceipt(peer);
		}
	}

	/** Marks the logged-in user's messages here as read by the peer. */
	synchronized void peerRead() {
		for (TIMMessage m : messages) {
			if (m.isSelf()) {
				m.peerRead = true;
			}
		}
	}

	public void setDraft(TIMMessageDraft draft) {
		this.draft = draft;
	}
}
