/*
 * Keeps user profiles in two in-memory maps, one keyed by IM id and one by uid, backed by a DAO
 * and the user API, and carries out friend and blacklist changes. Lookups by IM id try memory,
 * then the database, then the network. Each fetched user goes through saveUserInfo, which fills
 * both maps, writes to the database asynchronously and adds or removes the one-to-one conversation
 * according to the friend and blacklist flags. Every relation operation subscribes through the
 * same callback factory, which stores the new relation on the user, notifies the listener and
 * posts a UserInfoChangeEvent.
 */
package unnamed;

import rx.Subscription;
import rx.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.db.dao.UserInfoDao;
import com.cyvaza.wt.data.events.UserInfoChangeEvent;
import com.tencent.TIMConversationType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户管理类
 */
public class UserInfoManager {

    /**
     * Static concurrent maps that any thread may read and write; both hold the same entity objects
     * and are updated together.
     */
    private static Map<String, UserInfoEntity> imidCache = new ConcurrentHashMap<>();
    private static Map<Integer, UserInfoEntity> uidCache = new ConcurrentHashMap<>();

    /**
     * Subscribing to a one-item Observable completes at once, so callers get a non-null
     * Subscription even when there is nothing to wait for.
     */
    private static Subscription emptySubscription() {
        return Observable.just("").subscribe(new BaseSubscriber());
    }

    public static Subscription getUserInfoByUid(int uid, final UserInfoListener listener) {

        // On error the request is retried up to 5 times before _onError runs; the raw result is
        // unwrapped by the transformer and then parsed into a UserInfoEntity.
        return ServiceLocator.getInstance().getUserRelationApi().getUserInfoById(uid)
                .retry(5).compose(HttpResultTransformer.<Object>createTransformer()).map(new ObjectParseFunc<>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserInfoEntity>() {

                    @Override
                    protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                        handleUserInfo(userInfoEntity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        if (listener != null) {
                            listener.onUserInfoError(e);
                        }
                    }

                    protected void handleUserInfo(@Nullable UserInfoEntity entity) {
                        // With a null listener the fetched user is not cached either; a null
                        // entity is reported through onUserInfoError.
                        if (listener == null) {
                            return;
                        }
                        if (entity != null) {
                            saveUserInfo(entity);
                            listener.onUserInfoSuccess(entity);
                        } else {
                            listener.onUserInfoError(new Exception("获取用户信息出错"));
                        }
                    }
                });
    }

    /**
     * 同意好友申请
     */
    public static Subscription passApplyWithType(UserInfoEntity userInfo, int type, LoadingView loadingView,
                                                 UserInfoChangeListener listener) {
        // Differs from passApply only in passing the type on to acceptFriendApply.
        Logger.log("UserInfoManager", "passApply");
        return UserRepository.acceptFriendApply(userInfo.getUid(), type).compose(SchedulerTransformers.<RelationEntity>ioToMainThread())
                .subscribe(createRelationCallback(userInfo, loadingView, listener));
    }

        /**
         * 申请添加好友
         */
    public static Subscription applyFriend(UserInfoEntity userInfo, LoadingView loadingView, UserInfoChangeListener listener) {
        return UserRepository.applyFriend(userInfo.getUid()).compose(SchedulerTransformers.<RelationEntity>ioToMainThread()).subscribe(createRelationCallback(userInfo, loadingView, listener));
    }

    /**
     * 获取用户信息，先从内存获取，内存没有就从DB获取，再没有就请求接口获取
     */
    public static Subscription getUserInfo(@NonNull String imid, @NonNull UserInfoListener listener) {
        return loadUserInfo(imid, true, listener);
    }

