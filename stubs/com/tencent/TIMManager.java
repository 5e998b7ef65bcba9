// Stand-in for the Tencent IM SDK (written from the app's calls; local, in-memory, no network).
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Local IM engine: keeps the logged-in identifier and the conversations in memory. Callbacks are
 * posted to the main thread, as an SDK would deliver them. Incoming messages come in through
 * {@link #deliverMessage}, read receipts through {@link #deliverReceipt}.
 */
public class TIMManager {
	private static final TIMManager INSTANCE = new TIMManager();
	private static Handler mainHandler;

	private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
	private final List<TIMMessageListener> messageListeners = new ArrayList<>();
	private String identifier;
	private TIMRefreshListener refreshListener;
	private TIMUserStatusListener userStatusListener;
	private TIMMessageReceiptListener receiptListener;
	private TIMUploadProgressListener uploadProgressListener;
	private TIMOfflinePushListener offlinePushListener;
	private TIMOfflinePushSettings offlinePushSettings;
	private TIMOfflinePushToken offlinePushToken;

	public static TIMManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
	}

	public void setLogLevel(TIMLogLevel level) {
	}

	public void disableAutoReport() {
	}

	public void enableGroupInfoStorage(boolean enable) {
	}

	public void enableReadReceipt() {
	}

	public void enableFriendshipStorage(boolean enable) {
	}

	public void initGroupSettings(TIMGroupSettings settings) {
	}

	public void login(int sdkAppId, TIMUser user, String sig, TIMCallBack cb) {
		identifier = user.getIdentifier();
		deliver(cb);
	}

	public void initStorage(int sdkAppId, TIMUser user, String sig, TIMCallBack cb) {
		identifier = user.getIdentifier();
		deliver(cb);
	}

	public void logout(TIMCallBack cb) {
		identifier = null;
		synchronized (conversations) {
			conversations.clear();
		}
		deliver(cb);
	}

	String getIdentifier() {
		return identifier;
	}

	public TIMConversation getConversation(TIMConversationType type, String peer) {
		synchronized (conversations) {
			String key = type + "/" + peer;
			TIMConversation c = conversations.get(key);
			if (c == null) {
				c = new TIMConversation(type, peer);
				conversations.put(key, c);
			}
			return c;
		}
	}

	public long getConversationCount() {
		synchronized (conversations) {
			return conversations.size();
		}
	}

	public TIMConversation getConversationByIndex(long index) {
		synchronized (conversations) {
			return new ArrayList<>(conversations.values()).get((int) index);
		}
	}

	public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
		synchronized (conversations) {
			TIMConversation c = conversations.remove(type + "/" + peer);
			if (c != null) {
				c.clear();
			}
			return c != null;
		}
	}

	public void addMessageListener(TIMMessageListener listener) {
		synchronized (messageListeners) {
			if (!messageListeners.contains(listener)) {
				messageListeners.add(listener);
			}
		}
	}

	public void removeMessageListener(TIMMessageListener listener) {
		synchronized (messageListeners) {
			messageListeners.remove(listener);
		}
	}

	public void setRefreshListener(TIMRefreshListener listener) {
		refreshListener = listener;
	}

	public void setUserStatusListener(TIMUserStatusListener listener) {
		userStatusListener = listener;
	}

	public void setMessageReceiptListener(TIMMessageReceiptListener listener) {
		receiptListener = listener;
	}

	public void setUploadProgressListener(TIMUploadProgressListener listener) {
		uploadProgressListener = listener;
	}

	public void setOfflinePushListener(TIMOfflinePushListener listener) {
		offlinePushListener = listener;
	}

	public void setOfflinePushToken(TIMOfflinePushToken token) {
		offlinePushToken = token;
	}

	public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
		offlinePushSettings = settings;
	}

	public void getOfflinePushSettings(TIMValueCallBack<TIMOfflinePushSettings> cb) {
		deliver(cb, offlinePushSettings);
	}

	/**
	 * Hook for a backend stand-in: an incoming message from sender in the conversation (type,
	 * peer). It is stored unread and handed to the message listeners on the main thread. C2C
	 * messages from a blacklisted sender are dropped.
	 */
	public static void deliverMessage(TIMConversationType type, String peer, String sender, final TIMMessage msg) {
		if (type == TIMConversationType.C2C && TIMFriendshipManager.getInstance().isBlack(sender)) {
			return;
		}
		msg.setSender(sender);
		msg.self = false;
		msg.read = false;
		msg.status = TIMMessageStatus.SendSucc;
		INSTANCE.getConversation(type, peer).store(msg);
		post(new Runnable() {
			@Override
			public void run() {
				List<TIMMessageListener> listeners;
				synchronized (INSTANCE.messageListeners) {
					listeners = new ArrayList<>(INSTANCE.messageListeners);
				}
				for (TIMMessageListener l : listeners) {
					List<TIMMessage> list = new ArrayList<>();
					list.add(msg);
					l.onNewMessages(list);
				}
			}
		});
	}

	/** Hook for a backend stand-in: the peer of the conversation (type, peer) has read our messages. */
	public static void deliverReceipt(TIMConversationType type, String peer) {
		final TIMConversation c = INSTANCE.getConversation(type, peer);
		c.peerRead();
		post(new Runnable() {
			@Override
			public void run() {
				if (INSTANCE.receiptListener != null) {
					INSTANCE.receiptListener.onRecvReceipt(Collections.singletonList(new TIMMessageReceipt(c)));
				}
			}
		});
	}

	static synchronized void post(Runnable r) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(r);
	}

	static void deliver(final TIMCallBack cb) {
		post(new Runnable() {
			@Override
			public void run() {
				cb.onSuccess();
			}
		});
	}

	static <T> void deliver(final TIMValueCallBack<T> cb, final T value) {
		post(new Runnable() {
			@Override
			public void run() {
				cb.onSuccess(value);
			}
		});
	}

	static void fail(final TIMValueCallBack<?> cb, final int code, final String desc) {
		post(new Runnable() {
			@Override
			public void run() {
				cb.onError(code, desc);
			}
		});
	}

	/** Reads a local file and hands its bytes to cb. */
	static void deliverFile(String path, TIMValueCallBack<byte[]> cb) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				deliver(cb, out.toByteArray());
			} finally {
				in.close();
			}
		} catch (IOException | NullPointerException e) {
			fail(cb, 6004, "file not found: " + path);
		}
	}

	/** "Downloads" a local file by copying it to dst. */
	static void copyFile(String src, String dst, final TIMCallBack cb) {
		try {
			InputStream in = new FileInputStream(src);
			try {
				OutputStream out = new FileOutputStream(dst);
				try {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			deliver(cb);
		} catch (IOException | NullPointerException e) {
			final String desc = "cannot copy " + src + " to " + dst;
			post(new Runnable() {
				@Override
				public void run() {
					cb.onError(6004, desc);
				}
			});
		}
	}
}
