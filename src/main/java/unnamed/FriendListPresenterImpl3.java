/*
 * Fetches mutual friends from AccountApi through the transform and main-thread chain and hands the
 * list to a subscriber the caller supplies, registering it with addSubscription; the presenter
 * itself never touches the view.
 */
package unnamed;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public class FriendListPresenterImpl3 extends SubscriptionPresenter<MarkerMvpView> implements FriendListPresenter4 {


    private AccountApi friendService = ServiceLocator.getInstance().getAccountApi();

    @Override
    public void loadFriends(HttpBaseSubscriber<List<UserInfoEntity>> userInfoEntityHttpBaseSubscriber) {
        addSubscription(friendService.getMutualFriends()
                .compose(HttpResultTransformer.<List<UserInfoEntity>>createTransformer())
                .map(new GsonListFunc<UserInfoEntity>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<List<UserInfoEntity>>ioToMainThread())
                .subscribe(userInfoEntityHttpBaseSubscriber));
    }
}
