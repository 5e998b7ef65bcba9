/*
 * Presenter that saves a new account's nickname. It calls modifyNickname, unwraps the HttpResult,
 * and flatMaps into UserRepository.getCurrentUser, so the user is fetched only after the rename
 * succeeds. The scheduling transformer is applied once after both steps. The view's goToMainView
 * runs only when the whole chain emits.
 */
package unnamed;

import rx.Observable;
import rx.functions.Func1;
import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

/**
 * Saves the nickname (user/modify), then loads and stores the current user.
 */
public class UserInfoSettingPresenterImpl extends SubscriptionPresenter<SetupView> implements UserInfoSettingPresenter {
    /**
     * Set through the constructor; it serves the nickname change.
     */
    UserRelationApi userRelationApi;

    public UserInfoSettingPresenterImpl(UserRelationApi userRelationApi) {
        this.userRelationApi = userRelationApi;
    }

    @Override
    public void setNickname(String nickname) {
        getView().showLoadingDialog();
        // The transformer turns the HttpResult into the String the flatMap below receives.
        addSubscription(userRelationApi.modifyNickname(nickname)
                .compose(HttpResultTransformer.createTransformer())
                .flatMap(new Func1<String, Observable<UserInfoEntity>>() {
                    @Override
                    public Observable<UserInfoEntity> call(String s) {
                        // The returned string is ignored; it only signals that the rename
                        // succeeded.
                        return UserRepository.getCurrentUser();
                    }
                })
                .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserInfoEntity>(getView()) {
                    @Override
                    public void _next(@Nullable UserInfoEntity entity) {
                        // The fetched entity is not used here; only success matters for
                        // navigation.
                        getView().dismissLoadingDialog();
                        getView().goToMainView();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // A failure in either request ends up here with code 0 and its message.
                        getView().showError(e, 0, e.getMessage());
                    }
                }));
    }
}
