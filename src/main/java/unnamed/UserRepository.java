/*
 * Static gateway for user profiles, friends, relations, blacklists and money. Each call takes
 * UserRelationApi from the ServiceLocator, unwraps the HTTP result envelope to its string payload,
 * and parses it into entities. Some results are also stored locally as side effects: the current
 * user via UserInfoPersister, other users through UserInfoDao, the friend list through
 * UserFriendDao, and the balance in UserInfoPrefs. getUserInfo and getFriends choose between the
 * local database and the network from a boolean. Their database writes run as separate
 * subscriptions, so the returned stream does not wait for them.
 */
package unnamed;

import rx.functions.Func1;
import rx.functions.Action1;
import rx.Observable;
import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.HttpResult;
import com.cyvaza.wt.data.bo.user.FriendContactEntity;
import com.cyvaza.wt.data.bo.user.InterestEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserMoney;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.db.dao.UserFriendDao;
import com.cyvaza.wt.data.db.dao.UserInfoDao;

import java.util.List;

public class UserRepository {

    /**
     * UserAuthRepository uses this after logins and nickname changes. Each non-null profile is
     * saved through UserInfoPersister before the subscriber receives it.
     */
    public static Observable<UserInfoEntity> getCurrentUser() {
        return getUserApi().getUserInfo()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(UserInfoEntity.class))
                .doOnNext(new Action1<UserInfoEntity>() {
                    @Override
                    public void call(UserInfoEntity userInfoEntity) {
                        // A null result skips the save but is still emitted downstream.
                        if (userInfoEntity != null) {
                            UserInfoPersister.saveUserInfo(userInfoEntity);
                        }
                    }
                });
    }

    /**
     * Unlike getUserInfo, this lookup by id neither reads nor writes the local database.
     */
    public static Observable<UserInfoEntity> getUserById(int userId) {
        return getUserApi().getUserInfoById(userId)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(UserInfoEntity.class));
    }

    /**
     * type and uid are forwarded unchanged.
     */
    public static Observable<List<VideoInfoEntity>> getUserVideos(int type, int uid) {
        return ServiceLocator.getInstance().getUserRelationApi().getVideoList(type, uid)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(VideoInfoEntity.class));
    }

    // Updates the stored user, or inserts it when no row was updated
    private static Observable<UserInfoEntity> mapAndCacheUser(Observable<HttpResult> observable) {
        return observable
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(UserInfoEntity.class))
                .doOnNext(new Action1<UserInfoEntity>() {
                    @Override
                    public void call(final UserInfoEntity userInfoEntity) {
                        // The database write is started as its own subscription inside doOnNext.
                        // The entity is emitted without waiting for it, and the write's outcome
                        // never reaches the caller.
                        UserInfoDao
                                .updateByUid(userInfoEntity)
                                .flatMap(new Func1<Integer, Observable<Long>>() {
                                    @Override
                                    public Observable<Long> call(Integer integer) {
                                        // Example: a count of 0 triggers save, and its returned id
                                        // is emitted. A count of 1 is re-emitted as 1L. Either
                                        // Long is dropped by the empty subscribe.
                                        return integer.intValue() <= 0 ? UserInfoDao.save(userInfoEntity) : Observable.just(Long.valueOf(integer.intValue()));
                                    }
                                })
                                .compose(SchedulerTransformers.<Long>ioToMainThread())
                                .subscribe();
                    }
                });
    }

    /**
     * Serves the cached path of getUserInfo. A stored entity is emitted as is, and only a null
     * from the database triggers a network fetch. The fetch uses the id when userId > 0 and the
     * imid otherwise. If the database stream completes without emitting, flatMap emits nothing and
     * no request is made.
     */
    private static Observable<UserInfoEntity> fallbackToRemote(Observable<UserInfoEntity> observable, final int userId, final String imid) {
        return observable
                .flatMap(new Func1<UserInfoEntity, Observable<UserInfoEntity>>() {
                    @Override
                    public Observable<UserInfoEntity> call(UserInfoEntity userInfoEntity) {
                        return userInfoEntity == null
                                ? (userId > 0 ? getUserApi().getUserInfoById(userId) : getUserApi().getUserInfoByImid(imid))
                                .compose(HttpResultTransformer.<String>createTransformer())
                                .map(new ObjectParseFunc<>(UserInfoEntity.class))
                                .doOnNext(new Action1<UserInfoEntity>() {
                                    @Override
                                    public void call(UserInfoEntity userInfoEntity) {
                                        // Called directly inside the stream, not subscribed like
                                        // the writes in mapAndCacheUser, so it runs before the
                                        // fetched entity is emitted.
                                        UserInfoDao.saveSyncWithoutNotify(userInfoEntity);
                                    }
                                })
                                : Observable.just(userInfoEntity);
                    }
                });
    }

    /**
     * Network-only lookup by IM id. The parameter named userId is passed as the imid.
     */
    public static Observable<UserInfoEntity> getUserByImid(String userId) {
        return getUserApi().getUserInfoByImid(userId)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(UserInfoEntity.class));
    }

    /**
     * With cache false, the server list is always fetched and stored. With cache true, the stored
     * list is used unless it is null or empty. Example: an empty friends table with cache true
     * calls fetchAndCacheFriends, which then fills the table.
     */
    public static Observable<List<UserInfoEntity>> getFriends(boolean cache) {
        return !cache
                ? fetchAndCacheFriends()
                : UserFriendDao
                .getAll()
                .flatMap(new Func1<List<UserInfoEntity>, Observable<List<UserInfoEntity>>>() {
                    @Override
                    public Observable<List<UserInfoEntity>> call(List<UserInfoEntity> userInfoEntities) {
                        return userInfoEntities == null || userInfoEntities.size() == 0
                                ? fetchAndCacheFriends()
                                : Observable.just(userInfoEntities);
                    }
                });
    }

    /**
     * With fresh false, the user is fetched from the network and written to the local row. With
     * fresh true, the database is read first and the network is used only when no row is found.
     * userId > 0 selects the id lookup; 0 or a negative id uses the imid.
     */
    public static Observable<UserInfoEntity> getUserInfo(boolean fresh, int userId, String imid) {
        return !fresh
                ? mapAndCacheUser(userId > 0 ? getUserApi().getUserInfoById(userId) : getUserApi().getUserInfoByImid(imid))
                : fallbackToRemote(userId > 0 ? UserInfoDao.getByUid(userId) : UserInfoDao.getByImid(imid), userId, imid);
    }

    /**
     * A non-null balance also updates the money stored in UserInfoPrefs before it is emitted.
     */
    public static Observable<UserMoney> getMyMoney() {
        return getUserApi().getMyMoney()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(UserMoney.class))
                .doOnNext(new Action1<UserMoney>() {
                    @Override
                    public void call(UserMoney userMoney) {
                        if (userMoney != null) {
                            UserInfoPrefs.getInstance(WtApp.getAppContext()).setUserMoney(userMoney.getMoney());
                        }
                    }
                });
    }

    public static Observable<RelationEntity> acceptFriendApply(int otherId) {
        // Same as the two-argument acceptFriendApply with type 1.
        return acceptFriendApply(otherId, 1);
    }

    public static Observable<RelationEntity> acceptFriendApply(int otherId, int type) {
        return getUserApi().acceptFriendApply(otherId, type)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(RelationEntity.class));
    }

    public static Observable<RelationEntity> applyFriend(int otherId) {
        // The second request argument is always an empty string.
        return getUserApi().applyFriend(otherId, "")
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(RelationEntity.class));
    }

    /**
     * Subscribes on its own and discards the result once getMyMoney has written it to
     * UserInfoPrefs. Errors are ignored.
     */
    public static void refreshMoney() {
        getMyMoney()
                .compose(SchedulerTransformers.<UserMoney>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserMoney>() {
                    @Override
                    protected void _onError(Throwable error) {

                    }

                    @Override
                    protected void _next(@Nullable UserMoney money) {
                        onMoney(money);
                    }

                    protected void onMoney(@Nullable UserMoney money) {

                    }
                });
    }

    public static Observable<List<FriendContactEntity>> getFriendContacts() {
        return getUserApi().getContacts()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(FriendContactEntity.class));
    }

    /**
     * Relation changes return the RelationEntity parsed from the payload and write nothing
     * locally. The stored friend list changes only when getFriends fetches from the server.
     */
    public static Observable<RelationEntity> deleteFriend(int otherId) {
        return getUserApi().deleteFriend(otherId)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(RelationEntity.class));
    }

    public static Observable<List<InterestEntity>> getInterests() {
        return getUserApi().getFriendInterests()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(InterestEntity.class));
    }

    public static Observable<RelationEntity> cancelFriendApply(int otherId) {
        return getUserApi().cancelFriendApply(otherId)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(RelationEntity.class));
    }

    public static Observable<RelationEntity> addToBlacklist(int userId) {
        return getUserApi().addToBlacklist(userId)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(RelationEntity.class));
    }

    public static Observable<RelationEntity> removeFromBlacklist(int userId) {
        return getUserApi().removeFromBlacklist(userId)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(RelationEntity.class));
    }

    /**
     * Shared by both branches of getFriends. Each emitted list replaces the stored friends through
     * UserFriendDao.deleteOriginAndSaveAll, in a separate subscription the caller does not wait
     * for.
     */
    private static Observable<List<UserInfoEntity>> fetchAndCacheFriends() {
        return getUserApi().getFriendList()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(UserInfoEntity.class))
                .doOnNext(new Action1<List<UserInfoEntity>>() {
                    @Override
                    public void call(List<UserInfoEntity> userInfoEntities) {
                        UserFriendDao
                                .deleteOriginAndSaveAll(userInfoEntities)
                                .compose(SchedulerTransformers.<Object>ioToMainThread())
                                .subscribe();
                    }
                });
    }

    public static Observable<String> sendUrge(int userId) {
        return getUserApi().sendUrge(userId)
                .compose(HttpResultTransformer.<String>createTransformer());
    }

    /**
     * Each call fetches the API from the ServiceLocator instead of holding a reference.
     */
    private static UserRelationApi getUserApi() {
        return ServiceLocator.getInstance().getUserRelationApi();
    }

    /**
     * The IM blacklist calls match addToBlacklist and removeFromBlacklist in shape but use their
     * own endpoints.
     */
    public static Observable<RelationEntity> addToImBlacklist(int userId) {
        return getUserApi().addToImBlacklist(userId)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(RelationEntity.class));
    }

    public static Observable<RelationEntity> removeFromImBlacklist(int userId) {
        return getUserApi().removeFromImBlacklist(userId)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(RelationEntity.class));
    }
}
