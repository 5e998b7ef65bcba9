// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps each message in memory: ids come from a process-wide counter seeded from the clock, and
 * getSender falls back to the logged-in identifier for own messages. wire() and Wire.message()
 * carry only customInt, customStr and the elements, converted through TIMManager, so the rebuilt
 * message gets a new id, timestamp and default sender.
 */
public class TIMMessage {
	private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000);

	private final List<TIMElem> elements = new ArrayList<>();
	private final long uniqueId = SEQ.incrementAndGet();
	private final String msgId = String.valueOf(uniqueId);
	private long timestamp = System.currentTimeMillis() / 1000;
	private TIMConversation conversation;
	private String sender;
	boolean self = true;
	boolean read = true;
	boolean peerRead;
	TIMMessageStatus status = TIMMessageStatus.Sending;
	private int customInt;
	private String customStr = "";
	private TIMMessageOfflinePushSettings offlinePushSettings;

	public int addElement(TIMElem elem) {
		elements.add(elem);
		return 0;
	}

	public TIMElem getElement(int i) {
		return i >= 0 && i < elements.size() ? elements.get(i) : null;
	}

	public long getElementCount() {
		return elements.size();
	}

	public TIMConversation getConversation() {
		if (conversation == null) {
			conversation = new TIMConversation(TIMConversationType.Invalid, "");
		}
		return conversation;
	}

	void setConversation(TIMConversation conversation) {
		this.conversation = conversation;
	}

	public String getSender() {
		if (sender == null) {
			String me = TIMManager.getInstance().getIdentifier();
			return self && me != null ? me : "";
		}
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgUniqueId() {
		return uniqueId;
	}

	/** Seconds, as set. */
	public long timestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public TIMMessageStatus status() {
		return status;
	}

	public boolean isSelf() {
		return self;
	}

	public boolean isRead() {
		return read;
	}

	public boolean isPeerReaded() {
		return peerRead;
	}

	public int getCustomInt() {
		return customInt;
	}

	public void setCustomInt(int customInt) {
		this.customInt = customInt;
	}

	public String getCustomStr() {
		return customStr;
	}

	public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
		this.offlinePushSettings = settings;
	}

	/** Deletes the message from its conversation. */
	public boolean remove() {
		return conversation != null && conversation.removeMessage(this);
	}

	/** The message as it travels to the IM server's stand-in. */
	static final class Wire {
		int customInt;
		String customStr;
		List<JsonElement> elems = new ArrayList<>();

		TIMMessage message() {
			TIMMessage m = new TIMMessage();
			m.customInt = customInt;
			m.customStr = customStr == null ? "" : customStr;
			for (JsonElement e : elems) {
				m.addElement(TIMManager.elemFromWire(e));
			}
			return m;
		}
	}

	Wire wire() {
		Wire w = new Wire();
		w.customInt = customInt;
		w.customStr = customStr;
		for (TIMElem e : elements) {
			w.elems.add(TIMManager.elemToWire(e));
		}
		return w;
	}

	void stored() {
		for (TIMElem elem : elements) {
			if (elem instanceof TIMVideoElem) {
				((TIMVideoElem) elem).stored(getSender());
			}
		}
	}
}
