/*
 * Wraps the Tencent IM SDK in a single process-wide instance that logs in, sends and receives chat
 * messages, and turns SDK callbacks into EventBus events for the UI. Outgoing messages go from
 * sendChatMessage or sendMessage through group and peer checks to realSendMessage, which calls the
 * SDK and posts status events. Incoming batches pass through handleNewMessages, which takes out
 * system and group-system notices, applies a throttled sound and vibration alert, and forwards the
 * rest. Sends that fail for login reasons are queued in failedMessages and sent again by
 * resendFailMessages once loginCallBack reports success. The loggingIn flag and the static
 * isImLoggedIn flag are shared by every login path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.delegate.ActivityDelegateImpl;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.im.IMLoginInfoEntity;
import com.cyvaza.wt.data.bo.im.IMStateEntity;
import com.cyvaza.wt.data.bo.im.NoticeActionEntity;
import com.cyvaza.wt.data.bo.im.NoticeEntity;
import com.cyvaza.wt.data.bo.im.NoticeGroupEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.db.dao.ConversationMediaDao;
import com.cyvaza.wt.data.events.DisbandGroupEvent;
import com.cyvaza.wt.data.events.GroupAddEvent;
import com.cyvaza.wt.data.events.GroupInfoChangeEvent;
import com.cyvaza.wt.data.events.GroupKickEvent;
import com.cyvaza.wt.data.events.IMLoginEvent;
import com.cyvaza.wt.data.events.IMMessageStatusChangeEvent;
import com.cyvaza.wt.data.events.IMNewMessageEvent;
import com.cyvaza.wt.data.events.IMRefreshEvent;
import com.cyvaza.wt.data.events.OnMessageReadEvent;
import com.cyvaza.wt.data.events.RefreshConversationListEvent;
import com.cyvaza.wt.data.message.ChatMessage;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.data.message.ImageMessage;
import com.cyvaza.wt.data.message.ShareVideoMessage;
import com.cyvaza.wt.data.message.TextMessage;
import com.cyvaza.wt.data.message.VcardMessage;
import com.cyvaza.wt.data.message.VideoMessage;
import com.cyvaza.wt.data.message.VoiceMessage;
import com.cyvaza.wt.ui.activities.account.LoginRegisterActivity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.message.SoundVideoPlayActivity;
import com.cyvaza.wt.widget.ConversationItemLayout;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupSettings;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMMessageReceipt;
import com.tencent.TIMMessageReceiptListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMOfflinePushToken;
import com.tencent.TIMProfileSystemElem;
import com.tencent.TIMRefreshListener;
import com.tencent.TIMSNSSystemElem;
import com.tencent.TIMUploadProgressListener;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;
import com.tencent.TIMValueCallBack;
import com.tencent.TIMVideoElem;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.huawei.android.pushagent.api.PushManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ImManager {

	public static long timestamp;

	/**
	 * Set by loginIm before it starts a login so that a second call returns at once; cleared by
	 * loginCallBack, by a failed login-info fetch, or at once when the network is down.
	 */
	private boolean loggingIn = false;
	private Map<String,Integer> pendingCounts = new HashMap<>();
	private Set<String> pendingIds = new HashSet<>();
	/**
	 * Static and shared with postImLoginEvent, which posts an IMLoginEvent only when this value
	 * changes; logout's success callback resets it to false.
	 */
	private static boolean isImLoggedIn = false;

	private int loginState = 0;
	private int version = 0;

	private Map<String,Integer> messageCounts;

	private GroupApi groupApi;

	/**
	 * Forwards both SDK refresh callbacks as IMRefreshEvent: a general refresh carries false and
	 * no list, and a refresh for particular conversations carries true and those conversations.
	 */
	private TIMRefreshListener refreshListener = new TIMRefreshListener() {
		@Override
		public void onRefresh() {
			EventBus.post(new IMRefreshEvent(false,null));
		}

		@Override
		public void onRefreshConversation(List<TIMConversation> conversations) {
			EventBus.post(new IMRefreshEvent(true,conversations));
		}
	};

	/**
	 * Account service used to ask for a peer's status before a video message is sent in a
	 * one-to-one chat.
	 */
	private AccountApi stateApi;

	private TIMUserStatusListener userStatusListener = new TIMUserStatusListener() {
		@Override
		public void onForceOffline() {
		}

		@Override
		public void onUserSigExpired() {
			fetchLoginInfoAndLogin();
		}

	};
	/**
	 * Consecutive failed logins since the last success; loginCallBack increments it on each retry
	 * and resets it on success.
	 */
	private int loginRetryCount = 0;

	private TIMCallBack loginCallBack = new TIMCallBack() {
		@Override
		public void onError(int i, String s) {
			// Login is retried at most three times. Each retry waits loginRetryCount*10*1000 ms,
			// so the waits are 10000, 20000 and 30000 ms. onSuccess resets the count, so a later
			// failure gets three fresh retries. loggingIn is cleared on every failure, so that
			// loginIm is neither blocked while a delayed retry is pending nor after the last one.
			if(loginRetryCount < 3) {
				loginRetryCount++;
				postImLoginEvent(false);
				mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						fetchLoginInfoAndLogin();
					}
				},loginRetryCount*10*1000);
			}
			loggingIn = false;
		}

		@Override
		public void onSuccess() {
			// The order matters: the login event goes out first, then offline push setup and the
			// vendor push token, and only then are queued failed messages resent on the new
			// session.
			postImLoginEvent(true);
			configOfflinePush();
			initPushConfig();

			resendFailMessages();
			// Reports the login to the app server with the stored imid; reportImLogin skips an
			// empty id.
			reportImLogin(UserInfoPrefs.getInstance(WtApp.getAppContext()).getImid());
			loginRetryCount = 0;
			loggingIn = false;
		}
	};

	/**
	 * Install-time settings that supply the SDK app id, the account type and the business ids for
	 * the two vendor push tokens.
	 */
	private AppInstallPrefs imConfig;

	/**
	 * Main-looper handler; the delayed login retries run on it.
	 */
	private Handler mainHandler;

	/**
	 * Shows SDK offline push notifications through OfflinePushNotifier; init registers it only in
	 * the main process.
	 */
	private TIMOfflinePushListener offlinePushListener = new TIMOfflinePushListener() {
		@Override
		public void handleNotification(TIMOfflinePushNotification notification) {
			new OfflinePushNotifier(WtApp.getAppContext(),notification).show();
		}
	};

	/**
	 * A null or empty batch is ignored; every other batch is passed whole to handleNewMessages.
	 */
	private TIMMessageListener messageListener = new TIMMessageListener() {
		@Override
		public boolean onNewMessages(List<TIMMessage> list) {
			if (list == null || list.size() == 0) {
				return false;
			}
			Logger.info("IMNewMessageEvent消息下发:进程名:"+WtApp.getInstance().getCurrentProcessName());
			handleNewMessages(list);
			return false;
		}
	};

	/**
	 * Forwards read receipts unchanged as one OnMessageReadEvent for the whole list.
	 */
	private TIMMessageReceiptListener receiptListener  = new TIMMessageReceiptListener() {
		@Override
		public void onRecvReceipt(List<TIMMessageReceipt> list) {
			Logger.info("ImManager","onRecvReceipt");
			EventBus.post(new OnMessageReadEvent(list));
		}
	};

	private TIMUploadProgressListener uploadProgressListener = new TIMUploadProgressListener() {
		@Override
		public void onMessagesUpdate(TIMMessage timMessage, int totalFiles, int finishedFiles, int totalLength) {
		}
	};

	/**
	 * Messages whose send failed with codes 6004 or 20002, grouped by conversation;
	 * saveFailMessage fills it, resendFailMessages empties it after a successful login, and logout
	 * clears it.
	 */
	private Map<TIMConversation,List<ChatMessage>> failedMessages = new HashMap<>();
	/**
	 * Counts, per peer imid, consecutive messages sent while that peer's relation has inImBlack
	 * equal to 1; sendChatMessage removes the entry after a send that is not blacklisted, and
	 * clearBlackCounts empties the map.
	 */
	private Map<String,Integer> blackListCounts = new HashMap<>();

	/**
	 * Static time in milliseconds of the last sound or vibration alert; shouldNotify reads and
	 * updates it to space alerts at least 3000 ms apart.
	 */
	private static long lastNoticeTime;

	/**
	 * Private, so the only instance is the one built by InstanceHolder; the group and account
	 * services come from ServiceLocator once and are kept.
	 */
	private ImManager() {
		imConfig = AppInstallPrefs.getInstance(WtApp.getAppContext());
		messageCounts = new ArrayMap<>();
		groupApi = ServiceLocator.getInstance().getGroupApi();
		stateApi = ServiceLocator.getInstance().getAccountApi();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * The holder class is initialised only on first access, so the constructor runs the first time
	 * this is called and every later call returns the same object.
	 */
	public static synchronized ImManager getInstance() {
		return InstanceHolder.instance;
	}

	private static class InstanceHolder {
		public static ImManager instance = new ImManager();
	}

	/**
	 * Maps SDK send error codes to reactions. Code 6004 with a network queues the message, starts
	 * loginIm and returns without an event; without a network it falls through to the event. Code
	 * 20002 queues the message, fetches new login info and still posts the event. Code 20006
	 * returns silently. The other listed codes show a toast, and any unlisted code only posts an
	 * IMNewMessageEvent so the UI refreshes.
	 */
	private void handleSendError(int code , String desc, TIMConversation conversation, ChatMessage message) {
		switch (code) {
			case 6004:
				if (NetworkUtil.isNetworkAvailable(WtApp.getAppContext())) {
					saveFailMessage(conversation, message);
					// loginIm returns at once if a login is already in progress; the message is
					// queued either way, so the login that finishes resends it.
					loginIm(true);
					return;
				}
				break;
			case 115128:
				ToastUtil.showToast(WtApp.getAppContext(),R.string.video_too_large);
				break;
			case 80002:
				ToastUtil.showToast(WtApp.getAppContext(),R.string.message_too_large);
				break;
			case 20004:
				ToastUtil.showToast(WtApp.getAppContext(),R.string.network_error);
				break;
			case 10020:
				ToastUtil.showToast(WtApp.getAppContext(),R.string.text_too_long);
				break;
			case 80001:
				ToastUtil.showToast(WtApp.getAppContext(),R.string.sensitive_words);
				break;
			case 115099:
				ToastUtil.showToast(WtApp.getAppContext(),R.string.image_upload_fail);
				break;
			case 20002:
				saveFailMessage(conversation,message);
				fetchLoginInfoAndLogin();
				break;
			case 114005:
				ToastUtil.showToast(WtApp.getAppContext(),R.string.transfer_time_out);
				break;
			case 20006:
				return;
		}
		EventBus.post(new IMNewMessageEvent(false));
	}

	/**
	 * The report call happens only when the current user's imid equals the group admin's imid and
	 * getSendFirstTime is zero or less; members and already-reported admins send at once. When the
	 * report runs, the message is sent whether the report succeeds or fails, so reporting never
	 * blocks delivery.
	 */
	private void sendGroupMessage(final GroupInfoEntity groupInfoEntity, final TIMConversation conversation, final ChatMessage message, final boolean isReSend) {
		Logger.info("ImManager","sendGroupFirstMessage");
		String imid = UserInfoPrefs.getInstance(WtApp.getAppContext()).getImid();
		String imid1 = groupInfoEntity.getUidAdminInfo().getImid();
		if(imid.equals(imid1)) {
			final int ugid = groupInfoEntity.getUgid();
			if(groupInfoEntity.getSendFirstTime() > 0) {
				Logger.info("ImManager","ImManager:正常发送消息");
				realSendMessage(conversation,message,isReSend);
			} else {
				Logger.info("ImManager","ImManager:还没有向服务端报告,需要向服务端报告");
					groupApi.reportFirstSend(ugid).compose(HttpResultTransformer.createTransformer())
							.map(new ObjectParseFunc(Object.class))
							.compose(SchedulerTransformers.ioToMainThread())
							.subscribe(new HttpBaseSubscriber() {
								@Override
								protected void _onError(Throwable e) {
									Logger.info("ImManager:不管报告没有成功，继续发送消息");
									realSendMessage(conversation,message,isReSend);
								}
								@Override
								protected void _next(@Nullable Object o) {
									Logger.info("ImManager:第一条消息发送成功，按照正常发送消息,这里需要更新缓存的那个成功的字段");
									// Any positive value makes later sends skip the report; the
									// group is cached again so that the next cache lookup sees the
									// change.
									groupInfoEntity.setSendFirstTime(10000);
									GroupInfoCache.cacheGroup(groupInfoEntity);
									realSendMessage(conversation, message, isReSend);
								}
							});
			}
		} else {
			Logger.info("ImManager","群成员直接发送消息");
			realSendMessage(conversation,message,isReSend);
		}
	}

	/**
	 * Uses the message's summary as the push description for the six listed message classes; any
	 * other ChatMessage gets push enabled with no description set.
	 */
	private void applyOfflinePushSettings(ChatMessage message) {
		TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
		if(message instanceof  TextMessage) {
			settings.setDescr(((TextMessage)message).getSummary());
		} else if (message instanceof ImageMessage) {
			settings.setDescr(((ImageMessage)message).getSummary());
		} else if (message instanceof VoiceMessage) {
			settings.setDescr(((VoiceMessage)message).getSummary());
		} else if (message instanceof VideoMessage) {
			settings.setDescr(((VideoMessage)message).getSummary());
		} else if(message instanceof ShareVideoMessage) {
			settings.setDescr(((ShareVideoMessage)message).getSummary());
		} else if(message instanceof  VcardMessage) {
			settings.setDescr(((VcardMessage)message).getSummary());
		}
		settings.setEnabled(true);
		message.getMessage().setOfflinePushSettings(settings);
	}

	/**
	 * A null conversation is ignored; otherwise it is unwrapped to its SDK conversation.
	 */
	public static void markConversationRead(CommonConversation conversation) {
		if(conversation != null) {
			markConversationRead(conversation.getTIMConversation());
		}
	}

	/**
	 * Marks every message of the conversation read in the SDK, then asks the conversation list to
	 * refresh that peer; null is ignored.
	 */
	public static void markConversationRead(TIMConversation conversation) {
		if(conversation != null) {
			conversation.setReadMessage();
			EventBus.post(new RefreshConversationListEvent(false,conversation.getPeer()));
		}
	}

	/**
	 * Creates the conversation's list on its first failure; after that a message is added only
	 * when no queued message has the same SDK message id, compared without case, so a message that
	 * fails twice is queued once.
	 */
	private void saveFailMessage(TIMConversation conversation, ChatMessage message) {
		Logger.info("ImManager","saveFailMessage peer="+conversation.getPeer());
		ArrayList<ChatMessage> messages = (ArrayList<ChatMessage>) failedMessages.get(conversation);
		if(messages == null) {
			messages = new ArrayList<>();
			messages.add(message);
			failedMessages.put(conversation,messages);
		} else {
			boolean isFind = false;
			for (ChatMessage chatMessage : messages) {
				if(chatMessage != null && message != null) {
					if(chatMessage.getMessage().getMsgId().equalsIgnoreCase(message.getMessage().getMsgId())) {
						isFind = true;
					}
				}
			}
			if(!isFind) {
				messages.add(message);
				failedMessages.put(conversation,messages);
			}
		}
	}

	/**
	 * The server result is only logged; an empty imid means no request is made.
	 */
	private void reportImLogin(String imid) {
		if(!TextUtils.isEmpty(imid)) {
			UserAuthRepository.reportImLogin(imid).compose(SchedulerTransformers.ioToMainThread()).subscribe(new HttpBaseSubscriber() {
				@Override
				protected void _next(@Nullable Object o) {
					onReportSuccess((String) o);
				}

				@Override
				protected void _onError(Throwable t) {
					Logger.info("report imLogin fail");
				}

				protected void onReportSuccess(@Nullable String msg) {
					Logger.info("report imLogin success");
				}
			});
		}
	}

	/**
	 * Mutates the SDK-provided list in place. A message counts as system when isSystemNotice or
	 * isGroupSystemMessage holds; only isSystemNotice ones are handled, and all of them are
	 * removed. Each remaining message may trigger a sound or vibration, is saved to the media DAO
	 * if unread, updates the conversation list and is posted as an IMNewMessageEvent.
	 */
	private void handleNewMessages(List<TIMMessage> list) {
		final ArrayList<TIMMessage> systemMessages = new ArrayList<>();
		for (TIMMessage message : list) {
			if(isSystemNotice(message)) {
				systemMessages.add(message);
				handleSystemMessage(message);
			}
			if(isGroupSystemMessage(message)) {
				systemMessages.add(message);
			}
		}
		if(systemMessages.size() > 0) {
			for (TIMMessage message : systemMessages) {
				list.remove(message);
			}
		}
		if (list.size() > 0) {
			for (final TIMMessage message : list) {
				// Own messages, such as those synced from another device, never trigger a sound or
				// vibration; the sound and the vibration each follow their own user setting.
				if (!message.isSelf()) {
					if (shouldNotify(message)) {
						final UserSettingPrefs userSettingPrefs = UserSettingPrefs.getInstance(WtApp.getAppContext());
						if (userSettingPrefs.getIsOpenVoice()) {
							SoundPoolManager.getInstance().playRecvMsgSound();
						} else {
							Logger.info("ImManager", "isNoticeVoiceNewMessage 用户关闭了提示音设置");
						}
						if (userSettingPrefs.getIsOpenVibrate()) {
							VibrationHelper.vibrate();
						} else {
							Logger.info("ImManager", "isNoticeVoiceNewMessage 用户关闭了震动设置");
						}
					}
				}
				Logger.info("TIMMessageListener post on new message");
				// A new message makes a conversation the user deleted visible again. Failures here
				// are only printed, so the last-message update and the event below still happen.
				try {
					DeletedConversationCache.unmarkDeleted(message.getConversation().getPeer());
					if(!message.isRead()) {
						ConversationMediaDao.saveNewRecv(message);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				ConversationListManager.getInstance().updateLastMessage(message);
				postEvent(new IMNewMessageEvent(false,message));
			}
		}
	}

	/**
	 * For a group conversation the cached group decides the tag: if the user is no longer a member
	 * the custom int is set to 20001, and if the group status is 1 it is set to 30001, which wins
	 * when both hold. A missing cache entry leaves the message untouched.
	 */
	private void realSendMessage(final TIMConversation conversation, final ChatMessage message, final boolean isReSend) {
		Logger.info("ImManager","realSendMessage peer="+conversation.getPeer());
		if (conversation.getType() == TIMConversationType.Group) {
			GroupInfoEntity groupInfo = GroupInfoCache.getGroup(conversation.getPeer());
			if (groupInfo != null) {
				if (groupInfo.getRelation().getIsMember() == 0) {
					Logger.info("自己被踢了");
					message.getMessage().setCustomInt(20001);
				}
				if (groupInfo.getStatus() == 1) {
					Logger.info("群被解散了");
					message.getMessage().setCustomInt(30001);
				}
			}
		}
		final TIMMessage message1 = message.getMessage();
		// The SDK callback posts a status-change event on success and on error, so the UI can
		// redraw the message's sending state either way; errors go through handleSendError first.
		conversation.sendMessage(message1, new TIMValueCallBack() {
			@Override
			public void onSuccess(Object o) {
				onMessageSent((TIMMessage) o);
			}

			@Override
			public void onError(int i, String s) {
				Logger.error("sendMessage error code = " + i + " desc =" + s);
				handleSendError(i, s, conversation, message);
				EventBus.post(new IMMessageStatusChangeEvent(message.getMessage()));
			}

			public void onMessageSent(TIMMessage sentMessage) {
				EventBus.post(new IMMessageStatusChangeEvent(message.getMessage()));
				EventBus.post(new IMNewMessageEvent(false));
			}
		});

		// A resend posts no local new-message event and does not update the conversation list
		// again, since the message was already shown when first sent. Messages flagged isOutSend
		// skip the list update but still get the event.
		if (!isReSend) {
			if (!message.isOutSend()) {
				ConversationListManager.getInstance().updateLastMessage(message1);
			}
			EventBus.post(new IMNewMessageEvent(false,message1));
		}
	}

	/**
	 * Posts only on a change of state. For example two successful logins in a row post one event,
	 * and a failure while logged out posts nothing and only logs.
	 */
	private void postImLoginEvent(boolean isLogin) {
		Logger.info("ImManager","postImLoginEvent isLogin = "+isLogin);
		//这里给他加了一个重复登录判断
		if ((isImLoggedIn && isLogin) || (!isImLoggedIn && !isLogin)) {
			Logger.info("ImManager","postImLoginEvent isLogin = "+isLogin+" isImLogin = "+isImLoggedIn);
		} else {
			isImLoggedIn = isLogin;
			EventBus.post(new IMLoginEvent(isLogin));
		}
	}

	/**
	 * Sets debug logging, initialises the SDK for this context, turns off auto report, keeps group
	 * info and friendship data in local storage and turns on read receipts. The group settings use
	 * default Options for both group and member info.
	 */
	public void initTIM(Context context) {
		TIMManager.getInstance().setLogLevel(TIMLogLevel.values()[TIMLogLevel.DEBUG.ordinal()]);
		TIMManager.getInstance().init(context);
		TIMManager.getInstance().disableAutoReport();
		TIMManager.getInstance().enableGroupInfoStorage(true);
		TIMManager.getInstance().enableReadReceipt();
		TIMGroupSettings timGroupSettings = new TIMGroupSettings();
		TIMGroupSettings.Options options = timGroupSettings.new Options();
		timGroupSettings.setGroupInfoOptions(options);
		timGroupSettings.setMemberInfoOptions(timGroupSettings.new Options());
		TIMManager.getInstance().initGroupSettings(timGroupSettings);
		TIMManager.getInstance().enableFriendshipStorage(true);
	}

	/**
	 * Returns false for own messages, while a recording is in progress, when the peer's chat or
	 * playback screen is open, or for a group the user has shielded. Otherwise it throttles: with
	 * alerts at 0, 1000 and 3500 ms, the first and third return true and the second false, because
	 * only a true result updates lastNoticeTime.
	 */
	private boolean shouldNotify(TIMMessage timMessage) {
		if (timMessage.isSelf() || ConversationItemLayout.recording) {
			return false;
		}
		String peer = timMessage.getConversation().getPeer();
		if (TextUtils.equals(peer, SoundVideoPlayActivity.sPeer) || TextUtils.equals(peer, ChatMesActivity.sPeer)) {
			return false;
		}
		if (timMessage.getConversation().getType() == TIMConversationType.Group) {
			GroupInfoEntity container = GroupInfoCache.getGroup(peer);
			if (container != null && container.isShielding()) {
				return false;
			}
		}
		long now = System.currentTimeMillis();
		if (now - lastNoticeTime >= 3000) {
			lastNoticeTime = now;
			return true;
		}
		return false;
	}

	public void postEvent(IMNewMessageEvent event) {
		EventBus.post(event);
	}

	/**
	 * True when the message is in a System conversation or its sender equals a fixed admin-notice
	 * id, ignoring case; such messages go to handleSystemMessage.
	 */
	public boolean isSystemNotice(TIMMessage timMessage) {
		//首先判断是不是属于系统消息，都知道系统消息的会话类型
		boolean result = timMessage.getConversation().getType() == TIMConversationType.System;
		String imid = timMessage.getSender();
		Logger.info("imid=" + imid);
		return "WeTooAdminNotice".equalsIgnoreCase(imid) || result;
	}

	/**
	 * True only for group messages whose sender is exactly the SDK's fixed system sender id;
	 * handleNewMessages drops these without handling them.
	 */
	private boolean isGroupSystemMessage(TIMMessage timMessage) {
		//判断是不是群消息
		boolean result = timMessage.getConversation().getType() == TIMConversationType.Group;
		String imid = timMessage.getSender();
		Logger.info("群组事件的imid="+imid);
 		return result && imid.equals("@TIM#SYSTEM");
	}

	/**
	 * Only the first element is inspected. For a System conversation, elements that are neither
	 * SNS nor profile system elements are treated as group system elements; for a C2C conversation
	 * the custom elements are parsed as a NoticeEntity, which then dispatches its own action.
	 */
	private void handleSystemMessage(TIMMessage timMessage) {
		if(timMessage.getConversation().getType() == TIMConversationType.System) {
			Logger.info("是系统消息，需要转化为Group消息");
			TIMElem timElem = timMessage.getElement(0);
			//如果是群相关的消息
			if (!(timElem instanceof TIMSNSSystemElem) && !(timElem instanceof TIMProfileSystemElem)) {
				final TIMGroupSystemElem timGroupSystemElem = (TIMGroupSystemElem) timElem;
				if(timGroupSystemElem.getSubtype() == TIMGroupSystemElemType.INVALID) {
					//无效的修改群名称的消息
					Logger.info("无效的修改群名称的信息");
					return;
				}

				// The element's user data is decoded as UTF-8 JSON. Notice types 1 to 6, 8 and 9
				// are processed and type 7 or any other value is only logged. Types 6 and 8 mark
				// the cached group as needing an update and post GroupInfoChangeEvent; type 8
				// stops there, and the others go on to save a local tip message.
				if (timGroupSystemElem.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO) {
					//先添加一条通知消息
					StringBuilder sbContent = new StringBuilder();
					TIMGroupSystemElem customElem = (TIMGroupSystemElem) timMessage.getElement(0);
					try {
						sbContent.append(new String(customElem.getUserData(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					final NoticeGroupEntity noticeGroupEntity = JsonUtils.fromJson(sbContent.toString(), NoticeGroupEntity.class);
					int type = noticeGroupEntity.getType();
					//需要在本地保存提示消息的群通知类型
					if (type == 1 || type == 2
							|| type == 3 || type == 6
							|| type == 5
							|| type == 4 || type == 9
							|| type == 8) {

						//群资料变化，标记需要更新
						if (type == 8 || type == 6) {
							String imid = timGroupSystemElem.getGroupId();
							GroupInfoEntity container = GroupInfoCache.getGroup(imid);
							if (container != null) {
								container.setNeedUpdate(true);
								GroupInfoCache.cacheGroup(container);
							}
							EventBus.post(new GroupInfoChangeEvent(imid));
						}

						Logger.info("IMNewMessageEvent消息下发:解析的数据为:" + noticeGroupEntity.toString());
						System.out.println("\n");

						if(type == 8) {
							return;
						}

						TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, timGroupSystemElem.getGroupId());
						//先在本地消息栏内吐一个小feed消息
						TextMessage textMessage = new TextMessage(noticeGroupEntity.getText());
						final TIMMessage timMessage1 = textMessage.getMessage();
						// The SDK keeps message timestamps in seconds, so milliseconds are divided
						// by 1000; the group id is used as the sender and custom int 11000 tags
						// the saved tip message.
						timMessage1.setTimestamp(System.currentTimeMillis() / 1000);
						timMessage1.setSender(timGroupSystemElem.getGroupId());
						timMessage1.setCustomInt(11000);
						final int saveResult = timConversation.saveMessage(timMessage1, timGroupSystemElem.getGroupId(), true);
						// The UI event, and the GroupAddEvent for type 1, go out 2000 ms after the
						// local save, while the kick and disband events below are posted at once,
						// before that delayed event.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								Logger.info("IMNewMessageEvent消息下发:发送消息到界面了");
								postEvent(new IMNewMessageEvent(false,timMessage1));
								Logger.info("保存现象结果:isSuccess = " + saveResult);

								if(noticeGroupEntity.getType() == 1) {
									Logger.info("这里发送一条邀请谁加入的消息，是为了在自己被踢出之后的重新加入监听显示群组详情按钮");
									EventBus.post(new GroupAddEvent(noticeGroupEntity.getListimid(),noticeGroupEntity.getOpimid(),timGroupSystemElem.getGroupId()));
								}
							}
						},2000);

						if (noticeGroupEntity.getType() == 3) {
							Logger.info("踢人");
							EventBus.post(new GroupKickEvent(timGroupSystemElem.getGroupId(), noticeGroupEntity.getListimid()));
						}

						if (noticeGroupEntity.getType() == 9) {
							Logger.info("解散");
							EventBus.post(new DisbandGroupEvent(timGroupSystemElem.getGroupId()));
						}
					} else {
						Logger.info("这种消息是不需要存储的");
					}
				}

				if (timGroupSystemElem.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE) {
					Logger.info("被踢了其实也会发送一条GroupTips的消息的,也需要移除掉");
				}
			}
		}else if(timMessage.getConversation().getType() == TIMConversationType.C2C) {
			//如果是单聊消息,解析通知内容
			NoticeEntity entity = parseNoticeEntity(timMessage);
			if(entity != null) {
				Logger.debug("ImManager","NoticeEntity success");
				entity.dispenseNoticeAction(timMessage);
			} else {
				Logger.debug("ImManager","NoticeEntity parse empty");
			}
		}
	}


	/**
	 * Runs only while TokenPrefs says this is the first IM login. The flag is cleared before the
	 * settings are sent, so later logins skip this even if the SDK call does not take effect. Both
	 * chat types use the app's raw tip sound through an android.resource URI built from the
	 * package name and resource id.
	 */
	private void configOfflinePush() {
		TokenPrefs tokenPrefs = new TokenPrefs(WtApp.getAppContext());
		boolean imFirstLogin = tokenPrefs.isImFirstLogin();
		if (imFirstLogin) {
			Logger.info("configOfflinePushSetting");
			tokenPrefs.setImFirstLogin(false);
			TIMOfflinePushSettings setting = new TIMOfflinePushSettings();
			setting.setEnabled(true);
			setting.setC2cMsgRemindSound(Uri.parse("android.resource://" + WtApp.getAppContext().getPackageName() + "/" + R.raw.tip));
			setting.setGroupMsgRemindSound(Uri.parse("android.resource://" + WtApp.getAppContext().getPackageName() + "/" + R.raw.tip));
			TIMManager.getInstance().configOfflinePushSettings(setting);
		}
	}

	/**
	 * Picks the saved push token by a lower-cased match on the device manufacturer. An empty token
	 * is skipped, other manufacturers get nothing, and any exception is only printed so that the
	 * rest of login success still runs.
	 */
	private void initPushConfig() {
		String manufacturer = android.os.Build.MANUFACTURER;
		TokenPrefs tokenPrefs = new TokenPrefs(WtApp.getAppContext());
		try {
			if (manufacturer.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {
				String xiaomiPushToken = tokenPrefs.getXiaomiPushToken();
				Logger.info("xiaomi initPushConfig regId = " + xiaomiPushToken);
				if (!TextUtils.isEmpty(xiaomiPushToken)) {
					setOfflinePushToken(xiaomiPushToken, imConfig.getMipushBussid());
				}
			} else if (manufacturer.toLowerCase(Locale.ENGLISH).contains("huawei")) {
				String huaweiPushToken = tokenPrefs.getHuaweiPushToken();
				Logger.info("huawei initPushConfig huaweiToken= " + huaweiPushToken);
				if (!TextUtils.isEmpty(huaweiPushToken)) {
					setOfflinePushToken(huaweiPushToken, imConfig.getHuaweiBussid());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void setOfflinePushToken(String token, long bussid) {
		TIMOfflinePushToken token1 = new TIMOfflinePushToken();
		token1.setToken(token);
		token1.setBussid(bussid);
		TIMManager.getInstance().setOfflinePushToken(token1);
	}

	/**
	 * For one-to-one chats the passed user is replaced by a lookup of the conversation peer. For a
	 * blacklisted peer the counter rises on every send and only the first gets custom int 101:
	 * three sends give counts 1, 2 and 3, and only the first is tagged. A send that is not
	 * blacklisted is tagged 10001 and resets that peer's counter.
	 */
	public synchronized void sendChatMessage(UserInfoEntity userInfoEntity, TIMConversation conversation, ChatMessage message, boolean isReSend) {
		int newMessage = 0;
		TIMMessage message1 = message.getMessage();

		if(conversation.getType() == TIMConversationType.C2C) {
			userInfoEntity = UserInfoManager.findUserByImid(conversation.getPeer());
		}

		boolean isBlackList = userInfoEntity != null && userInfoEntity.getRelation() != null  && userInfoEntity.getRelation().getInImBlack() == 1;
		//说明是被拉黑了
		if(isBlackList) {
			Logger.info("app屏蔽了");
			if(blackListCounts.containsKey(userInfoEntity.getImid())) {
				newMessage = blackListCounts.get(userInfoEntity.getImid());
			}
			newMessage+=1;
			blackListCounts.put(userInfoEntity.getImid(),newMessage);
			int count = blackListCounts.get(userInfoEntity.getImid());
			Logger.info("app新消息为:"+count);
			if(count == 1) {
				message1.setCustomInt(101);
			}

			sendMessage(conversation,message,isReSend);

		} else {
			message1.setCustomInt(10001);
			sendMessage(conversation,message,isReSend);
			if(userInfoEntity != null && blackListCounts.containsKey(userInfoEntity.getImid())) {
				blackListCounts.remove(userInfoEntity.getImid());
			}
		}
	}

	/**
	 * Synchronized with sendChatMessage, though the network calls it starts finish later on their
	 * own threads. Group sends need group info with an admin; when the cache lacks it, the group
	 * is fetched, cached and sent through sendGroupMessage, and a failed fetch sends directly.
	 * One-to-one sends to one fixed helper peer, and any that are not video, go straight to
	 * realSendMessage.
	 */
	public synchronized void sendMessage(final TIMConversation conversation, final ChatMessage message, final boolean isReSend) {
		message.getMessage();
		applyOfflinePushSettings(message);
		try {
			DeletedConversationCache.unmarkDeleted(conversation.getPeer());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (conversation.getType() == TIMConversationType.Group) {
			final String peer1 = conversation.getPeer();
			GroupInfoEntity groupInfoEntity = GroupInfoCache.getGroup(peer1);
			if(groupInfoEntity != null && groupInfoEntity.getUidAdminInfo() != null) {
				sendGroupMessage(groupInfoEntity,conversation,message,isReSend);
			} else {
				Logger.info("ImManager","请求服务器发送第一条消息");
				groupApi.getGroupInfo(0, peer1).compose(HttpResultTransformer.createTransformer())
						.map(new ObjectParseFunc(GroupInfoEntity.class))
						.compose(SchedulerTransformers.ioToMainThread()).subscribe(new HttpBaseSubscriber() {
					@Override
					protected void _next(@Nullable Object o) {
						onGroupInfo((GroupInfoEntity) o);
					}

					@Override
					protected void _onError(Throwable t) {
						Logger.info("ImManager","ImManager:获取群组信息失败，照样发消息");
						realSendMessage(conversation,message,isReSend);
					}

					protected void onGroupInfo(@Nullable GroupInfoEntity groupInfoEntity) {
						Logger.info("ImManager","ImManager:获取群组信息成功,发送第一条消息");
						GroupInfoCache.cacheGroup(groupInfoEntity);
						sendGroupMessage(groupInfoEntity, conversation, message, isReSend);
					}
				});
			}
		} else if(conversation.getType() == TIMConversationType.C2C){
			if(conversation.getPeer().equals("WeTooAdmin2016")) {
				Logger.info("小助手不需要调用接口，直接发送");
				realSendMessage(conversation,message,isReSend);
				return;
			}
			//注意这里需要传入一个数组，只判断一个人的状态
			if((message.getMessage().getElement(0)).getType() == TIMElemType.Video) {
				Logger.info("ImManager:视频消息,需要判断到底要不要操作");
				String imid = conversation.getPeer();
				List<String> imids = new ArrayList<>();
				imids.add(imid);
				String toJson = RequestJsonBuilder.listToJsonString(imids);
				stateApi.sendImStatus("",toJson).compose(HttpResultTransformer.createTransformer())
						.map(new GsonListFunc(IMStateEntity.class))
						.compose(SchedulerTransformers.ioToMainThread())
						.subscribe(new HttpBaseSubscriber() {
							@Override
							protected void _next(@Nullable Object o) {
								onStateList((List<IMStateEntity>) o);
							}

							@Override
							protected void _onError(Throwable t) {
								Logger.info("网络错误, 由于网络错误的话，那么按照正常的消息扔出去");
								realSendMessage(conversation, message, isReSend);
							}

							protected void onStateList(@Nullable List<IMStateEntity> imStateEntity) {
								if(!CollectionUtils.isEmpty(imStateEntity)) {
									int status = imStateEntity.get(0).getStatus();
									Logger.info("ImManager:消息的发送者是不是自己:"+message.getMessage().isSelf());
									if(status == 0) {
										Logger.info("ImManager:消息正常发送");
										realSendMessage(conversation,message,isReSend);
									} else {
										Logger.info("ImManager:");
										final TIMMessage timMessage = message.getMessage();
										TIMVideoElem timVideoElem = (TIMVideoElem) timMessage.getElement(0);
										TIMCustomElem timCustomElem = new TIMCustomElem();
										NoticeEntity entity = new NoticeEntity();
										// 视频通知类型
										entity.setType(100000);
										NoticeActionEntity noticeActionEntity = new NoticeActionEntity();
										String thumbPath = FileCacheUtils.thumbDir + FileCacheUtils.getFileNameWithoutExtension(timVideoElem.getVideoPath()) + "_thumb.png";
										Bitmap bitmap;
										// The thumbnail is cached as a PNG under thumbDir. When it
										// is missing, a mini video thumbnail is scaled to 200 by
										// 400 and saved, so later sends of the same video decode
										// the file instead; its width and height are copied into
										// the notice.
										if(!new File(thumbPath).exists()) {
											Logger.info("ImManager:缩略图不存在");
											bitmap = ThumbnailUtils.createVideoThumbnail(timVideoElem.getVideoPath(), MediaStore.Video.Thumbnails.MINI_KIND);
											Bitmap result = null;
											result = ThumbnailUtils.extractThumbnail(bitmap, 200, 400);
											FileCacheUtils.saveBitmapAsPng(result,thumbPath);
											bitmap = result;
										} else {
											Logger.info("ImManager:缩略图存在");
											bitmap = BitmapFactory.decodeFile(thumbPath);
										}
										Logger.info("ImManager:缩略图的宽度为:"+bitmap.getWidth());
										Logger.info("ImManager:缩略图的高度为:"+bitmap.getHeight());
										Logger.info("ImManager:视频路径为:"+timVideoElem.getVideoPath());
										Logger.info("ImManager:视频缩略图路径为:"+timVideoElem.getSnapshotPath());
										noticeActionEntity.setVideoPath(timVideoElem.getVideoPath());
										noticeActionEntity.setSnapshotPath(timVideoElem.getSnapshotPath());
										noticeActionEntity.setSnapshotHeight(bitmap.getHeight());
										noticeActionEntity.setSnapshotWidth(bitmap.getWidth());
										ArrayList<NoticeActionEntity> dataList = new ArrayList<>();
										dataList.add(noticeActionEntity);
										entity.setData(dataList);
										String json = JsonUtils.toJson(entity);
										Logger.info("ImManager:自定义的视频消息json为:"+json);
										if(!TextUtils.isEmpty(json)) {
											timCustomElem.setData(json.getBytes());
										}
										timMessage.addElement(timCustomElem);

										realSendMessage(conversation, message, isReSend);
									}
								}
							}
						});
			} else {
				Logger.info("ImManager:不是视频消息,直接发送消息");
				realSendMessage(conversation,message,isReSend);
			}

		}
	}

	/**
	 * Saves a local tip message in the friend's C2C conversation with the friend as sender and
	 * custom int 11001, and caches it under a key made of the owner's imid followed by the
	 * friend's imid twice, so owner "a" and friend "b" give "abb". A null nickname becomes empty
	 * text in the formatted string.
	 */
	public void saveFriendAddedMessage(final String friendImid, String nickname) {
		nickname = nickname == null?"":nickname;
		//这里还需要告诉我们互相增加了好友了
		final TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, friendImid);

		TextMessage textMessage = new TextMessage(String.format(WtApp.getAppContext().getString(R.string.you_and_someone_are_friend),nickname));
		final TIMMessage timMessage1 = textMessage.getMessage();
		timMessage1.setTimestamp(System.currentTimeMillis() / 1000);
		timMessage1.setSender(friendImid);
		timMessage1.setCustomInt(11001);
		final int saveResult1 = timConversation.saveMessage(timMessage1, friendImid, true);

		Logger.info("保存结果:isSuccess = " + saveResult1+ " friendImid = "+friendImid);

		Map<String,Integer> messageMap = new HashMap<>();
		String ownerImid = UserInfoPrefs.getInstance(WtApp.getAppContext()).getImid();
		StringBuilder conversationId = new StringBuilder();
		conversationId.append(ownerImid).append(friendImid).append(friendImid);
		messageMap.put(conversationId.toString(),1);
		PrefsCache.getInstance(WtApp.getAppContext()).put(conversationId.toString(),messageMap);
		//把这条确定是好友的消息加入到缓存中
		PrefsCache.getInstance().put(conversationId.toString(),Collections.singletonList(textMessage));


		//延迟通知界面显示这条好友消息
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
			Logger.info("IMNewMessageEvent消息下发:发送消息到界面了");
				EventBus.post(new IMNewMessageEvent(false,timMessage1));
			Logger.info("保存结果11:isSuccess = " + saveResult1);
			}
		},2000);
	}

	/**
	 * The SDK app id from config is passed both as a string inside the user and as an int to
	 * login; the given callback decides what happens after success or failure.
	 */
	public void loginTIM(String identifier, String sig, TIMCallBack callBack) {
		TIMUser user = new TIMUser();
		user.setAccountType(String.valueOf(imConfig.getImAccountType()));
		user.setAppIdAt3rd(String.valueOf(imConfig.getImSdkAppId()));
		user.setIdentifier(identifier);
		TIMManager.getInstance().login(imConfig.getImSdkAppId().intValue(), user, sig, callBack);
	}

	/**
	 * Reads the current offline push settings, starting from new ones when the SDK returns null,
	 * and sets both chat remind sounds to the tip resource or to null before writing them back. A
	 * read error is only logged and nothing changes.
	 */
	public void setOfflineSound(final boolean enabled) {
		TIMManager.getInstance().getOfflinePushSettings(new TIMValueCallBack<TIMOfflinePushSettings>() {
			@Override
			public void onError(int i, String s) {
				Logger.info("i = "+i," s = "+s);
			}

			@Override
			public void onSuccess(TIMOfflinePushSettings timOfflinePushSettings) {
				applySettings(timOfflinePushSettings);
			}

			private void applySettings(TIMOfflinePushSettings timOfflinePushSettings) {
				if(timOfflinePushSettings == null) {
					timOfflinePushSettings = new TIMOfflinePushSettings();
				}
				timOfflinePushSettings.setC2cMsgRemindSound(enabled ?
						Uri.parse("android.resource://" + WtApp.getAppContext().getPackageName() + "/" + R.raw.tip) : null);
				timOfflinePushSettings.setGroupMsgRemindSound(enabled ?
						Uri.parse("android.resource://" + WtApp.getAppContext().getPackageName() + "/" + R.raw.tip) : null);
				TIMManager.getInstance().configOfflinePushSettings(timOfflinePushSettings);
			}
		});
	}

	/**
	 * Joins the UTF-8 text of every Custom element in element order and parses it as one JSON
	 * NoticeGroupEntity. Returns null when there is no custom data or when parsing throws.
	 */
	public NoticeGroupEntity parseGroupNotice(TIMMessage timMessage) {
		NoticeGroupEntity noticeEntity = null;
		try {
			StringBuilder sbContent = new StringBuilder();
			for (int j = 0; j < timMessage.getElementCount(); j++) {
				TIMElem timElem = timMessage.getElement(j);
				if (timElem.getType() == TIMElemType.Custom) {
					TIMCustomElem timCustomElem = (TIMCustomElem) timElem;
					try {
						sbContent.append(new String(timCustomElem.getData(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}

			if (!TextUtils.isEmpty(sbContent.toString())) {
				Logger.debug("ImManager", sbContent.toString());
				noticeEntity = JsonUtils.fromJson(sbContent.toString(), NoticeGroupEntity.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return noticeEntity;
	}

	/**
	 * Same joining rule as parseGroupNotice, but parses a NoticeEntity and logs the exception;
	 * null means no custom data or a parse failure.
	 */
	public NoticeEntity parseNoticeEntity(TIMMessage timMessage) {
		NoticeEntity noticeEntity = null;
		try {
			StringBuilder sbContent = new StringBuilder();
			for (int j = 0; j < timMessage.getElementCount(); j++) {
				TIMElem timElem = timMessage.getElement(j);
				if (timElem.getType() == TIMElemType.Custom) {
					TIMCustomElem timCustomElem = (TIMCustomElem) timElem;
					try {
						sbContent.append(new String(timCustomElem.getData(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}

			if (!TextUtils.isEmpty(sbContent.toString())) {
				Logger.debug("ImManager", sbContent.toString());
				noticeEntity = JsonUtils.fromJson(sbContent.toString(), NoticeEntity.class);
			}
		} catch (Exception e) {
			Logger.debug("ImManager", e.toString());
		}

		return noticeEntity;
	}

	public void clearBlackCounts() {
		if(blackListCounts != null) {
			blackListCounts.clear();
		}
	}

	/**
	 * Changes only the enabled flag and keeps the other fields of the settings the SDK returns; a
	 * read error is only logged and nothing is written.
	 */
	public void setOfflinePushEnabled(final boolean isEnable) {
		Logger.info("设置离线开关 isEnable = "+isEnable);
		TIMManager.getInstance().getOfflinePushSettings(new TIMValueCallBack<TIMOfflinePushSettings>() {
			@Override
			public void onError(int i, String s) {
				Logger.info("i = "+i," s = "+s);
			}

			@Override
			public void onSuccess(TIMOfflinePushSettings timOfflinePushSettings) {
				applySettings(timOfflinePushSettings);
			}

			private void applySettings(TIMOfflinePushSettings timOfflinePushSettings) {
				if(timOfflinePushSettings == null) {
					timOfflinePushSettings = new TIMOfflinePushSettings();
				}
				timOfflinePushSettings.setEnabled(isEnable);
				TIMManager.getInstance().configOfflinePushSettings(timOfflinePushSettings);
			}
		});

	}

	/**
	 * Only a successful logout marks IM as logged out, so the next account's loginIm logs in, and
	 * drops queued failed messages. The message listener stays for that next session.
	 */
	public void logout() {
		TIMManager.getInstance().logout(new TIMCallBack() {
			@Override
			public void onError(int i, String s) {
				Logger.info("logout onError i = "+i+" s ="+s);
			}

			@Override
			public void onSuccess() {
				Logger.info("logout onSuccess");
				isImLoggedIn = false;
				failedMessages.clear();
			}
		});
	}

	/**
	 * Each queued message goes straight to sendMessage with isReSend true, so blacklist counting
	 * is not applied again and no duplicate local event is posted. The whole map is cleared after
	 * the loop.
	 */
	private void resendFailMessages() {
		Logger.info("resendFailMessage");
		if(failedMessages.size() != 0) {
			Iterator<Map.Entry<TIMConversation, List<ChatMessage>>> iterator = failedMessages.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<TIMConversation, List<ChatMessage>> next = iterator.next();
				TIMConversation key = next.getKey();
				List<ChatMessage> value = next.getValue();
				for (ChatMessage message : value) {
					sendMessage(key,message,true);
				}
			}
			failedMessages.clear();
		}
	}

	/**
	 * A false argument, or a login already in progress, returns at once. With a network, the
	 * stored signature is used while it is still valid, else a new one is fetched. Without a
	 * network, a missing identifier sends the user to the login screen with a network-error toast;
	 * otherwise the SDK's local storage is initialised for the stored identifier, and its result
	 * is reported as the login state.
	 */
	public void loginIm(boolean isConnected) {
		Logger.info("ImManager","loginIm ");
		if (!isConnected || loggingIn) {
			return;
		}
		loggingIn = true;
		boolean networkAvailable = NetworkUtil.isNetworkAvailable(WtApp.getAppContext());
		String sig = LoginPrefs.getInstance(WtApp.getAppContext()).getSig();
		String identifier = LoginPrefs.getInstance(WtApp.getAppContext()).getIdentifier();
		//如果是在wifi上面联网或者是移动网络拉了一条过来
		if (networkAvailable) {
			Logger.info("ImManager","Network isAvailable");
			// The stored signature is reused only while its expiry is at least a day (24*60*60*1000
			// ms) ahead of System.currentTimeMillis(). Otherwise fetchLoginInfoAndLogin gets a new
			// one from the server.
			boolean expire = LoginPrefs.getInstance(WtApp.getAppContext()).getExpire() - System.currentTimeMillis() < 24 * 60 * 60 * 1000L;
			if (!TextUtils.isEmpty(sig) && !TextUtils.isEmpty(identifier) && !expire) {
				loginTIM(identifier, sig, loginCallBack);
			} else {
				fetchLoginInfoAndLogin();
			}
		} else {
			loggingIn = false;
			Logger.info("ImManager","Network is not Available");
			TIMUser user = new TIMUser();
			user.setAccountType(String.valueOf(imConfig.getImAccountType()));
			user.setAppIdAt3rd(String.valueOf(imConfig.getImSdkAppId()));
			if (TextUtils.isEmpty(identifier)) {
				if (ActivityDelegateImpl.sCompatActivity != null) {
					Logger.info("跳转到登陆注册页面 main");
					LoginNavigator.navigateToLogin(ActivityDelegateImpl.sCompatActivity);
				} else {
					Logger.info("跳转到登陆注册页面 main null");
					LoginNavigator.navigateToLogin(WtApp.getAppContext());
					LoginRegisterActivity.startAndCleanTask(WtApp.getAppContext());
				}
				ToastUtil.showSharedToast(WtApp.getAppContext(), WtApp.getAppContext().getString(R.string.network_error));
			} else {
				user.setIdentifier(LoginPrefs.getInstance(WtApp.getAppContext()).getIdentifier());
				TIMManager.getInstance().initStorage(imConfig.getImSdkAppId(), user, null, new TIMCallBack() {
					@Override
					public void onError(int i, String s) {
						Logger.debug("ImManager", "initstorage fail i = " + i + " s = " + s);
						postImLoginEvent(false);
					}

					@Override
					public void onSuccess() {
						Logger.info("ImManager","initStorage onSuccess");
						postImLoginEvent(true);
					}
				});
			}
		}
	}

	/**
	 * Asks the app server for a new signature and identifier, stores them, and logs in with
	 * loginCallBack, so failures here also get its retries. The server's expire value is in
	 * seconds and is stored in milliseconds, so 90000 becomes 90000000, the unit loginIm compares
	 * with System.currentTimeMillis(). A failed request clears loggingIn and shows a toast with no
	 * retry.
	 */
	private void fetchLoginInfoAndLogin() {
		ImApi imApi = ServiceLocator.getInstance().getImApi();
		imApi.getLoginInfo().compose(HttpResultTransformer.createTransformer())
				.map(new ObjectParseFunc(IMLoginInfoEntity.class))
				.compose(SchedulerTransformers.ioToMainThread())
				.subscribe(new HttpBaseSubscriber() {
					@Override
					protected void _next(@Nullable Object o) {
						onLoginInfo((IMLoginInfoEntity) o);
					}

					@Override
					protected void _onError(Throwable t) {
						ToastUtil.showToast(WtApp.getAppContext(), R.string.network_error);
						loggingIn = false;
					}

					protected void onLoginInfo(@Nullable IMLoginInfoEntity imLoginInfoEntity) {
						Logger.info("ImManager","getLoginInfoAndLoginIm  = " + imLoginInfoEntity.getExpire() * 1000L);
						LoginPrefs.getInstance(WtApp.getAppContext()).setSig(imLoginInfoEntity.getSig());
						LoginPrefs.getInstance(WtApp.getAppContext()).setIdentifier(imLoginInfoEntity.getIdentifier());
						LoginPrefs.getInstance(WtApp.getAppContext()).setExpire(imLoginInfoEntity.getExpire() * 1000L);
						LoginPrefs.getInstance(WtApp.getAppContext()).setExptime(imLoginInfoEntity.getExptime());
						loginTIM(imLoginInfoEntity.getIdentifier(), imLoginInfoEntity.getSig(), loginCallBack);
					}
				});
	}

	/**
	 * Listeners are registered before the SDK is initialised. Vendor push and the offline push
	 * listener are set up only in the main process. When the signature expires, the user-status
	 * listener fetches a new one and logs in again.
	 */
	public void init() {
		registerListeners();
		initTIM(WtApp.getAppContext());
		if(MsfSdkUtils.isMainProcess(WtApp.getAppContext())) {
			initVendorPush();
		}
		if(MsfSdkUtils.isMainProcess(WtApp.getAppContext())) {
			TIMManager.getInstance().setOfflinePushListener(offlinePushListener);
		}
	}

	public boolean isImLogin() {
		return isImLoggedIn;
	}

	public void onLowMemory() {
		Logger.info("内存已经很低了,不过这里为啥要注销IM呢");
	}

	/**
	 * Every listener is a field of this instance, so the SDK always calls back into the same
	 * objects; this registration happens before the SDK is initialised.
	 */
	private void registerListeners() {
		TIMManager instance = TIMManager.getInstance();
		instance.addMessageListener(messageListener);
		instance.setRefreshListener(refreshListener);
		instance.setUserStatusListener(userStatusListener);
		instance.setMessageReceiptListener(receiptListener);
		instance.setUploadProgressListener(uploadProgressListener);
		instance.enableGroupInfoStorage(true);
	}

	/**
	 * Matches the device manufacturer in lower case against two vendor names: one registers with
	 * its push SDK using an app id and key, and the other requests a push token; other devices do
	 * nothing. initPushConfig later hands the saved token to the IM SDK after each login.
	 */
	private void initVendorPush() {
		String manufacturer = android.os.Build.MANUFACTURER;
		if (manufacturer.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {
			Context applicationContext = WtApp.getAppContext();
			String APP_ID = "YOUR_MIPUSH_APP_ID";
			String APP_KEY = "YOUR_MIPUSH_APP_KEY";
			MiPushClient.registerPush(applicationContext, APP_ID, APP_KEY);
		} else if (manufacturer.toLowerCase(Locale.ENGLISH).contains("huawei")) {
			PushManager.requestToken(WtApp.getAppContext());
		}
	}

}
