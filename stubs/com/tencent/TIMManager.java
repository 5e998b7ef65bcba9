// Stand-in for the Tencent IM SDK (written from the app's calls).
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The IM engine: the conversations of each logged-in identifier (kept in memory, per server), and
 * the IM server's stand-in (stubs/backend ImRoutes) reached over HTTP. Login checks the sig there;
 * a sent message goes to the server, which keeps it for each recipient; while logged in the engine
 * fetches its messages and read receipts every POLL_MS and hands them to the listeners on the main
 * thread, as an SDK delivers them. The server's address is the system property im.url (the
 * backend stand-in's, set where it starts), else the app's base URL setting.
 */
public class TIMManager {
	private static final TIMManager INSTANCE = new TIMManager();
	private static final long POLL_MS = 500;
	private static final Gson WIRE = new GsonBuilder().registerTypeAdapter(byte[].class, new TypeAdapter<byte[]>() {
		@Override
		public void write(JsonWriter out, byte[] value) throws IOException {
			out.value(value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
		}

		@Override
		public byte[] read(JsonReader in) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			return Base64.decode(in.nextString(), Base64.NO_WRAP);
		}
	}).create();
	private static final ThreadFactory DAEMON = new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "im-net");
			t.setDaemon(true);
			return t;
		}
	};
	/** Logins, sends and receipts, in order; the fetches run beside them. */
	private static final ExecutorService NET = Executors.newSingleThreadExecutor(DAEMON);
	private static final ScheduledExecutorService POLL = Executors.newSingleThreadScheduledExecutor(DAEMON);

	/** Conversations by store ("server|identifier"), then by "type/peer". */
	private final Map<String, Map<String, TIMConversation>> stores = new HashMap<>();
	private Map<String, TIMConversation> conversations = new LinkedHashMap<>();
	private final List<TIMMessageListener> messageListeners = new ArrayList<>();
	private Context context;
	private String identifier;
	private volatile Session session;
	private ScheduledFuture<?> poll;
	private TIMRefreshListener refreshListener;
	private TIMUserStatusListener userStatusListener;
	private TIMMessageReceiptListener receiptListener;
	private TIMUploadProgressListener uploadProgressListener;
	private TIMOfflinePushListener offlinePushListener;
	private TIMOfflinePushSettings offlinePushSettings;
	private TIMOfflinePushToken offlinePushToken;

	/** A login: the server and the identifier with its sig. */
	private static final class Session {
		final String url;
		final String identifier;
		final String sig;

		Session(String url, String identifier, String sig) {
			this.url = url;
			this.identifier = identifier;
			this.sig = sig;
		}
	}

	/** A call the server refused (its code), or could not be made (6004). */
	private static final class ImError extends Exception {
		final int code;

		ImError(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	public static TIMManager getInstance() {
		return INSTANCE;
	}

	/** In a new application (a new process), the engine starts logged out, with no conversations. */
	public void init(Context context) {
		if (this.context != context.getApplicationContext()) {
			this.context = context.getApplicationContext();
			stop();
			synchronized (stores) {
				stores.clear();
			}
			use("", null);
		}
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

	/** Logs in at the server with the sig; while logged in, messages are fetched every POLL_MS. */
	public void login(int sdkAppId, TIMUser user, String sig, final TIMCallBack cb) {
		final Session s = new Session(serverUrl(), user.getIdentifier(), sig);
		NET.execute(new Runnable() {
			@Override
			public void run() {
				try {
					call(s, "imsdk/login");
					post(new Runnable() {
						@Override
						public void run() {
							start(s);
							cb.onSuccess();
							if (refreshListener != null) {
								refreshListener.onRefresh();
							}
						}
					});
				} catch (final ImError e) {
					post(new Runnable() {
						@Override
						public void run() {
							cb.onError(e.code, e.getMessage());
						}
					});
				}
			}
		});
	}

	/** Opens the identifier's local conversations without logging in. */
	public void initStorage(int sdkAppId, TIMUser user, String sig, TIMCallBack cb) {
		use(serverUrl(), user.getIdentifier());
		deliver(cb);
	}

	public void logout(TIMCallBack cb) {
		stop();
		use("", null);
		deliver(cb);
	}

	String getIdentifier() {
		return identifier;
	}

	private String serverUrl() {
		String url = System.getProperty("im.url");
		if (url == null && context != null) {
			url = context.getSharedPreferences("AppInstall", 0).getString("baseUrl", null);
		}
		return url == null ? "" : url.endsWith("/") ? url : url + "/";
	}

	private void use(String url, String identifier) {
		synchronized (stores) {
			this.identifier = identifier;
			String key = identifier == null ? "" : url + "|" + identifier;
			conversations = stores.get(key);
			if (conversations == null) {
				conversations = new LinkedHashMap<>();
				if (identifier != null) {
					stores.put(key, conversations);
				}
			}
		}
	}

	private void start(final Session s) {
		stop();
		use(s.url, s.identifier);
		session = s;
		poll = POLL.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				fetch(s);
			}
		}, 0, POLL_MS, TimeUnit.MILLISECONDS);
	}

	private void stop() {
		session = null;
		if (poll != null) {
			poll.cancel(false);
			poll = null;
		}
	}

	/** Takes what the server keeps for the session; on the main thread, hands it on. */
	private void fetch(final Session s) {
		if (session != s) {
			return;
		}
		try {
			final JSONArray items = (JSONArray) call(s, "imsdk/fetch");
			if (items.length() > 0) {
				post(new Runnable() {
					@Override
					public void run() {
						receive(items);
					}
				});
			}
		} catch (RuntimeException e) {
			// a bad answer is skipped; the next poll goes on
			e.printStackTrace();
		} catch (final ImError e) {
			if (e.code == 70001) {
				post(new Runnable() {
					@Override
					public void run() {
						if (session == s) {
							stop();
							if (userStatusListener != null) {
								userStatusListener.onUserSigExpired();
							}
						}
					}
				});
			}
		}
	}

	private void receive(JSONArray items) {
		List<TIMMessage> received = new ArrayList<>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			String sender = item.optString("sender");
			if (item.optBoolean("receipt")) {
				deliverReceipt(TIMConversationType.C2C, sender);
				continue;
			}
			TIMMessage msg = fromWire(item.optString("body"));
			msg.setTimestamp(item.optLong("time") / 1000);
			TIMConversationType type = item.optBoolean("system") ? TIMConversationType.System
					: item.optBoolean("group") ? TIMConversationType.Group : TIMConversationType.C2C;
			String peer = type == TIMConversationType.C2C ? sender : type == TIMConversationType.Group ? item.optString("peer") : "";
			if (store(type, peer, sender, msg)) {
				received.add(msg);
			}
		}
		if (!received.isEmpty()) {
			List<TIMMessageListener> listeners;
			synchronized (messageListeners) {
				listeners = new ArrayList<>(messageListeners);
			}
			for (TIMMessageListener l : listeners) {
				l.onNewMessages(new ArrayList<>(received));
			}
		}
	}

	/** Sends msg to the server for the conversation (type, peer); cb on the main thread. */
	void send(final TIMConversationType type, final String peer, final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
		final Session s = session;
		final String body = WIRE.toJson(msg.wire());
		NET.execute(new Runnable() {
			@Override
			public void run() {
				ImError error = null;
				long time = 0;
				try {
					if (s == null) {
						throw new ImError(6004, "not logged in");
					}
					time = ((Number) call(s, "imsdk/send", "peer", peer, "group", type == TIMConversationType.Group ? "1" : "0",
							"body", body)).longValue();
				} catch (ImError e) {
					error = e;
				}
				final ImError failed = error;
				final long sent = time;
				post(new Runnable() {
					@Override
					public void run() {
						if (failed != null) {
							msg.status = TIMMessageStatus.SendFail;
							cb.onError(failed.code, failed.getMessage());
						} else {
							msg.status = TIMMessageStatus.SendSucc;
							msg.setTimestamp(sent);
							cb.onSuccess(msg);
						}
					}
				});
			}
		});
	}

	/** Tells the peer of a C2C conversation that its messages were read. */
	void sendReceipt(final String peer) {
		final Session s = session;
		if (s != null) {
			NET.execute(new Runnable() {
				@Override
				public void run() {
					try {
						call(s, "imsdk/read", "peer", peer);
					} catch (ImError ignored) {
						// the receipt is lost with the connection, as an SDK's would be
					}
				}
			});
		}
	}

	/** POSTs the session's identifier and sig with params to path; the envelope's D.data. */
	private static Object call(Session s, String path, String... params) throws ImError {
		try {
			StringBuilder form = new StringBuilder("identifier=").append(URLEncoder.encode(s.identifier, "UTF-8"))
					.append("&sig=").append(URLEncoder.encode(s.sig == null ? "" : s.sig, "UTF-8"));
			for (int i = 0; i < params.length; i += 2) {
				form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			HttpURLConnection http = (HttpURLConnection) new URL(s.url + path).openConnection();
			http.setConnectTimeout(5000);
			http.setReadTimeout(10000);
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = http.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			JSONObject answer = new JSONObject(new String(readAll(http.getInputStream()), "UTF-8"));
			Object data = answer.getJSONObject("D").opt("data");
			if (answer.optInt("R") != 1) {
				JSONObject err = (JSONObject) data;
				throw new ImError(err.optInt("code", 6004), answer.optString("M"));
			}
			return data;
		} catch (IOException | JSONException | ClassCastException e) {
			throw new ImError(6004, String.valueOf(e));
		}
	}

	static TIMMessage fromWire(String body) {
		return WIRE.fromJson(body, TIMMessage.Wire.class).message();
	}

	static TIMElem elemFromWire(JsonElement elem) {
		String type = elem.getAsJsonObject().get("type").getAsString();
		Class<? extends TIMElem> c = TIMTextElem.class;
		switch (TIMElemType.valueOf(type)) {
			case Face: c = TIMFaceElem.class; break;
			case Image: c = TIMImageElem.class; break;
			case Sound: c = TIMSoundElem.class; break;
			case Video: c = TIMVideoElem.class; break;
			case Custom: c = TIMCustomElem.class; break;
			case GroupSystem: c = TIMGroupSystemElem.class; break;
			default: break;
		}
		return WIRE.fromJson(elem, c);
	}

	static JsonElement elemToWire(TIMElem elem) {
		return WIRE.toJsonTree(elem, elem.getClass());
	}

	public TIMConversation getConversation(TIMConversationType type, String peer) {
		synchronized (stores) {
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
		synchronized (stores) {
			return conversations.size();
		}
	}

	public TIMConversation getConversationByIndex(long index) {
		synchronized (stores) {
			return new ArrayList<>(conversations.values()).get((int) index);
		}
	}

	public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
		synchronized (stores) {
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
	 * Stores an incoming message from sender in the conversation (type, peer), unread; false for a
	 * C2C message from a blacklisted sender, which is dropped.
	 */
	private boolean store(TIMConversationType type, String peer, String sender, TIMMessage msg) {
		if (type == TIMConversationType.C2C && TIMFriendshipManager.getInstance().isBlack(sender)) {
			return false;
		}
		msg.setSender(sender);
		msg.self = false;
		msg.read = false;
		msg.status = TIMMessageStatus.SendSucc;
		getConversation(type, peer).store(msg);
		return true;
	}

	/** The peer of the conversation (type, peer) has read our messages. */
	private void deliverReceipt(TIMConversationType type, String peer) {
		TIMConversation c = getConversation(type, peer);
		c.peerRead();
		if (receiptListener != null) {
			receiptListener.onRecvReceipt(Collections.singletonList(new TIMMessageReceipt(c)));
		}
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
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

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Reads a local file and hands its bytes to cb. */
	static void deliverFile(String path, TIMValueCallBack<byte[]> cb) {
		try {
			deliver(cb, readAll(new FileInputStream(path)));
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
