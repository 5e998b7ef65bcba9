/*
 * Loads the blacklist into a BlackListView and keeps the last successful list in PrefsCache under
 * "blacklist". A failed load falls back to that cached copy when it is non-empty. loadUserInfo
 * only builds the request and hands every outcome to the caller's subscriber.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public class BlacklistPresenterImpl extends FriendActionPresenterImpl<BlackListView> implements BlacklistPresenter {
    AccountApi userApi;

    public BlacklistPresenterImpl(AccountApi api) {
        this.userApi = api;
    }

    @Override
    public void loadBlacklist() {
        userApi.getBlacklist()
                .compose(HttpResultTransformer.createTransformer())
                .map(new GsonListFunc<>(UserInfoEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {

                    @Override
                    protected void _next(@Nullable Object data) {
                        onBlacklist((List<UserInfoEntity>) data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // Reads what onBlacklist last stored. The list is shown only if it is
                        // non-empty, otherwise the empty view appears, and the error is reported
                        // after either one.
                        List<UserInfoEntity> list = (List<UserInfoEntity>) PrefsCache
                                .getInstance(WtApp.getAppContext())
                                .get("blacklist");
                        if (list != null && list.size() > 0) {
                            getView().setUserblackNameListData(list);
                        } else {
                            getView().setEmptyView();
                        }
                        getView().showError(e, 0, e.getMessage());
                    }

                    // Shows the list first, then overwrites the cache, so a null or empty result
                    // also replaces an earlier cached list and a later failure will show the empty
                    // view.
                    protected void onBlacklist(@Nullable List<UserInfoEntity> list) {
                        getView().setUserblackNameListData(list);
                        PrefsCache.getInstance(WtApp.getAppContext()).put("blacklist", list);
                    }

                });
    }

    @Override
    public void loadUserInfo(int userId, HttpBaseSubscriber<UserInfoEntity> subscriber) {
        // Success and error handling both belong to the supplied subscriber; nothing here touches
        // the view.
        userApi.getUserDetail(userId)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(UserInfoEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(subscriber);
    }
}
