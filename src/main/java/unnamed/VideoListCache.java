/*
 * Stores the feed's video lists (a top video, the friends' video lists and the user's own videos)
 * as JSON strings in a SharedPreferences file named after the current user id. Saves and loads run
 * on background schedulers. Loads drop expired videos and then hand the result to a
 * VideoListCallback on the main thread. saveVideoLists also puts the lists into VideoInfoCache.
 * The file is chosen from the uid when the singleton is built, so initPreferences has to be called
 * again after the user changes, or reads and writes keep using the previous user's file.
 */
package unnamed;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.Observable;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.video.FriendAndUserVideoListEntity;
import com.cyvaza.wt.data.bo.video.FriendVideoListEntity;
import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 视频列表的缓存
 */

public class VideoListCache {

    private final Context context;
    private final UserInfoPrefs userInfoStore;
    /**
     * Not final because initPreferences replaces it.
     */
    private SharedPreferences preferences;

    private static class InstanceHolder {
        /**
         * Created the first time getInstance reads the holder.
         */
        static VideoListCache INSTANCE = new VideoListCache();
    }

    private VideoListCache() {
        context = WtApp.getAppContext();
        userInfoStore = UserInfoPrefs.getInstance(WtApp.getAppContext());
        // Binds the cache to whichever uid is stored at construction time.
        initPreferences();
    }

    public static synchronized VideoListCache getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * 删除过期的视频信息(主要针对UserVideo)
     */
    private void removeExpiredVideos(List<VideoInfoEntity> videoInfo) {
        if (!CollectionUtils.isEmpty(videoInfo)) {
            // Expired items are collected first and removed after the loop, because removing
            // during iteration would throw a ConcurrentModificationException.
            List<VideoInfoEntity> expiredVideoInfo = new ArrayList<>();
            long localTime = System.currentTimeMillis() / 1000;

            for (VideoInfoEntity item : videoInfo) {
                long diffTime = localTime - item.getExpireTime();
                Logger.log("userJsonStr diffTime = " + diffTime);
                if (item.getExpireTime() >= 0 && diffTime > 0) {
                    expiredVideoInfo.add(item);
                }
            }

            if (!CollectionUtils.isEmpty(expiredVideoInfo)) {
                videoInfo.removeAll(expiredVideoInfo);
            }
        }
    }



    /**
     * 删除过期的视频信息(主要针对FriendVideo)
     */
    private void removeExpiredFriendVideos(List<FriendVideoListEntity> videoInfo) {
        if (!CollectionUtils.isEmpty(videoInfo)) {
            List<FriendVideoListEntity> expiredFriendUserVideoInfo = new ArrayList<>();
            List<VideoInfoEntity> expiredUserVideoInfo = new ArrayList<>();
            long localTime = System.currentTimeMillis() / 1000;

            for (FriendVideoListEntity item : videoInfo) {
                // Null friend entries and friends with no videos are dropped as well.
                if (item != null && !CollectionUtils.isEmpty(item.getPlayList())) {

                    for (VideoInfoEntity item1 : item.getPlayList()) {
                        long diffTime = localTime - item1.getExpireTime();
                        Logger.log("friend diffTime = " + diffTime);
                        if (item1.getExpireTime() >= 0 && diffTime > 0) {
                            expiredUserVideoInfo.add(item1);
                        }
                    }
                    //将所有过期的video从好友的列表li删除
                    item.getPlayList().removeAll(expiredUserVideoInfo);
                    //如果某个好友所有的视频列表都过期了，则删除该用户
                    if (CollectionUtils.isEmpty(item.getPlayList())) {
                        expiredFriendUserVideoInfo.add(item);
                    }
                } else {
                    expiredFriendUserVideoInfo.add(item);
                }
            }
            if (!CollectionUtils.isEmpty(expiredFriendUserVideoInfo)) {
                videoInfo.removeAll(expiredFriendUserVideoInfo);
            }
        }
    }

    public void loadTopVideo(final VideoListCallback callback) {
        // With no callback or no preferences the method returns silently, and the callback is
        // never called.
        if (callback == null || preferences == null) {
            return;
        }
        Observable.just(preferences)
                .map(new Func1<SharedPreferences, TopVideoEntity>() {
                    @Override
                    public TopVideoEntity call(SharedPreferences sharedPreferences) {
                        // A missing key gives an empty string, so the callback receives null
                        // rather than an entity.
                        String topVideoStr = sharedPreferences.getString("top_video_list", "");
                        TopVideoEntity result = null;
                        if (!TextUtils.isEmpty(topVideoStr)) {
                            result = JsonUtils.fromJson(topVideoStr, TopVideoEntity.class);
                        }
                        return result;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TopVideoEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to BaseSubscriber, so the callback is not called on
                        // failure.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(TopVideoEntity topVideoEntity) {
                        deliverTopVideo(topVideoEntity);
                    }

                    public void deliverTopVideo(TopVideoEntity topVideoEntity) {
                        callback.onTopVideoLoaded(topVideoEntity);
                    }

                });

    }

