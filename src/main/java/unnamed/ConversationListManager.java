package unnamed;

import rx.functions.Func1;
import rx.functions.Func0;
import rx.Subscription;
import rx.Observable;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.im.ConversationCacheEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.db.dao.ConversationMediaDao;
import com.cyvaza.wt.data.events.IMLastMessageChangeEvent;
import com.cyvaza.wt.data.message.CommonConversation;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会话列表数据管理类
 * 1. 支持添加监听接口，数据变化时，立即同步
 * 2. 判断数据是否改变
 */

public class ConversationListManager {

    /**
     * This is an eager singleton, so the prefs file is bound to the uid current at class load.
     * initCache must run again after the account changes.
     */
    private static ConversationListManager instance = new ConversationListManager();

    /**
     * While this is false, addConversation and updateLastMessage only queue into pendingCacheList.
     * handleResult sets it to true once a load returns a non-empty list.
     */
    private volatile boolean cacheLoaded = false;
    private volatile List<ConversationCacheEntity> pendingCacheList = new ArrayList<>();
    /**
     * These are the (type, imid) entries, newest first, persisted as JSON under
     * "conversation_list". Membership relies on ConversationCacheEntity equality.
     */
    private volatile List<ConversationCacheEntity> cacheList = new ArrayList<>();

    // 数据源
    private volatile List<CommonConversation> conversationList = new ArrayList<>();

    /**
     * notifyListeners iterates over a copy taken under the manager lock.
     */
    private List<ConversationChangeListener> listeners = new ArrayList<>();

    private Subscription subscription;

    /**
     * This is keyed by peer alone. ConcurrentHashMap rejects null keys and values, so a null peer
     * or message throws.
     */
    private Map<String, TIMMessage> lastMessages = new ConcurrentHashMap<>();

    private Context context;
    private UserInfoPrefs accountHelper;
    private SharedPreferences prefs;

    private ConversationListManager() {
        context = WtApp.getAppContext();
        accountHelper = UserInfoPrefs.getInstance(context);
        initCache();
    }

    /**
     * cacheList receives the merged entries, but prefs gets only this call's list.
     * consolidateCache calls this only while cacheList is empty, so the two match then.
     */
    private void saveCache(List<CommonConversation> conversations) {
        List<ConversationCacheEntity> cache = toCacheEntities(conversations);
        synchronized (cacheList) {
            for (ConversationCacheEntity conversationCacheEntity : cache) {
                if (!cacheList.contains(conversationCacheEntity)) {
                    cacheList.add(conversationCacheEntity);
                }
            }
        }

        String json = JsonUtils.toJson(cache);
        // commit() writes synchronously on the calling pipeline thread.
        prefs.edit().putString("conversation_list", json).commit();
    }

    /**
     * When updateCache is false, nothing is persisted and listeners are not told either.
     */
    private void syncAndNotify(boolean updateCache) {
        if (updateCache) {
            saveCacheAsync();
            notifyListeners();
        }
    }

    /**
     * 判断是不是管理员的通知会话
     *
     * @param last 会话的 peer
     * @return true: 管理员通知会话
     */
    private boolean isAdminNotice(String last) {
        // The match ignores case. loadLocalConversations drops these peers from the list.
        return "WeTooAdminNotice".equalsIgnoreCase(last);
    }

    /**
     * The first occurrence of each entry is kept, in input order.
     */
    private static List<ConversationCacheEntity> toCacheEntities(List<CommonConversation> conversations) {
        List<ConversationCacheEntity> list = new ArrayList<>();
        for (CommonConversation conversation : conversations) {
            ConversationCacheEntity et = new ConversationCacheEntity();
            et.setType(conversation.getType());
            et.setImid(conversation.getIdentify());
            if (!list.contains(et)) {
                list.add(et);
            }
        }
        return list;
    }

    public static ConversationListManager getInstance() {
        return instance;
    }

