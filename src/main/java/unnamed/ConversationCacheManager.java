/*
 * Keeps one shared in-memory list of conversation entries built from the user's mutual friends.
 * getFriendList either returns a copy of that list or fetches friends from the network, saves them
 * to the local database and user-info store, and falls back to the stored friends if the fetch
 * keeps failing. The fetched or fallback friends are wrapped as CommonConversation objects and
 * written back into the shared field. clearCache empties the field so the next call refetches.
 */
package unnamed;

import rx.functions.Func1;
import rx.functions.Action1;
import rx.Observable;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.db.dao.FriendsDao;
import com.cyvaza.wt.data.message.CommonConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理会话列表相关的联系人缓存
 */

public class ConversationCacheManager {


    /**
     * Null means nothing has been loaded yet; volatile so a list set on one thread is seen by
     * callers on other threads.
     */
    private static volatile List<CommonConversation> friendCache;


    public static Observable<List<CommonConversation>> getFriendList(boolean fromNetwork) {

        // Reads the volatile field once so the null check and the copy returned below act on the
        // same list.
        final List<CommonConversation> cached = friendCache;
        // Passing true skips the memory cache even when it is filled.
        if (fromNetwork || cached == null) {
            return BlockedUserRepository.getMutualFriends()
                    .doOnNext(new Action1<List<UserInfoEntity>>() {
                        @Override
                        public void call(List<UserInfoEntity> list) {

                            Logger.log("ConversationCacheManager", "缓存联系人：" + CollectionUtils.size(list) );
                            // The database write runs as its own subscription on a single-thread
                            // scheduler, so the friends list continues downstream without waiting
                            // for it.
                            FriendsDao.deleteOriginAndSaveAll(list)
                                    .compose(SchedulerTransformers.singleThreadTransformer())
                                    .subscribe(new BaseSubscriber<List<Long>>());

                            UserInfoManager.saveUserInfoList(list);
                        }
                    })
                    .retry(2)
                    .onErrorResumeNext(new Func1<Throwable, Observable<List<UserInfoEntity>>>() {
                        // Reached only after retry(2) has failed three attempts in total; serves
                        // whatever friends were last saved to the database.
                        @Override
                        public Observable<List<UserInfoEntity>> call(Throwable throwable) {
                            Logger.log("ConversationCacheManager","从网络获取数据出错，返回缓存的联系人");
                            return FriendsDao.getAll();
                        }
                    })
                    .map(new Func1<List<UserInfoEntity>, List<CommonConversation>>() {
                        @Override
                        public List<CommonConversation> call(List<UserInfoEntity> friends) {

                            Logger.log("ConversationCacheManager","联系人数据：" + CollectionUtils.size(friends));

                            List<CommonConversation> conversations;
                            // A null or empty friends list gives an empty, non-null conversation
                            // list.
                            if (CollectionUtils.isEmpty(friends)) {
                                conversations = new ArrayList<>();
                            } else {
                                conversations = new ArrayList<>();
                                for (UserInfoEntity friend : friends) {
                                    CommonConversation conversation = new CommonConversation(friend);
                                    conversations.add(conversation);
                                }
                            }
                            return conversations;
                        }
                    })
                    .doOnNext(new Action1<List<CommonConversation>>() {
                        @Override
                        public void call(List<CommonConversation> commonConversations) {
                            Logger.log("ConversationCacheManager", "doOnNext: " + CollectionUtils.size(commonConversations));
                            // The cache is set to a non-null list even when empty, so a later call
                            // with fromNetwork false returns the empty list instead of refetching.
                            if(!CollectionUtils.isEmpty(commonConversations)) {
                                friendCache = commonConversations;
                            }else{
                                friendCache = new ArrayList<>();
                            }
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, List<CommonConversation>>() {
                        // Catches errors after the database fallback too, such as a failing
                        // fallback read or mapping.
                        @Override
                        public List<CommonConversation> call(Throwable throwable) {
                            Logger.log("ConversationCacheManager","返回上一次的缓存:" + throwable.getMessage());
                            List<CommonConversation> last = friendCache;
                            // Returns a copy, so callers cannot change the cached list; an empty
                            // list when nothing was cached.
                            return CollectionUtils.isEmpty(last) ? new ArrayList<CommonConversation>() : new ArrayList<>(last);
                        }
                    });

        } else {
            Logger.log("ConversationCacheManager", "getFriendList 返回缓存");
            return Observable.just(new ArrayList<>(cached));
        }
    }


    //清理缓存
    public static void clearCache() {
        // With the field null, the next getFriendList goes to the network whatever its argument.
        friendCache = null;
        GroupInfoCache.clear();
    }


}