    public void saveTopVideo(final TopVideoEntity topVideoEntity) {
        if (topVideoEntity == null) {
            return;
        }
        Observable.just(topVideoEntity)
                .map(new Func1<TopVideoEntity, Object>() {
                    @Override
                    public Object call(TopVideoEntity topVideoEntity) {
                        // apply() writes to disk asynchronously. The emitted null is ignored by
                        // the subscriber.
                        preferences.edit().putString("top_video_list", JsonUtils.toJson(topVideoEntity)).apply();
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber());
    }

    public void saveVideoLists(final List<FriendVideoListEntity> friendVideos, final List<VideoInfoEntity> userVideos) {

        // defer postpones the writes until subscription, so they run on the scheduler chosen by
        // the transformer, not on the caller's thread. The lists are stored unfiltered; expired
        // entries are removed only when loading.
        Observable.defer(new Func0() {
            public Observable<Object> call() {
                preferences.edit().putString("friend_dynamic_video_list", JsonUtils.toJson(friendVideos)).apply();
                preferences.edit().putString("user_video_list", JsonUtils.toJson(userVideos)).apply();
                // The in-memory video info cache is updated after both preference writes have been
                // queued.
                VideoInfoCache.getInstance().putVideoInfos(friendVideos, userVideos);
                return Observable.just(new Object());
            }
        }).compose(SchedulerTransformers.ioToMainThread()).subscribe(new BaseSubscriber());

    }

    public void initPreferences(){
        // One file per user; for example, uid 42 gives the file "user_video_list_42".
        preferences = context.getSharedPreferences("user_video_list_" + userInfoStore.getUid(), Context.MODE_PRIVATE);
    }
    public void loadVideoLists(final VideoListCallback callback) {
        if (callback == null || preferences == null) {
            return;
        }

        Observable.just(preferences)
                .map(new Func1<SharedPreferences, FriendAndUserVideoListEntity>() {
                    @Override
                    public FriendAndUserVideoListEntity call(SharedPreferences sharedPreferences) {
                        //original json from cache
                        final String friendJsonStr = sharedPreferences.getString("friend_dynamic_video_list", "");
                        final String userJsonStr = sharedPreferences.getString("user_video_list", "");
                        Logger.log("friendJsonStr = " + friendJsonStr);
                        Logger.log("userJsonStr = " + userJsonStr);
                        //two video lists
                        List<FriendVideoListEntity> cachedFriendVideos = null;
                        List<VideoInfoEntity> cachedUserVideos = null;

                        if (!TextUtils.isEmpty(friendJsonStr)) {
                            // Malformed JSON is logged and leaves that list null, so the result
                            // entity can hold null lists.
                            try {
                                cachedFriendVideos = EmojiManager.parseJsonArray(new JSONArray(friendJsonStr), FriendVideoListEntity.class);
                            } catch (JSONException e) {
                                Logger.error(e.toString());
                            }

                        }

                        // Expired entries are removed from the loaded copy only; the stored JSON
                        // keeps them until the next save.
                        removeExpiredFriendVideos(cachedFriendVideos);

                        if (!TextUtils.isEmpty(userJsonStr)) {
                            try {
                                cachedUserVideos = EmojiManager.parseJsonArray(new JSONArray(userJsonStr), VideoInfoEntity.class);
                            } catch (JSONException e) {
                                Logger.error(e.toString());
                            }
                        }

                        removeExpiredVideos(cachedUserVideos);

                        // The constructor takes the user videos first and the friend videos
                        // second.
                        return new FriendAndUserVideoListEntity(cachedUserVideos, cachedFriendVideos);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FriendAndUserVideoListEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FriendAndUserVideoListEntity friendListEntity) {
                        deliverVideoLists(friendListEntity);
                    }

                    public void deliverVideoLists(FriendAndUserVideoListEntity friendListEntity) {
                        callback.onVideoListLoaded(friendListEntity);
                    }

                });
    }


    public interface VideoListCallback {
        // called on main thread
        void onVideoListLoaded(FriendAndUserVideoListEntity friendListEntity);
        /**
         * Also called on the main thread, and may receive null when no top video is stored.
         */
        void onTopVideoLoaded(TopVideoEntity topVideoEntity);
    }

}