    /**
     * This returns at once. Without a cached last message, the SDK's local read fills it in later
     * and posts IMLastMessageChangeEvent so views refresh. The unread count is read synchronously.
     * The cached user or group gives the row its name and avatar.
     */
    private CommonConversation buildConversation(TIMConversationType type, String identify) {
        CommonConversation conversation = new CommonConversation(identify, type);
        conversation.setUserInfo(UserInfoManager.findUserByImid(identify));
        conversation.setGroupInfoEntity(GroupInfoCache.getGroup(identify));
        TIMMessage lastMsg = lastMessages.get(identify);
        if (lastMsg != null) {
            conversation.setLastMessage(lastMsg);
        } else {
            conversation.getTIMConversation().getLocalMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {
                    Logger.error("getConversation error " + s);
                }

                @Override
                public void onSuccess(List<TIMMessage> msg) {
                    if (!CollectionUtils.isEmpty(msg)) {
                        TIMMessage last = msg.get(0);
                        conversation.setLastMessage(last);
                        EventBus.post(new IMLastMessageChangeEvent());
                    }
                }
            });
        }
        conversation.setCustomUnreadCount(ConversationMediaDao.getNotNewRecvCount(identify));
        return conversation;
    }

    /**
     * A null or empty input gives an empty list, and order is preserved.
     */
    private List<CommonConversation> buildConversations(List<ConversationCacheEntity> idList) {
        List<CommonConversation> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(idList)) {
            for (ConversationCacheEntity idEntity : idList) {
                list.add(buildConversation(idEntity.getType(), idEntity.getImid()));
            }
        }
        return list;
    }

    /**
     * 合并本地会话和联系人会话：
     * 本地会话 + (联系人 - 已经在会话列表中 - 已经删除的会话) + 小助手
     *
     * @param friends 联系人会话列表
     * @return 合并后的会话列表
     */
    private List<CommonConversation> mergeConversations(List<CommonConversation> friends) {

        Logger.log("ConversationListManager", "联系人数量：" + CollectionUtils.size(friends));

        // 从 TIM 获取本地会话列表
        List<CommonConversation> localConversations = loadLocalConversations();

        Logger.log("ConversationListManager",( "本地会话数量：" + CollectionUtils.size(localConversations) ));

        // 已经保存在本地的会话
        if (!CollectionUtils.isEmpty(localConversations)) {
            Logger.log("ConversationListManager", "排序");
            // Only local conversations are sorted. Friends added below stay after them in input
            // order.
            Collections.sort(localConversations);
        }
        // 如果联系人为空的情况，后面缺省了代码里处理
        if (friends == null) {
            friends = new ArrayList<>();
        }

        // 联系人列表
        Map<String, UserInfoEntity> map = new HashMap<>();
        for (CommonConversation commonConversation : friends) {
            UserInfoEntity userInfoEntity = commonConversation.getUserInfo();
            // If a friend id appears twice, the later entry's user info wins.
            map.put(commonConversation.getIdentify(), userInfoEntity);
        }

        // 未获取到用户信息的 id
        List<String> unKnown = new ArrayList<>();


        Set<String> loadedIds = new HashSet<>();

        UserInfoEntity userInfo;
        // 同步数据
        for (CommonConversation conversation : localConversations) {
            TIMConversationType type = conversation.getType();
            // Only C2C conversations get user info or go into loadedIds. A friend is skipped only
            // when a local C2C conversation has the same id.
            if (type == TIMConversationType.C2C) {
                String identify = conversation.getIdentify();
                loadedIds.add(identify);
                userInfo = map.get(identify);
                if (userInfo != null) {
                    conversation.setUserInfo(userInfo);
                } else {
                    // Unknown ids are only counted in the log. Their conversations stay without
                    // user info.
                    unKnown.add(identify);
                }
            }
        }


        if (!CollectionUtils.isEmpty(unKnown)) {
            Logger.log("ConversationListManager", "未获取的用户信息的数量" + CollectionUtils.size(unKnown));
        }

        List<CommonConversation> conversations = new ArrayList<>(localConversations);

        // 将联系人数据添加到合并列表中
        for (CommonConversation conversation : friends) {
            String identify = conversation.getIdentify();
            if (loadedIds.contains(identify)) {
                continue;
            }

            // 如果已经删除
            if (DeletedConversationCache.isDeleted(identify)) {
                continue;
            }

            conversations.add(conversation);
        }

        // 小助手
        if (!hasAssistant(conversations)) {
            CommonConversation assist = buildConversation(TIMConversationType.C2C, "WeTooAdmin2016");
            conversations.add(assist);
            Logger.log("ConversationListManager", ("小助手：" + assist.getIdentify()));
        }

        Logger.log("ConversationListManager", "会话总数：" + CollectionUtils.size(conversations));
        return conversations;
    }

    private Observable<List<CommonConversation>> fetchConversations() {
        // This always forces a network fetch of friends.
        return ConversationCacheManager.getFriendList(true)
                .map(new Func1<List<CommonConversation>, List<CommonConversation>>() {
                    @Override
                    public List<CommonConversation> call(List<CommonConversation> conversations) {
                        return mergeConversations(conversations);
                    }
                });
    }

    private boolean hasAssistant(List<CommonConversation> conversations) {
        boolean hasAssist = false;
        if (conversations != null) {
            for (CommonConversation conversation : conversations) {
                if ("WeTooAdmin2016".equalsIgnoreCase(conversation.getIdentify())) {
                    hasAssist = true;
                    break;
                }
            }
        }
        return hasAssist;
    }

    private void saveCacheAsync() {
        // cacheList is captured by reference and serialized later on the single thread, so changes
        // made before then are included. An empty JSON string is not written.
        Observable.just(cacheList)
                .map(new Func1<List<ConversationCacheEntity>, String>() {
                    @Override
                    public String call(List<ConversationCacheEntity> conversationCacheEntities) {
                        return JsonUtils.toJson(conversationCacheEntities);
                    }
                })
                .map(new Func1<String, Void>() {
                    @Override
                    public Void call(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            prefs.edit().putString("conversation_list", json).commit();
                        }

                        return null;
                    }
                })
                .compose(SchedulerTransformers.<Void>singleThreadTransformer())
                .subscribe(new BaseSubscriber<Void>());
    }

    /**
     * Each conversation is rebuilt from its type and id, so listeners get fresh objects carrying
     * the latest last message and unread count, not the instances held in conversationList.
     */
    private synchronized void notifyListeners() {
        if (!CollectionUtils.isEmpty(listeners)) {
            //防止多线程修改引起的异常
            final ArrayList<CommonConversation> conversations = new ArrayList<>(conversationList);
            final List<ConversationChangeListener> listenersCopy = new ArrayList<>(listeners);
            Observable.just(conversations)
                    .map(new Func1<List<CommonConversation>, List<CommonConversation>>() {
                        @Override
                        public List<CommonConversation> call(List<CommonConversation> conversations) {

                            List<CommonConversation> conversationList = new ArrayList<>();
                            CommonConversation commonConversation;
                            for (CommonConversation conversation : conversations) {
                                commonConversation = buildConversation(conversation.getType(), conversation.getIdentify());
                                conversationList.add(commonConversation);
                            }
                            return conversationList;
                        }
                    })
                    .compose(SchedulerTransformers.ioToMainThread())
                    .subscribe(new BaseSubscriber<List<CommonConversation>>() {
                        @Override
                        public void onNext(List<CommonConversation> conversations) {
                            for (ConversationChangeListener listener : listenersCopy) {
                                listener.onConversationChange(conversations);
                            }
                        }
                    });


        }
    }

    private List<CommonConversation> loadLocalConversations() {
        List<CommonConversation> conversations = new ArrayList<>();
        long size = TIMManager.getInstance().getConversationCount();

        Logger.log("ConversationListManager", "获取会话个数: " + size);
        for (long i = 0; i < size; i++) {
            final TIMConversation timConversation = TIMManager.getInstance().getConversationByIndex(i);
            // System, invalid and admin-notice conversations never reach the list.
            if (timConversation.getType() == TIMConversationType.System
                    || timConversation.getType() == TIMConversationType.Invalid
                    || isAdminNotice(timConversation.getPeer())) {
                if(timConversation.getType() == TIMConversationType.System){
                    Logger.log("ConversationListManager", "======: " + timConversation.getPeer());
                }
                continue;
            } else {
                final CommonConversation conversation = new CommonConversation(timConversation);
                // update custom unread count
                final int customUnreadCount = ConversationMediaDao.getNotNewRecvCount(timConversation.getPeer());
                conversation.setCustomUnreadCount(customUnreadCount);
                Logger.log("ConversationListManager", timConversation.getPeer() + ": customUnreadCount=" + customUnreadCount);
                conversations.add(conversation);

                // The conversation is already added before this call. A synchronous exception only
                // loses its last message, and the loop continues.
                try {
                    // 获取最后一条消息
                    timConversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                        @Override
                        public void onSuccess(List<TIMMessage> tmp) {
                            if (tmp == null || tmp.size() == 0) {
                                return;
                            }
                            TIMMessage msg = tmp.get(0);
                            // 设置最后一条消息
                                conversation.setLastMessage(msg);
                        }

                        @Override
                        public void onError(int i, String s) {
                            Logger.error("getConversation error " + s);
                        }
                    });
                } catch (Exception e) {
                    Logger.log("ConversationListManager", "getConversation error: " + e.getMessage());
                    e.printStackTrace();
                }
            }

        }
        Logger.log("ConversationListManager", "getConversation onSuccess " + conversations.size());
        return conversations;
    }


    /**
     * Each uid has its own prefs file. Resetting the flag makes later adds queue until the next
     * successful load. The in-memory lists are left alone, and clearAll empties them.
     */
    public synchronized void initCache() {
        prefs = context.getSharedPreferences("conversation_cache_" + accountHelper.getUid(),
                Context.MODE_PRIVATE);
        cacheLoaded = false;
    }

    /**
     * 添加会话改变监听器
     *
     * @param listener
     */
    public void addListener(ConversationChangeListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 加载会话列表：
     * 1. 内存中有数据时，直接用内存中的会话重建后返回
     * 2. 内存中没有数据时，如果 IM 已登录或者有本地缓存，先从缓存读取；
     *    缓存为空且 IM 已登录时，从网络获取联系人并与本地会话合并
     *
     * @param callback
     */
    public void loadConversations(final ConversationLoadCallback callback) {

        // With a null callback nothing is loaded.
        if (callback != null) {
            // 如果内存缓存数据为空
            if (CollectionUtils.isEmpty(conversationList)) {
                // If IM is not logged in and nothing is saved, the callback is never invoked.
                if (ImManager.getInstance().isImLogin() || hasSavedCache()) {

                    // defer reads prefs at subscription time. The subscription is kept so clearAll
                    // can cancel it, and a second call overwrites the field.
                    subscription = Observable.defer(new Func0<Observable<String>>() {
                        @Override
                        public Observable<String> call() {
                            // 从缓存中读取 ConversationCacheEntity 列表
                            return Observable.just(prefs.getString("conversation_list", ""));
                        }
                    }).map(new Func1<String, List<ConversationCacheEntity>>() {

                        @Override
                        public List<ConversationCacheEntity> call(String json) {

                            List<ConversationCacheEntity> list;

                            if (TextUtils.isEmpty(json)) {
                                list = new ArrayList<>();
                            } else {
                                Type type = new TypeToken<List<ConversationCacheEntity>>() {
                                }.getType();
                                list = JsonUtils.fromJsonListWithType(json, type);
                                // Entries loaded from disk join cacheList before their
                                // conversations are built.
                                synchronized (cacheList) {
                                    for (ConversationCacheEntity cacheEntity : list) {
                                        if (!cacheList.contains(cacheEntity)) {
                                            cacheList.add(cacheEntity);
                                        }
                                    }
                                }
                            }

                            return list;
                        }
                    }).flatMap(new Func1<List<ConversationCacheEntity>, Observable<List<CommonConversation>>>() {
                        @Override
                        public Observable<List<CommonConversation>> call(List<ConversationCacheEntity> cacheEntities) {

                            Observable<List<CommonConversation>> fetchObservable;
                            // An empty cache while logged out yields an empty list, which ends in
                            // onError with "empty list".
                            if (CollectionUtils.isEmpty(cacheEntities)) {
                                if (ImManager.getInstance().isImLogin()) {
                                    fetchObservable = fetchConversations();
                                } else {
                                    fetchObservable = Observable.just(new ArrayList<CommonConversation>());
                                }
                            } else {
                                // Conversations are rebuilt from the cached ids without a network
                                // fetch.
                                fetchObservable = Observable.just(buildConversations(cacheEntities));
                            }
                            return fetchObservable;
                        }
                    }).map(new Func1<List<CommonConversation>, List<CommonConversation>>() {
                        @Override
                        public List<CommonConversation> call(List<CommonConversation> newConversations) {
                            return consolidateCache(newConversations);
                        }
                    }).compose(SchedulerTransformers.<List<CommonConversation>>ioToMainThread()).subscribe(new HttpBaseSubscriber<List<CommonConversation>>() {
                        @Override
                        protected void _next(@Nullable List<CommonConversation> object) {
                            handleResult(object);
                        }

                        @Override
                        protected void _onError(Throwable t) {
                            if (callback != null) {
                                callback.onError(t);
                            }
                        }

                        private void handleResult(@Nullable List<CommonConversation> newConversations) {
                            if (callback != null) {
                                // An empty result is treated as an error, and cacheLoaded stays
                                // false, so adds keep queuing.
                                if (CollectionUtils.isEmpty(newConversations)) {
                                    callback.onError(new Exception("empty list"));
                                } else {
                                    synchronized (ConversationListManager.this) {

                                        // This is set under the same lock as addConversation and
                                        // updateLastMessage, so no add can land between setting
                                        // the flag and draining the queue.
                                        cacheLoaded = true;

                                        if (!CollectionUtils.isEmpty(pendingCacheList)) {
                                            // Queued entries go to the end of all three lists, not
                                            // the front.
                                            for (ConversationCacheEntity entity : pendingCacheList) {
                                                CommonConversation conversation = buildConversation(entity.getType(), entity.getImid());
                                                ConversationCacheEntity cacheEntity = new ConversationCacheEntity(entity.getType(), entity.getImid());
                                                if (!cacheList.contains(cacheEntity)) {
                                                    cacheList.add(cacheEntity);
                                                }

                                                if (!conversationList.contains(conversation)) {
                                                    conversationList.add(conversation);
                                                }

                                                if (!newConversations.contains(conversation)) {
                                                    newConversations.add(conversation);
                                                }
                                            }
                                        }


                                        // consolidateCache may already have added these, so
                                        // contains() keeps conversationList free of repeats from
                                        // this loop.
                                        for (CommonConversation conversation : newConversations) {
                                            if (!conversationList.contains(conversation)) {
                                                conversationList.add(conversation);
                                            }

                                            ConversationCacheEntity cacheEntity = new ConversationCacheEntity(conversation.getType(), conversation.getIdentify());
                                            if (!cacheList.contains(cacheEntity)) {
                                                cacheList.add(cacheEntity);
                                            }
                                        }

                                        // The merged cacheList is persisted here. Only the
                                        // callback is told, not the listeners.
                                        saveCacheAsync();

                                        callback.onLoaded(newConversations);
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                // With data in memory, each conversation is rebuilt from its type and id, and
                // duplicates are dropped.
                Observable.just(new ArrayList<>(conversationList))
                        .map(new Func1<List<CommonConversation>, List<CommonConversation>>() {
                            @Override
                            public List<CommonConversation> call(List<CommonConversation> conversations) {

                                List<CommonConversation> conversationList = new ArrayList<>();

                                CommonConversation commonConversation;

                                for (CommonConversation conversation : conversations) {
                                    commonConversation = buildConversation(conversation.getType(), conversation.getIdentify());
                                    if (!conversationList.contains(commonConversation)) {
                                        conversationList.add(commonConversation);
                                    }
                                }
                                return conversationList;
                            }
                        })
                        .compose(SchedulerTransformers.<List<CommonConversation>>ioToMainThread())
                        .subscribe(new BaseSubscriber<List<CommonConversation>>() {
                            @Override
                            public void onNext(List<CommonConversation> conversations) {
                                callback.onLoaded(new ArrayList<>(conversations));
                            }
                        });
            }
        }
    }

    /**
     * 把加载到的会话加入内存数据源，必要时保存缓存，并去重
     */
    private List<CommonConversation> consolidateCache(List<CommonConversation> oldList) {

        if (CollectionUtils.isEmpty(oldList)) {
            oldList = new ArrayList<>();
        } else {
            // An assistant-only list is returned without touching conversationList or prefs. The
            // next loadConversations then finds memory empty and loads again.
            if (CollectionUtils.size(oldList) == 1 && hasAssistant(oldList)) {
                return oldList;
            }
            // addAll appends without checking. Only the returned list is deduplicated, so for
            // example [A, A, B] returns [A, B].
            conversationList.addAll(oldList);
            // This saves only on the first load, while cacheList is still empty.
            if (CollectionUtils.isEmpty(cacheList)) {
                saveCache(oldList);
            }
            List<CommonConversation> newList = new ArrayList<>();
            for (CommonConversation conversation : oldList) {
                if (!newList.contains(conversation)) {
                    newList.add(conversation);
                }
            }
            oldList = newList;
        }
        return oldList;
    }

    /**
     * 添加会话，如果需要主动开始会话时调用此方法
     *
     * @param type    会话类型
     * @param peer 会话用户相应的 id
     */
    public synchronized void addConversation(TIMConversationType type, String peer) {
        //如果缓存还没有加载, 则记录数据，等数据加载完成
        if (!cacheLoaded) {
            // The queue keeps duplicates, and handleResult drains it with contains checks.
            pendingCacheList.add(new ConversationCacheEntity(type, peer));
        } else {
            ConversationCacheEntity cacheEntity = new ConversationCacheEntity(type, peer);
            boolean updateCache = false;
            if (!cacheList.contains(cacheEntity)) {
                // A new conversation goes to the front of the list. One that already exists keeps
                // its position.
                cacheList.add(0, cacheEntity);
                Logger.log("ConversationListManager", "添加会话 !mCacheList.contains(entity)");
                updateCache = true;
            }

            CommonConversation conversation = new CommonConversation(peer, type);
            if (!conversationList.contains(conversation)) {
                conversationList.add(0, conversation);
            }

            // This persists and notifies only when the cache entry was new. A conversation missing
            // only from conversationList is added silently.
            syncAndNotify(updateCache);
        }
    }

    /**
     * 接收新消息，记录最后一条消息并把会话移到最前
     *
     * @param message
     */
    public synchronized void updateLastMessage(TIMMessage message) {
        if (message == null) {
            return;
        }
        TIMConversation conversation = message.getConversation();
        if (conversation == null) {
            return;
        }
        if (message.getElementCount() <= 0) {
            return;
        }
        TIMElem element = message.getElement(0);
        // Only a message whose first element is sound, video, text, image or custom moves its
        // conversation. Others are ignored and are not recorded as the last message.
        if (element.getType() != TIMElemType.Sound
                && element.getType() != TIMElemType.Video
                && element.getType() != TIMElemType.Text
                && element.getType() != TIMElemType.Image
                && element.getType() != TIMElemType.Custom) {
            return;
        }


        TIMConversationType type = conversation.getType();
        String peer = conversation.getPeer();
        boolean updateCache = false;

        // This is stored before the cacheLoaded check, so conversations built later from the queue
        // still get this message.
        putLastMessage(peer, message);

        //如果缓存还没有加载, 则记录数据，等数据加载完成
        if (!cacheLoaded) {
            pendingCacheList.add(new ConversationCacheEntity(type, peer));
        } else {
            ConversationCacheEntity cacheEntity = new ConversationCacheEntity(type, peer);
            if (cacheList.contains(cacheEntity)) {
                int index = cacheList.indexOf(cacheEntity);
                // This persists and notifies only when the entry moved or was new. If the entry is
                // at index 0, it is rewritten in place silently. If it is at index 3, it moves to
                // the front and listeners are told.
                if (index > 0) {
                    updateCache = true;
                }
                cacheList.remove(cacheEntity);
            } else {
                updateCache = true;
            }
            cacheList.add(0, cacheEntity);

            CommonConversation commonConversation = new CommonConversation(peer, type);
            if (conversationList.contains(commonConversation)) {
                int index = conversationList.indexOf(commonConversation);
                // The existing instance is reused so its state, such as user info, survives the
                // move to the front.
                commonConversation = conversationList.get(index);
                conversationList.remove(commonConversation);
                conversationList.add(0, commonConversation);
            } else {
                conversationList.add(0, commonConversation);
            }


            syncAndNotify(updateCache);
        }
    }

    public void putLastMessage(String peer, TIMMessage timMessage) {
        lastMessages.put(peer, timMessage);
    }

    public synchronized void clearAll() {
        // Listeners and the saved prefs are kept. Later adds queue until the next successful load.
        cacheList.clear();
        conversationList.clear();
        pendingCacheList.clear();
        lastMessages.clear();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        cacheLoaded = false;
    }

    /**
     * 移除监听器
     *
     * @param listener
     */
    public void removeListener(ConversationChangeListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public synchronized void deleteConversation(TIMConversationType type, String peer) {
        boolean updateCache = false;
        if (type == TIMConversationType.C2C) {
            // Only C2C peers are remembered as deleted, which is what mergeConversations checks.
            DeletedConversationCache.markDeleted(peer);
        }
        TIMManager.getInstance().deleteConversationAndLocalMsgs(type, peer);
        ConversationCacheEntity cacheEntity = new ConversationCacheEntity(type, peer);
        if (cacheList.contains(cacheEntity)) {
            updateCache = true;
            if (!cacheList.remove(cacheEntity)) {
                Logger.log("ConversationListManager", ("delete cache fail: " + type + ":" + peer));
            }
        } else {
            Logger.log("ConversationListManager", ("delete cache fail: " + type + ":" + peer));
        }

        CommonConversation conversation = new CommonConversation(peer, type);
        if (conversationList.contains(conversation)) {
            if (!conversationList.remove(conversation)) {
                Logger.log("ConversationListManager", ("delete cache fail 2: " + type + ":" + peer));
            }
        } else {
            Logger.log("ConversationListManager", ("delete cache fail 2: " + type + ":" + peer));
        }

        // Media rows are removed asynchronously on the single thread after the lists are updated.
        Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                // 删除所有的资源消息
                ConversationMediaDao.deleteByPeer(peer);
                return null;
            }
        }).compose(SchedulerTransformers.<Void>singleThreadTransformer()).subscribe(new BaseSubscriber<Void>());
        // Listeners are told only when the entry was present in cacheList.
        syncAndNotify(updateCache);
    }

    public boolean hasSavedCache() {
        // Any non-empty stored string counts as a saved cache.
        final String data = prefs.getString("conversation_list", "");
        return !TextUtils.isEmpty(data);
    }

    //==================================================================================================================

    public interface ConversationChangeListener {
        void onConversationChange(List<CommonConversation> conversations);
    }


    public interface ConversationLoadCallback {
        void onLoaded(List<CommonConversation> conversations);

        /**
         * This receives Exception("empty list") when a load produces no conversations.
         */
        void onError(Throwable t);
    }

}
