/*
 * Presenter behind the friend-video screen. It fetches friend statuses, the user's own feed, the
 * top video, friend applications, money, tasks and storage URLs through RxJava and hands each
 * result to the attached FriendVideoListView. A second group of cache methods writes lists into
 * PrefsCache on io threads and never touches the view. The friend status list is the central
 * shared structure: loadFriendVideoList and refreshFeed pass it through regroupVideoList, which
 * rebuilds it in place into a new section, a separator item and a sorted all section, and
 * markVideoRead later finds, edits and regroups that same list object. Relationship actions
 * delegate to UserInfoManager and register their subscriptions through addSubscription.
 */
package unnamed;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func2;
import rx.functions.Func4;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.Observable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.ContactsListEntity;
import com.cyvaza.wt.data.bo.common.FirstPagerRefreshEntity;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.AddMeFriendEntity;
import com.cyvaza.wt.data.bo.user.DiamondPriceAndUserMoneyEntity;
import com.cyvaza.wt.data.bo.user.DiamondPriceEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserMoney;
import com.cyvaza.wt.data.bo.user.UserTaskEntity;
import com.cyvaza.wt.data.bo.video.FriendAndUserVideoListEntity;
import com.cyvaza.wt.data.bo.video.FriendVideoListEntity;
import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.data.bo.video.VideoDetailInfoWrapEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoStorageEntity;
import com.cyvaza.wt.data.events.FileUploadSuccessEvent;
import com.cyvaza.wt.data.events.UpdateVideoUnreadCountEvent;
import com.cyvaza.wt.data.events.VideoReadedEvent;
import com.cyvaza.wt.ui.activities.user.ApplyMyListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 朋友视频列表Presenter
 */
public class FriendVideoPresenter2 extends SubscriptionPresenter<FriendVideoListView> implements FriendVideoPresenter {

    /**
     * Supplies the status list, the own video feed, status updates and the contacts list; unlike
     * the other three services it is passed in by the caller instead of being looked up in
     * ServiceLocator.
     */
    private UserRelationApi videoService;
    /**
     * Used only for releasing an uploaded video and for requesting storage URLs.
     */
    private VideoApi videoUploadService;
    /**
     * Account calls: apply lists, read marks, diamond prices, money, tasks, mutual friends, user
     * detail and account info.
     */
    private AccountApi userService;
    /**
     * Used only by cacheMyGroups.
     */
    private GroupApi groupService;

    /**
     * videoListener is built here and serves loadCachedVideoLists and refreshAll. Both
     * callbacks forward only non-null data to the view.
     */
    public FriendVideoPresenter2(UserRelationApi service) {
        this.videoService = service;
        // The remaining services are fetched once here and held for the presenter's lifetime.
        videoUploadService = ServiceLocator.getInstance().getVideoApi();
        userService = ServiceLocator.getInstance().getAccountApi();
        groupService = ServiceLocator.getInstance().getGroupApi();

        // getView() inside these callbacks is evaluated only when the cache invokes them, not when
        // the listener is built, so the view has to be attached by the time loadVideoLists
        // answers.
        videoListener = new VideoListCache.VideoListCallback() {
            @Override
            public void onVideoListLoaded(FriendAndUserVideoListEntity data) {
                if (data != null) {
                    getView().onFriendDynamicAndUserVideoListGet(data);
                }
            }

            @Override
            public void onTopVideoLoaded(TopVideoEntity data) {
                if (data != null) {
                    getView().setTopVideoEntity(data);
                }
            }
        };
    }

