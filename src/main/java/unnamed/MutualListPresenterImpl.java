/*
 * Feeds a MutualListView with three independent lists: mutual friends and groups from GroupApi,
 * and labels from VideoApi. Each response is unwrapped by HttpResultTransformer, mapped to typed
 * entities and delivered through ioToMainThread. Every error is sent to CrashReporter.reportError
 * with the exception's message. The group and label error paths then call setNetWorkError, while
 * the mutual-friend path does so only when it finds a cached list. Group results are also written
 * to PrefsCache and GroupInfoCache.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

/**
 * Requests here go through addSubscription, so detaching the view unsubscribes them.
 */
public class MutualListPresenterImpl extends SubscriptionPresenter<MutualListView> implements MutualListPresenter {
    /**
     * The GroupApi instance behind both loadMutualFriends and loadGroupList.
     */
    private  GroupApi userService=ServiceLocator.getInstance()
            .getGroupApi();
    private VideoApi labelService= ServiceLocator.getInstance().getVideoApi();

    @Override
    public void loadMutualFriends() {
        addSubscription(userService.getMutualFriends()
                .compose(HttpResultTransformer.<List<UserInfoEntity>>createTransformer())
                .map(new GsonListFunc<>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<List<UserInfoEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<UserInfoEntity> userInfos) {
                        onMutualFriendsLoaded(userInfos);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        CrashReporter.reportError("互为好友","获取互为好友失败:"+e.getMessage());
                        // On failure, the list cached under "sendvideolist" is cast to
                        // List<UserInfoEntity> and shown. setNetWorkError is called only when that
                        // list is non-empty, so with nothing cached the view sees only the
                        // dismissed dialog.
                        List<UserInfoEntity> videoEntities= (List<UserInfoEntity>) PrefsCache.getInstance(WtApp.getAppContext()).get("sendvideolist");
                        if(!CollectionUtils.isEmpty(videoEntities)){
                            getView().setMyMutualList(videoEntities);
                            getView().setNetWorkError();
                        }
                    }

                    protected void onMutualFriendsLoaded(@Nullable List<UserInfoEntity> userInfos) {
                        // A successful response reaches setMyMutualList without any empty or null
                        // check, and nothing is cached on this path.
                        getView().dismissLoadingDialog();
                        getView().setMyMutualList(userInfos);
                    }
                }));
    }

    @Override
    public void loadGroupList(Integer i) {
        // Of the three loads, only this one shows the loading dialog, and both of its outcomes
        // dismiss it.
        getView().showLoadingDialog();
        addSubscription(userService.getGroupList(i)
                .compose(HttpResultTransformer.<List<GroupInfoEntity>>createTransformer())
                .map(new GsonListFunc<GroupInfoEntity>(GroupInfoEntity.class))
                .compose(SchedulerTransformers.<List<GroupInfoEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<GroupInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<GroupInfoEntity> groupInfoEntities) {
                        onGroupListLoaded(groupInfoEntities);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // Reports the error before dismissing the dialog and flagging it; the
                        // group list already in the view is left in place.
                        CrashReporter.reportError("群聊列表失败","获取群聊列表:"+e.getMessage());
                        getView().dismissLoadingDialog();
                        getView().setNetWorkError();
                    }

                    protected void onGroupListLoaded(@Nullable List<GroupInfoEntity> groupInfoEntities) {
                        // Caching happens only for a non-empty list: the list is stored under
                        // "mygrouplist" and each entry goes to GroupInfoCache.cacheGroup. An empty
                        // result skips caching, so older cached groups stay, yet setGroupListData
                        // still receives it. Example: 3 groups yield one put and 3 cacheGroup
                        // calls.
                        if(!CollectionUtils.isEmpty(groupInfoEntities)){
                            PrefsCache.getInstance(WtApp.getAppContext()).put("mygrouplist",groupInfoEntities);
                            for(GroupInfoEntity groupInfoEntity:groupInfoEntities){
                                GroupInfoCache.cacheGroup(groupInfoEntity);
                            }
                        }
                        getView().setGroupListData(groupInfoEntities);
                    }
                }));
    }

    @Override
    public void loadLabels() {
        addSubscription(labelService.getLabelList()
                .compose(HttpResultTransformer.<List<LabelListEntity>>createTransformer())
                .map(new GsonListFunc<LabelListEntity>(LabelListEntity.class))
                .compose(SchedulerTransformers.<List<LabelListEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<LabelListEntity>>() {
                    @Override
                    protected void _next(@Nullable List<LabelListEntity> labelListEntities) {
                        onLabelsLoaded(labelListEntities);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // Dismisses a dialog this method never showed, reports the error, then
                        // flags the network error.
                        getView().dismissLoadingDialog();
                        CrashReporter.reportError("标签错误","获取标签错误:"+e.getMessage());
                        getView().setNetWorkError();
                    }

                    protected void onLabelsLoaded(@Nullable List<LabelListEntity> labelListEntities) {

                        // The received list goes to the view unchecked and is not cached.
                        getView().setLabelListData(labelListEntities);
                    }
                }));
    }
}
