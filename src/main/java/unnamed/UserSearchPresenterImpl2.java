/*
 * Searches users by keyword and shows the matching list. Replies to a search that a newer query
 * has replaced are dropped by comparing the query each request captured with the latest stored
 * keyword.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public class UserSearchPresenterImpl2 extends FriendActionPresenterImpl<UserListView> implements UserSearchPresenter2 {
    UserRelationApi userApi = ServiceLocator.getInstance().getUserRelationApi();
    private AccountApi api = ServiceLocator.getInstance().getAccountApi();
    /**
     * Latest query passed to searchUsers; callbacks compare against it to drop stale replies.
     */
    String keyword;

    public UserSearchPresenterImpl2() {
    }

    @Override
    public void searchUsers(String query) {
        // keyword is overwritten on every call, while q freezes this call's query for its
        // callbacks. Searching ab and then abc, a late reply for ab finds keyword abc and is
        // ignored.
        this.keyword = query;
        final String q = query;
        getView().showContentLoading();
        userApi.searchUsers(query)
            .compose(HttpResultTransformer.<List<UserInfoEntity>>createTransformer())
            .map(new GsonListFunc<UserInfoEntity>(UserInfoEntity.class))
            .compose(SchedulerTransformers.<List<UserInfoEntity>>ioToMainThread())
            .subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                @Override
                protected void _next(@Nullable List<UserInfoEntity> userInfoEntities) {
                    showSearchResults(userInfoEntities);
                }

                @Override
                protected void _onError(Throwable e) {
                    // A stale error is ignored too, so it cannot hide the newer search's loading
                    // state or show its message.
                    if (TextUtils.equals(keyword, q)) {
                        getView().hideContentLoading();
                        getView().showError(e, 0, e.getMessage());
                    }
                }

                protected void showSearchResults(@Nullable List<UserInfoEntity> userInfoEntities) {
                    // TextUtils.equals treats two nulls as equal, so a null query still matches
                    // its own reply.
                    if (TextUtils.equals(keyword, q)) {
                        getView().hideContentLoading();
                        getView().setData(userInfoEntities);
                    }
                }
            });
    }
}
