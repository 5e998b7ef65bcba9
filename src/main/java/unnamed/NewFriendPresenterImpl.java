/*
 * Presents the list of incoming friend applications; the friend actions themselves come from the
 * base class. loadNewFriends fetches the applications and shows them or an empty view. It caches a
 * non-empty list under a fixed key as the failure fallback and saves the users embedded in the
 * applications through UserInfoManager. loadUserInfo lets the caller supply its own subscriber for
 * one user's details. markMessagesRead only notifies the server. Each of the three requests is
 * registered through addSubscription.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.activities.user.ApplyMyListEntity;

import java.util.ArrayList;
import java.util.List;

public class NewFriendPresenterImpl extends FriendActionPresenterImpl<ApplyListView> implements NewFriendPresenter {
    /**
     * Both APIs are fetched from the service locator at construction time.
     */
    private AccountApi api = ServiceLocator.getInstance().getAccountApi();
    private UserRelationApi userApi = ServiceLocator.getInstance().getUserRelationApi();

    public NewFriendPresenterImpl() {
    }

    @Override
    public void loadNewFriends() {
        addSubscription(api.getMyFriendApplies()
            .compose(HttpResultTransformer.<List<ApplyMyListEntity>>createTransformer())
            .map(new GsonListFunc<ApplyMyListEntity>(ApplyMyListEntity.class))
            .compose(SchedulerTransformers.<List<ApplyMyListEntity>>ioToMainThread())
            .subscribe(new HttpBaseSubscriber<List<ApplyMyListEntity>>() {
                @Override
                protected void _next(@Nullable List<ApplyMyListEntity> list) {
                    showApplyList(list);
                }

                @Override
                protected void _onError(Throwable e) {
                    // On failure, falls back to the list cached by the last non-empty load; an
                    // empty or missing cache shows the empty view.
                    List<ApplyMyListEntity> list = (List) PrefsCache.getInstance(WtApp.getAppContext()).get("newfriendlist");
                    if (CollectionUtils.isEmpty(list)) {
                        getView().showEmptyView();
                    } else {
                        getView().setData(list);
                    }
                }

                protected void showApplyList(@Nullable List<ApplyMyListEntity> list) {
                    // An empty result shows the empty view and leaves the cache alone, so the last
                    // non-empty list stays as the fallback.
                    if (CollectionUtils.isEmpty(list)) {
                        getView().showEmptyView();
                    } else {
                        getView().setData(list);
                        PrefsCache.getInstance(WtApp.getAppContext()).put("newfriendlist", list);
                        List<UserInfoEntity> userInfoList = new ArrayList<UserInfoEntity>();
                        // Gathers the embedded user records, skipping applications without one, so
                        // they are saved in one call. For example, three applications with one
                        // missing user info give a list of two.
                        for (ApplyMyListEntity item : list) {
                            if (item.getUserInfo() != null) {
                                userInfoList.add(item.getUserInfo());
                            }

                        }
                        UserInfoManager.saveUserInfoList(userInfoList);

                    }
                }

            }));
    }

    @Override
    public void loadUserInfo(int uid, HttpBaseSubscriber<UserInfoEntity> subscriber) {
        // The caller's subscriber receives the parsed user directly, so it owns both success and
        // error handling.
        addSubscription(api.getUserDetail(uid)
            .compose(HttpResultTransformer.<UserInfoEntity>createTransformer())
            .map(new ObjectParseFunc<UserInfoEntity>(UserInfoEntity.class))
            .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
            .subscribe(subscriber));
    }

    @Override
    public void markMessagesRead(String conversationId, int type) {
        // The view is never called from this request: success is only logged and failure does
        // nothing.
        addSubscription(api.markKnownsRead(conversationId, type)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<Object>(Object.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object entity) {
                        Logger.log("告诉服务端已经全部设置已读消息了");
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }
                }));

    }
}