    /**
     * 获取用户信息，先从内存获取，内存没有就从DB获取，再没有就请求接口获取，不允许从缓存中获取，则直接从服务器获取
     */
    public static Subscription loadUserInfo(@NonNull String imid, boolean allowFromCache, @NonNull final UserInfoListener listener) {
        // An empty imid or a null listener means nothing is fetched and no callback is made.
        if (TextUtils.isEmpty(imid) || listener == null) {
            return emptySubscription();
        }

        Subscription subscription;
        UserInfoEntity userInfo = findUserByImid(imid);
        // Goes to the network when caching is disallowed, when no cached or database entry exists,
        // or when that entry's nickname is empty. Otherwise the listener is called synchronously,
        // before this method returns. For example, a cached user with nickname "A" and
        // allowFromCache set to true gets onUserInfoSuccess at once and an already completed
        // subscription.
        if (!allowFromCache || userInfo == null || TextUtils.isEmpty(userInfo.getNickname())) {
            subscription = UserRepository.getUserByImid(imid).retry(5).compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread()).subscribe(new HttpBaseSubscriber<UserInfoEntity>() {

                @Override
                protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                    handleLoadedUser(userInfoEntity);
                }

                @Override
                protected void _onError(Throwable e) {
                    listener.onUserInfoError(e);
                }

                // A null result counts as an error, so the listener always receives exactly one
                // callback per request.
                protected void handleLoadedUser(@Nullable UserInfoEntity loadedUser) {
                    if (loadedUser != null) {
                        saveUserInfo(loadedUser);
                        listener.onUserInfoSuccess(loadedUser);
                    } else {
                        listener.onUserInfoError(new NullPointerException("无法获取到用户数据"));
                    }
                }
            });
        } else {
            listener.onUserInfoSuccess(userInfo);
            subscription = emptySubscription();
        }
        return subscription;
    }

    static public UserInfoEntity getCachedUserByUid(int uid) {
        UserInfoEntity userInfo = null;
        // Reads memory only, never the database or network; uid 0 is treated as no user and gives
        // null.
        if (uid != 0 && !uidCache.isEmpty()) {
            userInfo = uidCache.get(uid);
        }
        return userInfo;
    }

    public static UserInfoEntity findUserByImid(String imid) {
        UserInfoEntity info = null;
        if (TextUtils.isEmpty(imid)) {
            Logger.log("UserInfoManager", "imid is null");
            return null;
        }
        // 1,内存里面获取
        info = imidCache.get(imid);

        // A missing entry and an entry with an empty nickname are both treated as unusable.
        if (info == null || (info != null && TextUtils.isEmpty(info.getNickname()))) {
            // 2,DB里面获取
            if (imidCache.keySet().contains(imid)) {
                // 内存中已有该imid但昵称为空，不读DB，返回null
                return null;
            }

            // Synchronous database read on the calling thread. A database hit is put into both
            // maps even if its nickname is empty, so later calls for that imid return null from
            // the check above.
            info = UserInfoDao.getByImidSync(imid);

            if (info != null) {
                imidCache.put(imid, info);
                uidCache.put(info.getUid(), info);
            }
        }
        return info;
    }

    /**
     * 保存用户信息到内存
     */

    public static void saveUserInfo(UserInfoEntity userInfo) {
        // Passes needSync as true, so saving may add or remove a conversation.
        saveUserInfoAndSync(userInfo, true);
    }

    /**
     * 保存用户信息到内存
     */

    public static void saveUserInfoAndSync(UserInfoEntity userInfo, boolean needSync) {
        if (userInfo == null) {
            return;
        }
        // An entity whose relation is null is only logged; it is neither cached nor written to the
        // database.
        if (userInfo.getRelation() == null) {
            Logger.log("UserInfoManager", "saveOrUpdate relation null");

        } else {
            if (userInfo.getRelation() != null) {
                RelationEntity relationEntity = userInfo.getRelation();

                // Conversations are always handled as one-to-one (C2C).
                TIMConversationType type = TIMConversationType.C2C;
                String imid = userInfo.getImid();
                Logger.log("UserInfoManager", "saveOrUpdate imid=" + imid);
                // The previous cached entry is read before the new one is stored, so the checks
                // below see the old relation.
                UserInfoEntity info = null;
                try {
                    if (!TextUtils.isEmpty(imid)) {
                        info = imidCache.get(imid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int friendTwo = relationEntity.getIsFriendTwo();
                int blacklist = relationEntity.getInBlack();
                Logger.log("UserInfoManager", "saveOrUpdate friendTwo=" + friendTwo + "; inBlack=" + blacklist);
                // A conversation is added only for a mutual friend whose conversation is not
                // marked deleted, and only when needSync is set. If needSync is false, a mutual
                // friend falls through to the blacklist check.
                if (needSync && friendTwo == 1) {
                    try {
                        if (!DeletedConversationCache.isDeleted(imid)) {
                            if (info == null) {
                                Logger.log("UserInfoManager", "saveOrUpdate cache null, add Conversation");
                                ConversationListManager.getInstance().addConversation(type, imid);
                            } else {
                                // Assumes the previously cached entry has a relation; any
                                // exception here is caught below and only logged.
                                int curFriend = info.getRelation().getIsFriendTwo();
                                Logger.log("UserInfoManager", "saveOrUpdate cache FriendTwo is " + curFriend);
                                // 如果当前已经不是好友，或者没有在删除会话列表中
                                if (curFriend == 0 || !DeletedConversationCache.isDeleted(imid)) {
                                    Logger.log("UserInfoManager", "add to conversation");
                                    ConversationListManager.getInstance().addConversation(type, imid);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.log("UserInfoManager", "saveOrUpdate exception: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (blacklist == 1) {
                    Logger.log("UserInfoManager", "saveOrUpdate in black list");
                    ConversationListManager.getInstance().deleteConversation(type, imid);
                } else {
                    Logger.log("UserInfoManager", "saveOrUpdate do nothing");
                }
            }
            Logger.log("UserInfoManager", "saveOrUpdate put to cache");
            // Both maps are overwritten with this entity. The database write then runs
            // asynchronously, and its result is discarded.
            imidCache.put(userInfo.getImid(), userInfo);
            uidCache.put(userInfo.getUid(), userInfo);
            UserInfoDao.saveOrUpdate(userInfo).compose(SchedulerTransformers.<Long>singleThreadTransformer())
                    .subscribe(new BaseSubscriber());
        }
    }

    /**
     * 保存用户信息列表
     */

    public static void saveUserInfoList(List<UserInfoEntity> userInfoList) {
        // A null or empty list does nothing; every entry gets the full save, including the
        // conversation sync.
        if (!CollectionUtils.isEmpty(userInfoList)) {
            for (UserInfoEntity userInfo : userInfoList) {
                saveUserInfo(userInfo);
            }
        }
    }

    /**
     * 删除好友
     */

    public static Subscription deleteFriend(UserInfoEntity userInfo, LoadingView loadingView, UserInfoChangeListener listener) {
        return UserRepository.deleteFriend(userInfo.getUid()).compose(SchedulerTransformers.<RelationEntity>ioToMainThread())
                .subscribe(createRelationCallback(userInfo, loadingView, listener));
    }

    /**
     * Changes the caller's entity in place, so anyone holding it sees the new relation. The
     * listener is optional, but the event is always posted.
     */
    private static void onRelationChanged(UserInfoEntity userInfo, RelationEntity relationEntity,
                 UserInfoChangeListener listener) {

        Logger.log("当前关系：" + relationEntity.toString());
        userInfo.setRelation(relationEntity);
        saveUserInfo(userInfo);

        if (listener != null) {
            listener.onUserInfoChangeSuccess(userInfo);
        }
        EventBus.post(new UserInfoChangeEvent(userInfo));
    }

    /**
     * 取消好友申请
     */

    public static Subscription cancelFriendApply(UserInfoEntity userInfo, LoadingView loadingView,  UserInfoChangeListener listener) {
        return UserRepository.cancelFriendApply(userInfo.getUid()).compose(SchedulerTransformers.<RelationEntity>ioToMainThread())
                .subscribe(createRelationCallback(userInfo, loadingView, listener));
    }

    /**
     * 同意好友申请
     */

    public static Subscription passApply(UserInfoEntity userInfo, LoadingView loadingView, UserInfoChangeListener listener) {
        Logger.log("UserInfoManager", "passApply");
        return UserRepository.acceptFriendApply(userInfo.getUid()).compose(SchedulerTransformers.<RelationEntity>ioToMainThread())
                .subscribe(createRelationCallback(userInfo, loadingView, listener));
    }

    /**
     * 将用户添加进黑名单列表
     */

    public static Subscription addToBlacklist(UserInfoEntity userInfo, LoadingView loadingView,  UserInfoChangeListener listener) {
        return UserRepository.addToBlacklist(userInfo.getUid()).compose(SchedulerTransformers.<RelationEntity>ioToMainThread())
                .subscribe(createRelationCallback(userInfo, loadingView, listener));
    }

    /**
     * 将用户从黑名单列表中移除
     */

    public static Subscription removeFromBlacklist(final UserInfoEntity userInfo,LoadingView loadingView,  UserInfoChangeListener listener) {
        return UserRepository.removeFromBlacklist(userInfo.getUid()).compose(SchedulerTransformers.<RelationEntity>ioToMainThread())
                .subscribe(createRelationCallback(userInfo, loadingView, listener));
    }

    @NonNull
    private static HttpBaseSubscriber<RelationEntity> createRelationCallback(final UserInfoEntity userInfo,LoadingView loadingView,  final UserInfoChangeListener listener) {
        return new HttpBaseSubscriber<RelationEntity>(loadingView) {

            @Override
            protected void _next(@Nullable RelationEntity relationEntity) {
                handleRelation(relationEntity);
            }

            @Override
            protected void _onError(Throwable e) {
                if (listener != null) {
                    listener.onUserInfoChangeError(e);
                }
            }

            protected void handleRelation(@Nullable RelationEntity relationEntity) {
                // A null relation goes through _onError, so the listener gets
                // onUserInfoChangeError.
                if (relationEntity == null) {
                    _onError(new NullPointerException("无法获取到关系数据"));
                    return;
                }
                // Reads the old relation before onRelationChanged replaces it. For example, if
                // isFriendTwo changes from 0 to 1, the deleted mark is cleared, the friend-added
                // message is saved, and saveUserInfo then adds the conversation.
                RelationEntity oldRelation = userInfo.getRelation();
                if (oldRelation != null && oldRelation.getIsFriendTwo() != 1) {
                    DeletedConversationCache.unmarkDeleted(userInfo.getImid());
                }

                if (relationEntity != null && relationEntity.getIsFriendTwo() == 1) {
                    // Runs whenever the new relation is a mutual friendship, even if the old one
                    // already was.
                    ImManager.getInstance().saveFriendAddedMessage(userInfo.getImid(), userInfo.getNickname());
                }

                onRelationChanged(userInfo, relationEntity, listener);
            }
        };
    }

    /**
     * Callback for profile lookups; one of the two methods is called per request.
     */
    public interface UserInfoListener {
        void onUserInfoSuccess(UserInfoEntity info);

        void onUserInfoError(Throwable error);
    }

    /**
     * Callback for relation changes; the success method receives the same entity object, with its
     * relation updated.
     */
    public interface UserInfoChangeListener {
        void onUserInfoChangeSuccess(UserInfoEntity info);

        void onUserInfoChangeError(Throwable error);
    }
}
