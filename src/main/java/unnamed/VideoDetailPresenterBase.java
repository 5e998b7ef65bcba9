/*
 * Shared presenter logic for video screens whose view extends VideoCommentView; the class is
 * abstract and does not implement markVideoRead, which subclasses must supply. Comments are posted
 * optimistically: a local entity is built, appended to VideoCommentCache and shown on the view
 * before the request starts. It then gets its server ccid on success, or is removed again, with a
 * VideoCommentListEvent, on failure. Friend, blacklist and application actions delegate to
 * UserInfoManager with a listener that maps success to one view callback and failure to showError
 * with a fixed code per action. Every Subscription is passed to addSubscription.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoCommentEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoUrlEntity;
import com.cyvaza.wt.data.events.VideoCommentListEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class VideoDetailPresenterBase<V extends VideoCommentView> extends SubscriptionPresenter<V> implements VideoDetailPresenter<V> {

    @Override
    public void sendUpdateInfo(int ucid) {
        // Only the scheduler transformer is applied here, as sendUrge already yields the String
        // type used downstream; that String is never read, and failures report code 1010.
        Subscription subscription = UserRepository.sendUrge(ucid)
                .compose(SchedulerTransformers.<String>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<String>() {
                    @Override
                    protected void _next(@Nullable String result) {
                        onSuccess(result);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 1010, e.getMessage());
                    }

                    protected void onSuccess(@Nullable String result) {
                        getView().sendUpdateInfoSuccess();
                        // refreshMoney runs only after the view has been told of success; a failed
                        // request never reaches it.
                        UserRepository.refreshMoney();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void replyComment(final int cid, UserInfoEntity toFriend, String commentText, long duration) {
        // The reply is built locally, cached and passed to the view before the request starts, so
        // it appears without waiting for the server; this same instance is later updated or
        // removed.
        final VideoCommentEntity commentEntity = VideoCommentFactory.createReplyComment(toFriend, commentText);
        addCommentToCache(cid, commentEntity);
        getView().onReplyVideoCommentSuccess(cid, commentEntity);

        // The request takes the recipient's uid from toFriend, so toFriend must be non-null; the
        // cid is final so the error handler can roll back the right cache entry.
        Subscription sendCommentSubscription = VideoCommentRepository.postComment(cid, toFriend.getUid(), commentText, duration)
                .compose(SchedulerTransformers.<VideoCommentEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<VideoCommentEntity>() {
                    @Override
                    protected void _next(@Nullable VideoCommentEntity entity) {
                        onSuccess(entity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // Rollback removes the same commentEntity instance that was cached, and
                        // removeCommentFromCache posts the shortened list so listeners drop the
                        // reply; the error then shows with code 103.
                        removeCommentFromCache(cid, commentEntity);
                        getView().showError(e, 103, e.getMessage());
                    }
                    protected void onSuccess(@Nullable VideoCommentEntity result) {
                        // The server's ccid is written into the object already held in
                        // VideoCommentCache and on screen, so that entry gains its id without
                        // being replaced.
                        commentEntity.setCcid(result.getCcid());
                    }
                });
        addSubscription(sendCommentSubscription);
    }

    /**
     * Removes the first element equal to entity from the list cached for cid and posts the
     * remaining list as a VideoCommentListEvent. When nothing is cached for cid, nothing is
     * removed and no event is posted.
     */
    protected void removeCommentFromCache(int cid, VideoCommentEntity entity) {
        List<VideoCommentEntity> commentList = VideoCommentCache.getComments(cid);
        if (commentList != null) {
            commentList.remove(entity);
            EventBus.post(new VideoCommentListEvent(cid, commentList));
        }
    }

    @Override
    public void addComment(final int cid, String commentText, long duration) {
        // Same optimistic pattern as replyComment, but with a plain text comment and
        // onVideoCommentSuccess; the request goes to VideoCommentRepository.replyComment with cid,
        // text and duration.
        final VideoCommentEntity commentEntity = VideoCommentFactory.createTextComment(commentText);
        addCommentToCache(cid, commentEntity);
        getView().onVideoCommentSuccess(cid, commentEntity);

        Subscription subscription = VideoCommentRepository.replyComment(cid, commentText, duration)
                .compose(SchedulerTransformers.<VideoCommentEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<VideoCommentEntity>() {
                    @Override
                    protected void _next(@Nullable VideoCommentEntity entity) {
                        onSuccess(entity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // Here the error (code 105) is shown before the rollback, the reverse of
                        // replyComment; either way the cache ends up without the comment.
                        getView().showError(e, 105, e.getMessage());
                        removeCommentFromCache(cid, commentEntity);
                    }
                    protected void onSuccess(@Nullable VideoCommentEntity result) {
                        commentEntity.setCcid(result.getCcid());
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void addFriend(UserInfoEntity entity) {
        // Runs UserInfoManager.applyFriend for the entity and passes the entity returned by the
        // listener to addFriendSuccess. Errors report code 1002.
        Subscription subscription = UserInfoManager.applyFriend(entity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 1002, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().addFriendSuccess(entity);
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void loadVideoUrls(List<VideoInfoEntity> urlList) {
        // Example: entities with cids 5, 9 and 5 give the list [5, 9, 5] in input order,
        // duplicates kept, which JsonUtils.toJson serialises for getVideoUrls. An empty urlList
        // still sends a request with an empty list; a null one throws at size().
        List<Integer> cids = new ArrayList<>(urlList.size());
        for (VideoInfoEntity entity : urlList) {
            cids.add(entity.getCid());
        }
        Subscription subscription = VideoRepository.getVideoUrls(JsonUtils.toJson(cids))
                .compose(SchedulerTransformers.<List<VideoUrlEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<VideoUrlEntity>>(getView()) {
                    @Override
                    protected void _next(@Nullable List<VideoUrlEntity> urlEntity) {
                        onSuccess(urlEntity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 101, e.getMessage());
                    }

                    protected void onSuccess(@Nullable List<VideoUrlEntity> result) {
                        getView().onLoadVideoUrlList(result);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void loadUserInfo(int ucid, final int extra) {
        // extra is never sent to UserInfoManager; it is only carried through to onGetUserInfo with
        // the result, so the view gets back the value it asked with. Failures report code 107.
        Subscription subscription = UserInfoManager.getUserInfoByUid(ucid, new UserInfoManager.UserInfoListener() {
            @Override
            public void onUserInfoError(Throwable e) {
                getView().showError(e, 107, e.getMessage());
            }

            @Override
            public void onUserInfoSuccess(UserInfoEntity entity) {
                getView().onGetUserInfo(entity, extra);
            }
        });
        addSubscription(subscription);
    }

    /**
     * Appends to the list cached for cid, creating an empty one when none exists. The list is
     * always written back with putComments, so a newly created list is stored. Unlike removal, no
     * VideoCommentListEvent is posted; callers tell the view directly.
     */
    protected void addCommentToCache(int cid, VideoCommentEntity comment) {
        List<VideoCommentEntity> cachedComments = VideoCommentCache.getComments(cid);
        if (cachedComments == null) {
            cachedComments = new ArrayList<>();
        }
        cachedComments.add(comment);
        VideoCommentCache.putComments(cid, cachedComments);
    }

    @Override
    public void deleteFriend(UserInfoEntity entity) {
        // Failures report code 1004; success passes the entity supplied by the listener, not the
        // argument, to deleteFriendSuccess.
        Subscription subscription = UserInfoManager.deleteFriend(entity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 1004, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().deleteFriendSuccess(entity);
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void addToBlack(UserInfoEntity entity) {
        // Delegates to UserInfoManager.addToBlacklist and reports addInBlackSuccess. Errors
        // report code 1006.
        Subscription subscription = UserInfoManager.addToBlacklist(entity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 1006, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().addInBlackSuccess(entity);
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void removeFromBlack(UserInfoEntity entity) {
        // Delegates to UserInfoManager.removeFromBlacklist and reports deleteFromBlackSuccess. Errors
        // report code 1008.
        Subscription subscription = UserInfoManager.removeFromBlacklist(entity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 1008, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().deleteFromBlackSuccess(entity);
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void passApply(UserInfoEntity entity) {
        // Same UserInfoManager delegation as the other friend actions; failures report code 1012,
        // and success calls passApplySuccess with the listener's entity.
        Subscription subscription = UserInfoManager.passApply(entity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 1012, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().passApplySuccess(entity);
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void cancelApply(UserInfoEntity entity) {
        // Delegates to UserInfoManager.cancelFriendApply and reports cancelApplySuccess.
        // Errors report code 1014.
        Subscription subscription = UserInfoManager.cancelFriendApply(entity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 1014, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().cancelApplySuccess(entity);
            }
        });
        addSubscription(subscription);
    }
}
