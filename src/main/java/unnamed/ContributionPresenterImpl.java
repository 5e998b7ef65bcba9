/*
 * Pages through a user's contribution list for a ContributionView. The nextPage field carries the
 * server's NEXT cursor between calls. loadContributionList starts with an empty cursor and
 * replaces the view's data, loadMoreContributionList sends the stored cursor and appends, and
 * hasCache tells whether a cursor is present. fetchUserInfo is a separate request, tracked with
 * addSubscription, whose results go to the caller's subscriber.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvaza.wt.data.bo.user.ContributionEntity;
import com.cyvaza.wt.data.bo.user.ContributionListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ContributionPresenterImpl extends FriendActionPresenterImpl<ContributionView> implements RecommendPresenter {
    UserRelationApi api = ServiceLocator.getInstance().getUserRelationApi();
    /**
     * Cursor from the latest response. It is null until a first response arrives and is reset to
     * an empty string when a response is null.
     */
    String nextPage;
    private AccountApi userApi = ServiceLocator.getInstance().getAccountApi();

    public ContributionPresenterImpl() {

    }

    @Override
    public void loadContributionList(int userId) {
        // An empty cursor asks for the first page. Each response overwrites nextPage, so calling
        // this again restarts paging.
        api.getContributionList(userId, "")
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(ContributionListEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object data) {
                        onContributionList((ContributionListEntity) data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        ContributionPresenterImpl.this.getView().showError(e, 0, e.getMessage());
                    }

                    protected void onContributionList(@Nullable ContributionListEntity entity) {
                        // A null response clears the cursor and still calls setData, with an empty
                        // list, so the view always receives a list.
                        if (entity == null) {
                            nextPage = "";
                            getView().setData(new ArrayList<ContributionEntity>());
                            return;
                        }
                        nextPage = entity.getNEXT();
                        List<ContributionEntity> list = entity.getLIST();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        getView().setData(list);
                    }
                });
    }

    @Override
    public void loadMoreContributionList(int userId) {
        // Sends the cursor left by the previous response. hasCache() reports whether one is
        // present, and an empty cursor is the same value loadContributionList uses for the first
        // page.
        api.getContributionList(userId, nextPage)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(ContributionListEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object data) {
                        onContributionList((ContributionListEntity) data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        ContributionPresenterImpl.this.getView().showError(e, 0, e.getMessage());
                    }

                    // Same null handling as the first page, but results go to addData so they are
                    // appended.
                    protected void onContributionList(@Nullable ContributionListEntity entity) {
                        if (entity == null) {
                            nextPage = "";
                            getView().addData(new ArrayList<ContributionEntity>());
                            return;
                        }
                        nextPage = entity.getNEXT();
                        List<ContributionEntity> list = entity.getLIST();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        getView().addData(list);
                    }
                });
    }

    @Override
    public boolean hasCache() {
        // Example: a response with NEXT "p2" makes this true. A null response or an empty NEXT
        // makes it false, and so does a call before any response, since TextUtils.isEmpty treats
        // null as empty.
        return !TextUtils.isEmpty(nextPage);
    }

    @Override
    public void fetchUserInfo(int userId, HttpBaseSubscriber<UserInfoEntity> subscriber) {
        // Unlike the list loads, this subscription goes through addSubscription; its outcome and
        // errors are left to the caller's subscriber.
        addSubscription(userApi.getUserDetail(userId).compose(HttpResultTransformer.createTransformer()).map(new ObjectParseFunc<>(UserInfoEntity.class)).compose(SchedulerTransformers.ioToMainThread()).subscribe(subscriber));
    }
}