    @Override
    public void passApply(UserInfoEntity userInfoEntity) {
        // UserInfoManager runs the request with the view; this presenter only maps success to
        // passApply on the view and failure to showError with code 0 and the exception's message.
        addSubscription(UserInfoManager.passApply(userInfoEntity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity) {
                getView().passApply();
            }

            @Override
            public void onUserInfoChangeError(Throwable t) {
                getView().showError(t, 0, t.getMessage());
            }

        }));
    }

    @Override
    public void applyFriend(UserInfoEntity userInfoEntity) {
        // Same delegation pattern as passApply; a successful application is reported through
        // setApplyFriendSuccess, and the entity handed to the listener is not used.
        addSubscription(UserInfoManager.applyFriend(userInfoEntity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity) {
                getView().setApplyFriendSuccess();
            }

            @Override
            public void onUserInfoChangeError(Throwable t) {
                getView().showError(t, 0, t.getMessage());
            }


        }));
    }

    @Override
    public void setTopVideo(TopVideoEntity topVideoEntity) {
        // A null entity or one whose LIST is null is not saved at all, so saveTopVideo is only
        // ever called with a populated list.
        if (topVideoEntity != null && topVideoEntity.getLIST() != null) {
            VideoListCache.getInstance().saveTopVideo(topVideoEntity);
        }
    }

    @Override
    public void loadUserInfoByName(String nickname, HttpBaseSubscriber<UserInfoEntity> subscriber) {
        // The caller's subscriber receives the result on the main thread and owns all error
        // handling; this subscription is not registered with addSubscription.
        UserRepository.getUserInfo(false, 0, nickname)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(subscriber);

    }

    @Override
    public void markAddMeFriendsRead(List<AddMeFriendEntity> categories) {
        // A null list does nothing: no request, no view call.
        if (categories != null) {
            ArrayList<Integer> ids = new ArrayList<>();
            // Only entries still marked unread contribute a uid, and each one is flipped to read
            // locally before the request is sent. Example: isRead values 0, 1, 0 send the uids of
            // the first and third entries and leave all three marked read.
            for (AddMeFriendEntity entity : categories) {
                if (entity.getIsRead() == 0) {
                    ids.add(entity.getUserInfoEntity().getUid());
                    entity.setIsRead(1);
                }
            }
            // When every entry was already read, the id list is empty, no request is made and the
            // view is not notified.
            if (!CollectionUtils.isEmpty(ids)) {
                userService.markKnownsReadByUids(RequestJsonBuilder.listToJsonString(ids))
                        .compose(HttpResultTransformer.<String>createTransformer())
                        .compose(SchedulerTransformers.<String>ioToMainThread())
                        .subscribe(new HttpBaseSubscriber<String>() {
                            @Override
                            protected void _next(@Nullable String s) {
                                onFriendsMarkedRead(s);
                            }

                            @Override
                            protected void _onError(Throwable e) {
                                getView().showError(e, 0, e.getMessage());
                            }

                            protected void onFriendsMarkedRead(@Nullable String response) {
                                // The response body is ignored; the view is only told to refresh
                                // its read state after the server call succeeds.
                                getView().setFriendAddEntitiesRead();
                            }
                        });

            }
        }
    }

    @Override
    public void mergeVideoDetails(List<FriendVideoListEntity> data,
                                  List<VideoDetailInfoWrapEntity> infoEntities) {
        // If either list is null nothing reaches the cache.
        if (data != null && infoEntities != null) {
            ArrayList<VideoInfoEntity> videoInfoEntities = new ArrayList<>();
            for (VideoDetailInfoWrapEntity infoEntity : infoEntities) {
                if (infoEntity.getType() != 2) {
                    // 只处理不是评论类型的数据
                    videoInfoEntities.add(infoEntity.getVideoDetailInfoEntity());
                }
            }
            // Only the inner detail entities of the kept wrappers are cached, next to the status
            // list as received.
            VideoListCache.getInstance().saveVideoLists(data, videoInfoEntities);
        }
    }

    @Override
    public FriendVideoListEntity findVideo(List<FriendVideoListEntity> videoList, int videoId) {
        // Returns the first group whose play list contains a video with the given cid, or null
        // when none does. Groups with a null play list are skipped, while a null videoList itself
        // would throw in the loop, so callers must pass a list.
        for (FriendVideoListEntity curgroup : videoList) {
            List<VideoInfoEntity> entityList = curgroup.getPlayList();
            if (entityList == null) {
                continue;
            }
            for (VideoInfoEntity videoInfoEntity : entityList) {
                if (videoInfoEntity.getCid() == videoId) {
                    return curgroup;
                }
            }
        }
        return null;
    }

    @Override
    public void loadMyVideoList() {
        // Loads the user's own videos; the parsed list, possibly null, goes straight to the view,
        // and failures go to showError.
        videoService.getVideoFeed()
                .compose(HttpResultTransformer.<List<VideoInfoEntity>>createTransformer())
                .map(new GsonListFunc<VideoInfoEntity>(VideoInfoEntity.class))
                .compose(SchedulerTransformers.<List<VideoInfoEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<VideoInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<VideoInfoEntity> videoInfoEntities) {
                        onSelfVideosLoaded(videoInfoEntities);

                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void onSelfVideosLoaded(@Nullable List<VideoInfoEntity> response) {
                        getView().handleSelfGetVideoListSuccess(response);
                    }
                });

    }

    @Override
    public void postUnreadVideoCount(int unreadLikeCount, int unreadCommentCount) {
        // A zero comment count makes the method count the entries with isNew == 1 in the list the
        // view currently holds instead. The posted total is the sum of both numbers: with 3 unread
        // likes and two new entries, 5 is posted.
        if (unreadCommentCount == 0) {
            List<FriendVideoListEntity> list = getView().getFriendVideoList();
            if (!CollectionUtils.isEmpty(list)) {
                for (FriendVideoListEntity videoListEntity : list) {
                    if (videoListEntity.getIsNew() == 1) {
                        unreadCommentCount++;
                    }
                }
            }
        }
        unreadLikeCount += unreadCommentCount;
        Logger.log("postVideoUnreadCount = " + unreadLikeCount);
        EventBus.post(new UpdateVideoUnreadCountEvent(unreadLikeCount));
    }

    /**
     * Reloads the friend status list. A null or empty reply is shown as a single separator item.
     * Otherwise the list is regrouped in place by regroupVideoList before the view gets it.
     */
    @Override
    public void loadFriendVideoList() {
        videoService.getStatusList()
                .compose(HttpResultTransformer.<List<FriendVideoListEntity>>createTransformer())
                .map(new GsonListFunc<FriendVideoListEntity>(FriendVideoListEntity.class))
                .compose(SchedulerTransformers.<List<FriendVideoListEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<FriendVideoListEntity>>() {
                    @Override
                    protected void _next(@Nullable List<FriendVideoListEntity> friendVideoListEntities) {
                        onFriendVideosReceived(friendVideoListEntities);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                        getView().showError(t, 0, t.getMessage());
                    }

                    protected void onFriendVideosReceived(@Nullable List<FriendVideoListEntity> data) {
                        // onFriendVideosLoaded has an empty body, so calling it with a possibly
                        // null reply before the empty check has no effect.
                        onFriendVideosLoaded(data);
                        if (CollectionUtils.isEmpty(data)) {
                            // The placeholder list is immutable, so it must not reach
                            // regroupVideoList.
                            data = Collections.singletonList(new FriendVideoListEntity(FriendVideoListEntity.ITEM_TYPE_HOT_VIDEO_LIST, null));
                        } else {
                            // Regrouping mutates the list the response produced, and the view then
                            // receives that same list object.
                            regroupVideoList(data);
                        }
                        getView().handleGetFriendVideoListSuccess(data);
                    }
                });
    }

    /**
     * Moves unread videos to the start of the play list, but only for entries without comment
     * info. Each unread video is removed and reinserted at index 0 in turn, so the unread ones end
     * up in reverse of their former order: A read, B unread, C unread becomes C, B, A.
     */
    private void moveUnreadToFront(FriendVideoListEntity friend) {
        if (friend.getCommentInfo() == null) {
            // 只处理没有评论信息的
            List<VideoInfoEntity> svl2 = friend.getPlayList();
            if (svl2 != null) {
                ArrayList<VideoInfoEntity> tempArr = new ArrayList<>();
                for (VideoInfoEntity videoInfoEntitys : svl2) {
                    if (videoInfoEntitys.getIsread() == 0) {
                        tempArr.add(videoInfoEntitys);
                    }
                }
                if (tempArr.size() != 0) {
                    // 有没看的视频，需要移动到前面
                    // 避免在repeat里面修改repeat
                    for (VideoInfoEntity videoInfoEntitys : tempArr) {
                        svl2.remove(videoInfoEntitys);
                        svl2.add(0, videoInfoEntitys);
                    }
                }
            }
        }
    }

    /**
     * Clears the comment of the video with the given cid inside a type 2 entry and rebuilds the
     * entry around the comments that remain. A null entry or one of another type is only logged
     * and left unchanged.
     */
    private void updateCommentVideos(FriendVideoListEntity friendVideoListEntity, int cid) {
        if (friendVideoListEntity != null && friendVideoListEntity.getType() == 2) {
            List<VideoInfoEntity> playList = friendVideoListEntity.getPlayList();
            // Collects the videos that still carry a comment after this pass; the matched video is
            // excluded because its comment is cleared in the same loop.
            ArrayList<VideoInfoEntity> videoInfoEntities = new ArrayList<>();
            for (VideoInfoEntity videoInfoEntity : playList) {
                if (videoInfoEntity.getCid() == cid && videoInfoEntity.getCommentInfo() != null) {
                    videoInfoEntity.setCommentInfo(null);
                } else if (videoInfoEntity.getCommentInfo() != null) {
                    videoInfoEntities.add(videoInfoEntity);
                }
            }
            // With no commented video left, the entry becomes type 1, loses its comment info, has
            // its play list sorted and takes the first sorted video as its video info;
            // playList.get(0) needs a non-empty play list.
            if (videoInfoEntities.size() == 0) {
                // 评论视频没有了
                Logger.log("没有评论视频了，把数据修改为视频类型");
                friendVideoListEntity.setType(1);
                friendVideoListEntity.setCommentInfo(null);
                Collections.sort(playList);
                friendVideoListEntity.setVideoInfo(playList.get(0));
            } else {
                Logger.log("还有多个评论视频，重新排序");
                // The commented videos are sorted, removed from the play list and put back at its
                // front. Inserting each at index 0 while walking from the last index down keeps
                // the sorted order: sorted P, Q, R plus a plain video Z gives P, Q, R, Z. The
                // first sorted video's comment is flagged to pop up and becomes the entry's
                // comment info.
                Collections.sort(videoInfoEntities);
                final int length = videoInfoEntities.size() - 1;
                Logger.log("把playList的评论信息删除");
                playList.removeAll(videoInfoEntities);
                for (int i = length; i >= 0; i--) {
                    if (i == 0) {
                        videoInfoEntities.get(i).getCommentInfo().setPopupCommentView(true);
                        friendVideoListEntity.setCommentInfo(videoInfoEntities.get(i).getCommentInfo());
                    }
                    playList.add(0, videoInfoEntities.get(i));
                }
                friendVideoListEntity.setPlayList(playList);
            }
        } else {
            Logger.log("不是评论视频");
        }
    }

    /**
     * Marks the video with the given cid as read and reports whether the entry still has something
     * pending. It returns true as soon as another unread video is met, which ends the loop, so
     * later videos are not visited. Otherwise it returns true only when the entry still has
     * comment info. A null play list returns false without marking anything. Example: ids 7 unread
     * and 8 unread with id 7 marks 7 read and returns true.
     */
    private boolean hasUnreadVideo(FriendVideoListEntity friendVideoListEntity, int id) {
        List<VideoInfoEntity> svl2 = friendVideoListEntity.getPlayList();
        if (svl2 != null) {
            for (VideoInfoEntity videoInfoEntitys : svl2) {
                if (videoInfoEntitys.getCid() == id) {
                    videoInfoEntitys.setIsread(1); // 默认设置成已读
                } else if (videoInfoEntitys.getIsread() == 0) {
                    Logger.log("hasUnreadOrCommentVideo videoInfoEntity = " + videoInfoEntitys.toString());
                    return true;
                }
            }
            // Because markVideoRead runs updateCommentVideos first, a comment cleared there no
            // longer counts as pending here.
            return friendVideoListEntity.getCommentInfo() != null;
        }
        return false;
    }

    /**
     * Called from loadFriendVideoList with the raw reply, including null, and from refreshFeed
     * only with a non-empty list.
     */
    private void onFriendVideosLoaded(List<FriendVideoListEntity> data) {
        // 目前不做处理
    }

    @Override
    public void onFileUploaded(FileUploadSuccessEvent event) {
        // Publishes an uploaded file: every field of the event is forwarded to releaseVideo, and
        // the parsed video entity goes to the view together with the event itself, its URL and its
        // upload tag.
        videoUploadService.releaseVideo(event.getImageKey(), event.getVideoKey(), event.getText(),
                event.getSize(), event.getFilemd5(), event.getTime(), event.getType(), event.getUidfriends(),
                event.getGlidlabels(), event.getAttr())
                .compose(HttpResultTransformer.<VideoInfoEntity>createTransformer())
                .map(new ObjectParseFunc<VideoInfoEntity>(VideoInfoEntity.class))
                .compose(SchedulerTransformers.<VideoInfoEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<VideoInfoEntity>() {
                    @Override
                    protected void _next(@Nullable VideoInfoEntity videoInfoEntity) {
                        onVideoReleased(videoInfoEntity);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                        // This method never shows a loading dialog itself, yet on failure it
                        // dismisses the view's dialog after reporting the error; the success path
                        // leaves dismissal to the view.
                        getView().showError(t, 0, t.getMessage());
                        getView().dismissLoadingDialog();
                    }

                    protected void onVideoReleased(@Nullable VideoInfoEntity videoInfoEntity) {
                        Logger.log("发布视频到服务器成功");
                        getView().videoReleaseSuccess(event, videoInfoEntity, event.getUrl(), event.getUploadTag());
                    }
                });
    }


    @Override
    public void loadApplyList() {
        // Failures are swallowed without calling the view; a successful reply, null included, is
        // forwarded as it is.
        userService.getApplyList()
                .compose(HttpResultTransformer.<List<AddMeFriendEntity>>createTransformer())
                .map(new GsonListFunc<AddMeFriendEntity>(AddMeFriendEntity.class))
                .compose(SchedulerTransformers.<List<AddMeFriendEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<AddMeFriendEntity>>() {
                    @Override
                    protected void _next(@Nullable List<AddMeFriendEntity> addMeFriendEntities) {
                        onAddMeFriendsLoaded(addMeFriendEntities);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                    }

                    protected void onAddMeFriendsLoaded(@Nullable List<AddMeFriendEntity> response) {
                        getView().setAddMeFriendEntity(response);
                    }
                });
    }

    @Override
    public void loadStorageUrl(int videoId, final String s) {
        // The extension list is sent as the JSON text ["png","mp4"]. put with an explicit index
        // declares JSONException, which is only printed here, and the request is sent regardless.
        JSONArray imgJson = new JSONArray();
        try {
            imgJson.put(0, "png");
            imgJson.put(1, "mp4");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String imgext = imgJson.toString();
        Logger.log("ext=" + imgext);
        // The caller's string s is passed through unchanged to setStorageInfo on success and to
        // setNetWorkErrorUI on failure.
        videoUploadService.getStorageUrl(videoId, imgext)
                .compose(HttpResultTransformer.<List<VideoStorageEntity>>createTransformer())
                .map(new GsonListFunc<VideoStorageEntity>(VideoStorageEntity.class))
                .compose(SchedulerTransformers.<List<VideoStorageEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<VideoStorageEntity>>() {
                    @Override
                    protected void _next(@Nullable List<VideoStorageEntity> videoStorageEntities) {
                        onStorageLoaded(videoStorageEntities);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                        Logger.log("请求视频信息错误");
                        getView().showError(t, 0, t.getMessage());
                        getView().setNetWorkErrorUI(s);
                    }

                    protected void onStorageLoaded(@Nullable List<VideoStorageEntity> response) {
                        // A null or empty reply is still forwarded to the view; the size is only
                        // logged when there is at least one entry.
                        if (response != null && response.size() > 0) {
                            Logger.log("集合大小为:" + response.size());
                        }
                        getView().setStorageInfo(response, s);
                    }
                });
    }

    @Override
    public void deleteFriend(UserInfoEntity userInfoEntity) {
        // On success the view receives the uid of the entity UserInfoManager hands back, not
        // necessarily the argument's object.
        addSubscription(UserInfoManager.deleteFriend(userInfoEntity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity) {
                getView().setDeleteFriendSuccess(userInfoEntity.getUid());
            }

            @Override
            public void onUserInfoChangeError(Throwable t) {
                getView().showError(t, 0, t.getMessage());
            }

        }));
    }

    @Override
    public void cacheDiamondPricesAndMoney() {
        // Prices and money are combined with zip, so a pair is produced only when both requests
        // succeed; a failure in either drops the whole result, and _onError ignores it.
        Observable<List<DiamondPriceEntity>> diamond = userService.getDiamondPrices()
                .compose(HttpResultTransformer.<List<DiamondPriceEntity>>createTransformer())
                .map(new GsonListFunc<DiamondPriceEntity>(DiamondPriceEntity.class));
        Observable<UserMoney> moneyUserMoney = userService.getMyMoneyInfo()
                .compose(HttpResultTransformer.<UserMoney>createTransformer())
                .map(new ObjectParseFunc<UserMoney>(UserMoney.class));
        Observable.zip(diamond, moneyUserMoney, new Func2<List<DiamondPriceEntity>, UserMoney, DiamondPriceAndUserMoneyEntity>() {
            @Override
            public DiamondPriceAndUserMoneyEntity call(List<DiamondPriceEntity> diamondPriceEntities, UserMoney userMoney) {
                return new DiamondPriceAndUserMoneyEntity(diamondPriceEntities, userMoney);
            }
        // 获取钻石数据和用户自己的财富数据
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new HttpBaseSubscriber<DiamondPriceAndUserMoneyEntity>() {
                    @Override
                    protected void _next(@Nullable DiamondPriceAndUserMoneyEntity entity) {
                        onPriceAndMoneyLoaded(entity);

                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }

                    protected void onPriceAndMoneyLoaded(@Nullable DiamondPriceAndUserMoneyEntity response) {
                        // Subscription and delivery both stay on io threads and the view is never
                        // touched; the combined entity is written under the key zhifudata.
                        PrefsCache.getInstance(WtApp.getAppContext()).put("zhifudata", response);
                    }
                });
    }


    @Override
    public void cacheMyFriendApplies() {
        // Only a non-empty reply is written, so an empty or failed request does not overwrite the
        // value stored under newfriendlist.
        addSubscription(userService.getMyFriendApplies()
                .compose(HttpResultTransformer.<List<ApplyMyListEntity>>createTransformer())
                .map(new GsonListFunc<ApplyMyListEntity>(ApplyMyListEntity.class))
                .compose(SchedulerTransformers.<List<ApplyMyListEntity>>ioToIo())
                .subscribe(new HttpBaseSubscriber<List<ApplyMyListEntity>>() {
                    @Override
                    protected void _next(@Nullable List<ApplyMyListEntity> applyMyListEntities) {
                        onApplyListLoaded(applyMyListEntities);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                    }

                    protected void onApplyListLoaded(@Nullable List<ApplyMyListEntity> response) {
                        if (!CollectionUtils.isEmpty(response)) {
                            PrefsCache.getInstance(WtApp.getAppContext()).put("newfriendlist", response);
                        }
                    }
                }));
    }

    @Override
    public void cacheFriendList() {
        UserRepository.getFriends(false).compose(SchedulerTransformers.<List<UserInfoEntity>>ioToIo())
                .subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<UserInfoEntity> userInfoEntities) {
                        onFriendListLoaded(userInfoEntities);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                    }

                    protected void onFriendListLoaded(@Nullable List<UserInfoEntity> response) {
                        // The friend list is stored even when null or empty, unlike most other
                        // cache methods here, but only a non-empty list is passed to
                        // UserInfoManager.saveUserInfoList.
                        PrefsCache.getInstance(WtApp.getAppContext()).put("myfriendlist", response);
                        if (!CollectionUtils.isEmpty(response)) {
                            UserInfoManager.saveUserInfoList(response);
                        }
                    }
                });
    }

    @Override
    public void cacheAccountInfo() {
        // The account-info reply is parsed as a list of users and stored under the key blacklist;
        // failures are ignored.
        userService.getAccountInfo()
                .compose(HttpResultTransformer.<List<UserInfoEntity>>createTransformer())
                .map(new GsonListFunc<UserInfoEntity>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<List<UserInfoEntity>>ioToIo())
                .subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<UserInfoEntity> userInfoEntities) {
                        onBlacklistLoaded(userInfoEntities);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                    }

                    protected void onBlacklistLoaded(@Nullable List<UserInfoEntity> response) {
                        PrefsCache.getInstance(WtApp.getAppContext()).put("blacklist", response);
                    }
                });
    }

    /**
     * Assigned once in the constructor and shared by loadCachedVideoLists and refreshAll, which
     * issue the same cache call.
     */
    private VideoListCache.VideoListCallback videoListener;

    @Override
    public void loadCachedVideoLists() {
        VideoListCache.getInstance().loadVideoLists(videoListener);
    }

    @Override
    public void cacheMyGroups() {
        // Groups are requested for the uid currently stored in UserInfoPrefs.
        addSubscription(groupService.getGroupList(UserInfoPrefs.getInstance(WtApp.getAppContext()).getUid())
                .compose(HttpResultTransformer.<List<GroupInfoEntity>>createTransformer())
                .map(new GsonListFunc<GroupInfoEntity>(GroupInfoEntity.class))
                .compose(SchedulerTransformers.<List<GroupInfoEntity>>ioToIo())
                .subscribe(new HttpBaseSubscriber<List<GroupInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<GroupInfoEntity> groupInfoEntities) {
                        onGroupListLoaded(groupInfoEntities);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                        Logger.log("获取群组列表失败");
                    }

                    protected void onGroupListLoaded(@Nullable List<GroupInfoEntity> response) {
                        Logger.log("获取群组列表成功,大小为:");
                        // A null or empty reply stores a fresh empty list instead of null under
                        // mygrouplist. A non-empty reply first caches each group through
                        // GroupInfoCache and then stores the whole list.
                        if (CollectionUtils.isEmpty(response)) {
                            Logger.log("群组列表为空");
                            List<GroupInfoEntity> emptylist = new ArrayList<>();
                            PrefsCache.getInstance(WtApp.getAppContext()).put("mygrouplist", emptylist);
                        } else {
                            for (GroupInfoEntity groupInfoEntity : response) {
                                GroupInfoCache.cacheGroup(groupInfoEntity);
                            }
                            PrefsCache.getInstance(WtApp.getAppContext()).put("mygrouplist", response);
                        }
                    }
                }));
    }

    @Override
    public void loadTaskList() {
        // Task status reaches the view on the main thread, null included; errors are only logged.
        userService.getTaskList()
                .compose(HttpResultTransformer.<UserTaskEntity>createTransformer())
                .map(new ObjectParseFunc<UserTaskEntity>(UserTaskEntity.class))
                .compose(SchedulerTransformers.<UserTaskEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserTaskEntity>() {
                    @Override
                    protected void _next(@Nullable UserTaskEntity userTaskEntity) {
                        onTaskLoaded(userTaskEntity);

                    }

                    @Override
                    protected void _onError(Throwable e) {
                        Logger.log(e);
                    }

                    protected void onTaskLoaded(@Nullable UserTaskEntity response) {
                        getView().setUserTaskStatus(response);
                    }
                });
    }

    @Override
    public void cacheMutualFriends() {
        userService.getMutualFriends()
                .compose(HttpResultTransformer.<List<UserInfoEntity>>createTransformer())
                .map(new GsonListFunc<UserInfoEntity>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<List<UserInfoEntity>>ioToIo())
                .subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<UserInfoEntity> userInfoEntities) {
                        onMutualFriendsLoaded(userInfoEntities);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                    }

                    protected void onMutualFriendsLoaded(@Nullable List<UserInfoEntity> response) {
                        Logger.log("获取互为好友列表成功");
                        // As with groups, an empty or null reply stores a fresh empty list; a
                        // non-empty one is also saved into UserInfoManager before being stored
                        // under mutualfriendlist.
                        if (CollectionUtils.isEmpty(response)) {
                            ArrayList<UserInfoEntity> entities = new ArrayList<>();
                            PrefsCache.getInstance(WtApp.getAppContext()).put("mutualfriendlist", entities);
                        } else {
                            UserInfoManager.saveUserInfoList(response);
                            PrefsCache.getInstance(WtApp.getAppContext()).put("mutualfriendlist", response);
                        }
                    }
                });
    }

    /**
     * First-page refresh. The top video, friend statuses, own feed and apply list are zipped, so
     * the view gets all four together, and an error in any one fails the whole refresh. Empty
     * statuses get the same separator placeholder as in loadFriendVideoList.
     */
    @Override
    public void refreshFeed() {
        // The combining function regroups a non-empty status list before the result object is
        // built, so FirstPagerRefreshEntity carries the list already split into sections.
        Observable.zip(VideoRepository.getTopVideo(), videoService.getStatusList()
                .compose(HttpResultTransformer.<List<FriendVideoListEntity>>createTransformer())
                .map(new GsonListFunc<FriendVideoListEntity>(FriendVideoListEntity.class)),
                videoService.getVideoFeed()
                        .compose(HttpResultTransformer.<List<VideoInfoEntity>>createTransformer())
                        .map(new GsonListFunc<VideoInfoEntity>(VideoInfoEntity.class)),
                userService.getApplyList()
                        .compose(HttpResultTransformer.<List<AddMeFriendEntity>>createTransformer())
                        .map(new GsonListFunc<AddMeFriendEntity>(AddMeFriendEntity.class)),
                new Func4<TopVideoEntity, List<FriendVideoListEntity>, List<VideoInfoEntity>,
                        List<AddMeFriendEntity>, FirstPagerRefreshEntity>() {
                    @Override
                    public FirstPagerRefreshEntity call(TopVideoEntity t, List<FriendVideoListEntity>
                            t2, List<VideoInfoEntity> t3, List<AddMeFriendEntity> t4) {
                        if (!CollectionUtils.isEmpty(t2)) {
                            onFriendVideosLoaded(t2);
                            regroupVideoList(t2);
                        } else {
                            // The top video, own feed and apply list are passed through unchanged;
                            // only the status list is regrouped or replaced.
                            t2 = Collections.singletonList(new FriendVideoListEntity(FriendVideoListEntity.ITEM_TYPE_HOT_VIDEO_LIST, null));
                        }
                        return new FirstPagerRefreshEntity(t, t2, t3, t4);
                    }
                })
                .compose(SchedulerTransformers.<FirstPagerRefreshEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<FirstPagerRefreshEntity>() {
                    @Override
                    protected void _next(@Nullable FirstPagerRefreshEntity entity) {
                        onFirstPagerRefreshed(entity);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                        // Both paths end the refresh indicator; a null result on success skips
                        // setRefreshData.
                        getView().dismissRefreshing();
                        getView().showError(t, 0, t.getMessage());
                    }

                    protected void onFirstPagerRefreshed(@Nullable FirstPagerRefreshEntity response) {
                        getView().dismissRefreshing();
                        if (response != null) {
                            getView().setRefreshData(response);
                        }
                    }
                });
    }

    /**
     * Rebuilds the status list in place, so the list must be mutable. Title and separator items
     * from an earlier pass are dropped first, which lets markVideoRead regroup a list that is
     * already sectioned. Type 1 entries whose video has no user info are discarded; every other
     * entry is marked as a normal item and split by isNew.
     */
    @Override
    public void regroupVideoList(List<FriendVideoListEntity> videoList) {
        ArrayList<FriendVideoListEntity> svl1 = new ArrayList<>(); // newUpdateList
        ArrayList<FriendVideoListEntity> svl2 = new ArrayList<>(); // newAllList
        for (int position = 0; position < videoList.size(); position++) {
            FriendVideoListEntity fv = videoList.get(position);
            if (fv.getItemType() == FriendVideoListEntity.ITEM_TYPE_TITLE || fv.getItemType() == FriendVideoListEntity.ITEM_TYPE_HOT_VIDEO_LIST) {
                continue;
            }
            if (fv.getType() == 1 && fv.getVideoInfo().getUserInfo() == null) {
                continue; // 某些数据错误
            }
            fv.setItemType(FriendVideoListEntity.ITEM_TYPE_NORMAL); // 数据Item
            if (fv.getIsNew() == 1) {
                svl1.add(fv);
            } else {
                svl2.add(fv);
            }
        }
        // The list is cleared and refilled: a newly-updated title followed by the new entries in
        // their received order, then one separator item in every case. Example: A new, B old, C
        // old becomes title, A, separator, title, then B and C in sorted order. If nothing
        // survives the filter, only the separator remains.
        videoList.clear();
        if (svl1.size() != 0) {
            videoList.add(0, new FriendVideoListEntity(FriendVideoListEntity.ITEM_TYPE_TITLE, WtApp.getAppContext().getString(R.string.newly_update)));
            Iterator<FriendVideoListEntity> iterator = svl1.iterator();
            while (iterator.hasNext()) {
                FriendVideoListEntity fv = iterator.next();
                videoList.add(fv);
            }
        }
        videoList.add(new FriendVideoListEntity(FriendVideoListEntity.ITEM_TYPE_HOT_VIDEO_LIST, null)); // 分隔符

        // Old entries follow an all-content title, sorted, each with its play list sorted in
        // place, which needs that play list to be non-null. Afterwards the number of new entries
        // goes to postUnreadVideoCount, where zero triggers a recount from the view's own list.
        if (svl2.size() != 0) {
            Collections.sort(svl2); // 排序
            videoList.add(new FriendVideoListEntity(FriendVideoListEntity.ITEM_TYPE_TITLE, WtApp.getAppContext().getString(R.string.all_content)));
            Iterator<FriendVideoListEntity> iterator = svl2.iterator();
            while (iterator.hasNext()) {
                FriendVideoListEntity csvl = iterator.next();
                Collections.sort(csvl.getPlayList()); // 排序
                videoList.add(csvl);
            }
        }
        // 更新未读视频数目
        postUnreadVideoCount(getView().getUnreadVideoMessageCount(), svl1.size());
    }

    @Override
    public void showStoredUserInfo() {
        // The view is called only when both the stored avatar and nickname are non-empty; the
        // entity it receives carries just those two fields.
        String headimg = UserInfoPrefs.getInstance(WtApp.getAppContext()).getHeadimg();
        String nickname = UserInfoPrefs.getInstance(WtApp.getAppContext()).getNickname();
        if (!TextUtils.isEmpty(headimg) && !TextUtils.isEmpty(nickname)) {
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.setNickname(nickname);
            userInfoEntity.setHeadimg(headimg);
            getView().handleGetUserInfoSuccess(userInfoEntity);
        }
    }

    @Override
    public void updateStatus(int status) {
        // The loading dialog is shown before the request and dismissed on both paths; the parsed
        // result object is forwarded without inspection.
        getView().showLoadingDialog();
        videoService.updateStatus(status)
                .compose(HttpResultTransformer.<Object>createTransformer())
                .map(new ObjectParseFunc<Object>())
                .compose(SchedulerTransformers.<Object>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        getView().dismissLoadingDialog();
                        getView().setUpdateSuccess(o);
                    }

                    @Override
                    protected void _onError(Throwable t) {
                        getView().dismissLoadingDialog();
                        getView().showError(t, 0, t.getMessage());
                    }
                });
    }

    @Override
    public void loadHotVideos(int page, int size) {
        // Same dialog handling as updateStatus; the page and size are passed straight to
        // UserRepository, and the list may reach the view as null.
        getView().showLoadingDialog();
        UserRepository.getUserVideos(page, size)
                .compose(SchedulerTransformers.<List<VideoInfoEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<VideoInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<VideoInfoEntity> videoInfoEntities) {
                        onHotVideosLoaded(videoInfoEntities);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                        getView().dismissLoadingDialog();
                        getView().showError(t, 0, t.getMessage());
                    }

                    protected void onHotVideosLoaded(@Nullable List<VideoInfoEntity> response) {
                        getView().dismissLoadingDialog();
                        getView().setHotVideoPlayListData(response);
                    }
                });
    }

    /**
     * Applies a read event to the friend list and hands the same list back to the view on the main
     * thread. The map body runs later on Schedulers.computation() and holds the presenter's lock
     * while it changes the list.
     */
    @Override
    public synchronized void markVideoRead(final VideoReadedEvent event, List<FriendVideoListEntity> videoList) {
        Logger.log("reOrderFriendVideoList");
        Observable.just(videoList).map(new Func1<List<FriendVideoListEntity>, List<FriendVideoListEntity>>() {
            @Override
            public List<FriendVideoListEntity> call(List<FriendVideoListEntity> list) {
                synchronized (FriendVideoPresenter2.this) {
                    // Three outcomes. If the video is not found, the result is null and the view
                    // is not notified. If its entry has nothing pending, isNew is cleared and the
                    // list is regrouped, which moves the entry from the new section to the all
                    // section. Otherwise only that entry's unread videos are moved to the front.
                    int videoId = event.videoId;
                    FriendVideoListEntity friendVideoListEntity = findVideo(list, videoId);
                    // updateCommentVideos runs before the checks and accepts a null entry, so the
                    // comment state is already updated when hasUnreadVideo looks at it.
                    updateCommentVideos(friendVideoListEntity, videoId);
                    if (friendVideoListEntity == null) {
                        list = null;
                    } else if (!hasUnreadVideo(friendVideoListEntity, videoId)) {
                        friendVideoListEntity.setIsNew(0);
                        regroupVideoList(list);
                    } else {
                        moveUnreadToFront(friendVideoListEntity);
                    }
                    return list;
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FriendVideoListEntity>>() {
                    @Override
                    public void call(List<FriendVideoListEntity> list) {
                        if (list != null) {
                            // The view is handed the same list object that was changed in place,
                            // not a copy.
                            getView().noticeItemDataUpdate(list);
                        }
                    }
                });
    }

    @Override
    public void cacheUserInfo(Integer uid) {
        // The Integer is unboxed before the request, so a null uid throws right here. The reply is
        // stored under userinfo and also saved into UserInfoManager.
        userService.getUserDetail(uid.intValue())
                .compose(HttpResultTransformer.<UserInfoEntity>createTransformer())
                .map(new ObjectParseFunc<UserInfoEntity>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<UserInfoEntity>ioToIo())
                .subscribe(new HttpBaseSubscriber<UserInfoEntity>() {
                    @Override
                    protected void _next(@Nullable UserInfoEntity userInfoEntity) {
                        onUserInfoLoaded(userInfoEntity);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                    }

                    protected void onUserInfoLoaded(@Nullable UserInfoEntity response) {
                        Logger.log("保存用户个人信息");
                        PrefsCache.getInstance(WtApp.getAppContext()).put("userinfo", response);
                        UserInfoManager.saveUserInfo(response);
                    }
                });
    }

    @Override
    public void addToBlacklist(UserInfoEntity userInfoEntity) {
        // On success the view receives the uid of the entity returned by UserInfoManager.
        addSubscription(UserInfoManager.addToBlacklist(userInfoEntity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity) {
                getView().addInBlackSuccess(userInfoEntity.getUid());
            }

            @Override
            public void onUserInfoChangeError(Throwable t) {
                getView().showError(t, 0, t.getMessage());
            }

        }));
    }

    @Override
    public void removeFromBlacklist(UserInfoEntity userInfoEntity) {
        // Unlike the other relationship actions, success is reported without any uid.
        addSubscription(UserInfoManager.removeFromBlacklist(userInfoEntity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity) {
                getView().deleteBlackSuccess();
            }

            @Override
            public void onUserInfoChangeError(Throwable t) {
                getView().showError(t, 0, t.getMessage());
            }

        }));
    }

    @Override
    public void cancelFriendApply(UserInfoEntity userInfoEntity) {
        // Success passes both the returned entity's relation and its uid to the view.
        addSubscription(UserInfoManager.cancelFriendApply(userInfoEntity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity userInfoEntity) {
                getView().cancleRetionSuccess(userInfoEntity.getRelation(), userInfoEntity.getUid());
            }

            @Override
            public void onUserInfoChangeError(Throwable t) {
                getView().showError(t, 0, t.getMessage());
            }

        }));
    }

    @Override
    public void loadMyMoney() {
        // Money info goes to the view on the main thread, null included; errors go to showError.
        UserRepository.getMyMoney()
                .compose(SchedulerTransformers.<UserMoney>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserMoney>() {
                    @Override
                    protected void _next(@Nullable UserMoney userMoney) {
                        onUserMoneyLoaded(userMoney);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                        getView().showError(t, 0, t.getMessage());
                    }

                    protected void onUserMoneyLoaded(@Nullable UserMoney response) {
                        getView().setUserMoneyInfo(response);
                    }
                });
    }

    @Override
    public void loadTopVideo() {
        // Unlike videoListener, this path forwards a null top video to setTopVideoEntity; errors
        // are only logged.
        VideoRepository.getTopVideo()
                .compose(SchedulerTransformers.<TopVideoEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<TopVideoEntity>() {
                    @Override
                    protected void _next(@Nullable TopVideoEntity topVideoEntity) {
                        onTopVideoReceived(topVideoEntity);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                        Logger.log(t.toString());
                    }

                    protected void onTopVideoReceived(@Nullable TopVideoEntity response) {
                        getView().setTopVideoEntity(response);
                    }
                });
    }

    @Override
    public void cacheContacts() {
        // An empty or null contact list is stored as a fresh empty list, so contactslist is never
        // written as null.
        videoService.getContactsList()
                .compose(HttpResultTransformer.<List<ContactsListEntity>>createTransformer())
                .map(new GsonListFunc<ContactsListEntity>(ContactsListEntity.class))
                .compose(SchedulerTransformers.<List<ContactsListEntity>>ioToIo())
                .subscribe(new HttpBaseSubscriber<List<ContactsListEntity>>() {
                    @Override
                    protected void _next(@Nullable List<ContactsListEntity> contactsListEntities) {
                        onContactsLoaded(contactsListEntities);

                    }

                    @Override
                    protected void _onError(Throwable t) {
                        Logger.log("获取联系人列表失败");
                    }

                    protected void onContactsLoaded(@Nullable List<ContactsListEntity> response) {
                        if (CollectionUtils.isEmpty(response)) {
                            ArrayList<ContactsListEntity> entities = new ArrayList<>();
                            PrefsCache.getInstance(WtApp.getAppContext()).put("contactslist", entities);
                        } else {
                            PrefsCache.getInstance(WtApp.getAppContext()).put("contactslist", response);
                        }
                    }
                });
    }

    @Override
    public void refreshAll() {
        // Identical to loadCachedVideoLists; results arrive through videoListener, which drops
        // null data.
        VideoListCache.getInstance().loadVideoLists(videoListener);
    }

}
